/*
 * Shows a flash cards settings dialog where the user picks background music, font color, font and
 * volume. buildDialog creates the SettingsStore, both PowerMenus and the inflated view with its
 * listeners. onShow then sizes the window and restores the selected music button and font label
 * from the stored settings. Each choice is written to the SettingsStore and posted on the EventBus
 * as a music, font color or language event. Volume changes are posted only through
 * VolumeChangeListener, so other screens can react without holding a reference to this dialog.
 */
package app.dialog.settings

import app.core.ui.dialog.base.BaseDialog
import app.core.ui.dialog.model.builder.DialogBuilder
import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.media.AudioManager
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageButton
import androidx.fragment.app.FragmentActivity
import app.config.IntValue
import com.alvilix.moreapps.events.EventBus
import app.events.FontChangedEvent
import app.events.LanguageChangedEvent
import app.events.MusicChangedEvent
import app.ui.PowerMenuFactory
import app.ui.SettingsStore
import app.ui.VolumeHelper
import com.blankj.utilcode.util.ScreenUtils
import com.alvilix.androidknb.R
import com.rey.material.widget.Slider
import com.skydoves.powermenu.CustomPowerMenu
import com.skydoves.powermenu.OnMenuItemClickListener
import com.skydoves.powermenu.PowerMenu
import com.skydoves.powermenu.PowerMenuItem

class FlashCardsSettingsDialog : BaseDialog() {

    /**
     * Assigned in buildDialog; onShow and the menu callbacks read it, so they depend on
     * buildDialog having run first, otherwise reading it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mSettingsManager: SettingsStore
    /**
     * Both menus are created in buildDialog before the button listeners that toggle them, which is
     * why those listeners can use !! on them.
     */
    var languageMenu: PowerMenu? = null
    var colorMenu: CustomPowerMenu<*, *>? = null

    override fun getTheme(): Int = R.style.SettingsTheme

    override fun onShow(di: DialogInterface?) {
        super.onShow(di)

        val metrix = WindowManager.LayoutParams()

        // Starting from a copy of the current attributes keeps every other window setting; only
        // gravity and size are overridden below.
        metrix.copyFrom(dialog?.window!!.attributes)
        metrix.gravity = Gravity.START
        metrix.width = ScreenUtils.getScreenHeight()
        metrix.height = ScreenUtils.getScreenHeight()

        // Replaces the window's default background with a transparent one, so only the inflated
        // layout draws.
        dialog?.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.window!!.attributes = metrix

        // Marks the button matching the stored sound: 0 is music_off, and 1 to 3 are music_1 to
        // music_3; any other stored value leaves every button unselected.
        if (mSettingsManager.backgroundSound == 0) {
            (di as Dialog).findViewById<AppCompatImageButton>(R.id.music_off).isSelected = true
        } else if (mSettingsManager.backgroundSound == 1) {
            (di as Dialog).findViewById<AppCompatImageButton>(R.id.music_1).isSelected = true
        } else if (mSettingsManager.backgroundSound == 2) {
            (di as Dialog).findViewById<AppCompatImageButton>(R.id.music_2).isSelected = true
        } else if (mSettingsManager.backgroundSound == 3) {
            (di as Dialog).findViewById<AppCompatImageButton>(R.id.music_3).isSelected = true
        }

        (di as Dialog).findViewById<AppCompatButton>(R.id.language_button).text = mSettingsManager.fontName
    }

    override fun buildDialog(builder: DialogBuilder): DialogBuilder {
        mSettingsManager = SettingsStore(context!!)

        // The color menu does not need the view, while the language menu needs customView to
        // update the button label, so only the latter comes after inflation.
        setupColorMenu()

        val customView = LayoutInflater.from(activity).inflate(R.layout.flash_cards_settings, null)
        setupLanguageMenu(customView)

        // Each music button passes its own number plus the other three buttons, so selectMusic can
        // select the tapped one and clear the rest.
        customView.findViewById<View>(R.id.music_off).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                selectMusic(0, view, customView.findViewById(R.id.music_1), customView.findViewById(R.id.music_2), customView.findViewById(R.id.music_3))
            }
        })

        customView.findViewById<View>(R.id.music_1).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                selectMusic(1, view, customView.findViewById(R.id.music_off), customView.findViewById(R.id.music_2), customView.findViewById(R.id.music_3))
            }
        })

        customView.findViewById<View>(R.id.music_2).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                selectMusic(2, view, customView.findViewById(R.id.music_off), customView.findViewById(R.id.music_1), customView.findViewById(R.id.music_3))
            }
        })

        customView.findViewById<View>(R.id.music_3).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                selectMusic(3, view, customView.findViewById(R.id.music_off), customView.findViewById(R.id.music_1), customView.findViewById(R.id.music_2))
            }
        })

        // Tapping the button while its menu is open closes the menu instead of showing it again.
        customView.findViewById<View>(R.id.color_button).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (colorMenu!!.isShowing()) {
                    colorMenu?.dismiss()
                } else {
                    colorMenu?.showAsAnchorRightTop(view)
                }
            }
        })

        customView.findViewById<View>(R.id.language_button).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (languageMenu!!.isShowing()) {
                    languageMenu?.dismiss()
                } else {
                    languageMenu?.showAsAnchorCenter(view)
                }
            }
        })

        val slider = customView.findViewById<View>(R.id.volume_slider) as Slider
        slider?.let {
            // The slider spans 0 to nine times the stream's maximum volume, e.g. a maximum of 15
            // gives 0 to 135; the stored soundLevel is then placed on that scale without
            // animation.
            it.setValueRange(0, VolumeHelper.getInstance(context).getMaxVolume(AudioManager.STREAM_MUSIC) * 9, false)
        }
        slider?.let {
            it.setValue(mSettingsManager.soundLevel.toFloat(), false)
        }
        // Every slider change is published as a VolumeChangedEvent; this dialog never writes the
        // new value to soundLevel itself.
        slider?.setOnPositionChangeListener(VolumeChangeListener)

        builder.setView(customView)

        return builder
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun setupLanguageMenu(customView: View) {
        // The menu lists fonts; a pick marks the entry, updates the button label, stores the font
        // via setFont and posts the chosen title as a LanguageChangedEvent.
        languageMenu = PowerMenuFactory.createFontMenu(context!!, this, object : OnMenuItemClickListener<PowerMenuItem> {
            override fun onItemClick(position: Int, item: PowerMenuItem) {
                languageMenu?.setSelectedPosition(position)

                customView.findViewById<AppCompatButton>(R.id.language_button).run {
                    text = item.title
                }
                languageMenu?.dismiss()

                // The menu position indexes the font arrays, so the menu order must match
                // R.array.font_files and R.array.font_names.
                setFont(position)

                EventBus.post(
                    LanguageChangedEvent(
                        item.title.toString()
                    )
                )
            }
        })
    }

    fun setupColorMenu() {
        colorMenu = PowerMenuFactory.createColorMenu(context!!, this, object : OnMenuItemClickListener<IntValue> {
            override fun onItemClick(position: Int, item: IntValue) {
                colorMenu?.dismiss()

                // Stored values are one-based: the first entry (position 0) saves fontColor 1, and
                // the same number is posted in the FontChangedEvent.
                mSettingsManager.fontColor = position + 1

                EventBus.post(
                    FontChangedEvent(position + 1)
                )
            }
        })
    }

    /**
     * Both arrays are read at the same index, so they must have the same length and order; a
     * position past their end throws ArrayIndexOutOfBoundsException.
     */
    fun setFont(font: Int) {
        val fontFileName = resources.getStringArray(R.array.font_files)[font]
        mSettingsManager.fontFile = fontFileName

        val fontName = resources.getStringArray(R.array.font_names)[font]
        mSettingsManager.fontName = fontName
    }

    /**
     * Acts only when the choice differs from the stored backgroundSound. For example, with 1
     * stored, tapping music_2 stores 2, posts MusicChangedEvent(2), selects music_2 and clears the
     * other three, while tapping music_1 again does nothing.
     */
    fun selectMusic(music: Int?, select: View?, unselect1: View?, unselect2: View?, unselect3: View?) {
        val backgroundSound = mSettingsManager.backgroundSound
        if (music == null || backgroundSound != music) {
            mSettingsManager.backgroundSound = music!!
            EventBus.post(
                MusicChangedEvent(
                    music
                )
            )

            select?.isSelected = true
            unselect1?.isSelected = false
            unselect2?.isSelected = false
            unselect3?.isSelected = false
        }
    }

    companion object {
        /**
         * Used as the fragment tag when showing; only this class can change it.
         */
        var tag = "FCSettingsDialog"
            private set

        /**
         * Creates a fresh dialog on every call and adds it through the activity's support fragment
         * manager.
         */
        fun show(activity: FragmentActivity) {
            FlashCardsSettingsDialog().show(activity.supportFragmentManager, tag)
        }
    }
}
