/*
 * Builds a side-panel settings dialog where music track, text visibility, theme, background, font
 * and volume are chosen. buildDialog inflates the layout and wires each control; every change is
 * written to SettingsStore and announced as an event on EventBus. Selection highlight is kept with
 * View.isSelected: click handlers set the chosen button and clear its siblings, while onShow sizes
 * the window and re-applies highlights from the stored values. buildDialog must run before onShow
 * or any click, because it creates mSettingsManager and powerMenu.
 */
package app.dialog.settings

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
import com.blankj.utilcode.util.ScreenUtils
import com.alvilix.androidknb.R
import com.rey.material.widget.Slider
import com.skydoves.powermenu.OnMenuItemClickListener
import com.skydoves.powermenu.PowerMenu
import com.skydoves.powermenu.PowerMenuItem
import app.core.ui.dialog.base.BaseDialog
import app.core.ui.dialog.model.builder.DialogBuilder
import app.events.BackgroundEvent
import com.alvilix.moreapps.events.EventBus
import app.events.LanguageChangedEvent
import app.events.MusicChangedEvent
import app.events.TextVisibilityEvent
import app.events.ThemeChangedEvent
import app.events.VolumeChangedEvent
import app.ui.PowerMenuFactory
import app.ui.SettingsStore
import app.ui.VolumeHelper

/**
 * Settings dialog whose controls read and write SettingsStore and publish one event per change.
 */
class TouchTheNumberSettingsDialog : BaseDialog() {

    companion object {
        val TAG: String
            get() = "TTNSettingsDialog"

        /**
         * Shows a new instance through the activity's fragment manager under TAG.
         */
        fun show(activity: FragmentActivity) {
            TouchTheNumberSettingsDialog().show(activity.supportFragmentManager, TAG)
        }

    }

    /**
     * Assigned at the start of buildDialog; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit private var mSettingsManager: SettingsStore

    /**
     * Stays null until setupLanguageMenu runs; the language button handler dereferences it with
     * !!.
     */
    private var powerMenu: PowerMenu? = null

    fun getPowerMenu(): PowerMenu? {
        return powerMenu
    }

    /**
     * On pick, the menu marks the position, relabels the language button, closes itself, saves the
     * font by position, then posts the item title as a LanguageChangedEvent.
     */
    private fun setupLanguageMenu(view: View) {
        powerMenu = PowerMenuFactory.createFontMenu(getContext()!!, this, object : OnMenuItemClickListener<PowerMenuItem> {
            override fun onItemClick(position: Int, item: PowerMenuItem) {
                powerMenu?.setSelectedPosition(position)
                val btnDamFont = view.findViewById<AppCompatButton>(R.id.language_button)
                btnDamFont.text = item.title
                powerMenu?.dismiss()
                // The menu position doubles as the index into the font arrays read by saveFont.
                val fontName = position
                saveFont(fontName)
                EventBus.post(LanguageChangedEvent(item.title.toString()))
            }
        })
    }


    override fun buildDialog(builder: DialogBuilder): DialogBuilder {
        mSettingsManager = SettingsStore(getContext()!!)
        // Inflated with no parent, so the builder attaches it later through setView.
        val view = LayoutInflater.from(activity).inflate(R.layout.touch_the_number_settings, null)

        setupLanguageMenu(view)

        val imgBtnOff = view.findViewById<View>(R.id.music_off)
        // Each music button passes its own level plus the other three buttons so selectMusic can
        // clear their highlight.
        imgBtnOff.setOnClickListener { selectMusic(0, it, view.findViewById(R.id.music_1), view.findViewById(R.id.music_2), view.findViewById(R.id.music_3)) }

        val imgBtnMusic1 = view.findViewById<View>(R.id.music_1)
        imgBtnMusic1.setOnClickListener { selectMusic(1, it, view.findViewById(R.id.music_off), view.findViewById(R.id.music_2), view.findViewById(R.id.music_3)) }

        val imgBtnMusic2 = view.findViewById<View>(R.id.music_2)
        imgBtnMusic2.setOnClickListener { selectMusic(2, it, view.findViewById(R.id.music_off), view.findViewById(R.id.music_1), view.findViewById(R.id.music_3)) }

        val imgBtnMusic3 = view.findViewById<View>(R.id.music_3)
        imgBtnMusic3.setOnClickListener { selectMusic(3, it, view.findViewById(R.id.music_off), view.findViewById(R.id.music_1), view.findViewById(R.id.music_2)) }

        val btnTextVisible = view.findViewById<View>(R.id.text_visible)

        // Toggles the stored flag and mirrors the new value into the button's selected state and
        // the posted event.
        btnTextVisible.setOnClickListener {
            if (mSettingsManager.isTextEnabled) {
                mSettingsManager.isTextEnabled = false
                it.isSelected = false
                EventBus.post(TextVisibilityEvent(false))
            } else {
                mSettingsManager.isTextEnabled = true
                it.isSelected = true
                EventBus.post(TextVisibilityEvent(true))
            }
        }

        // Only themes 1 and 3 have buttons here; each passes the other so exactly one stays
        // highlighted.
        val btnTheme1 = view.findViewById<View>(R.id.theme1)
        btnTheme1.setOnClickListener {
            selectTheme(1, it, view.findViewById(R.id.theme3))
        }

        val btnTheme3 = view.findViewById<View>(R.id.theme3)
        btnTheme3.setOnClickListener {
            selectTheme(3, it, view.findViewById(R.id.theme1))
        }


        // Acts only when the background is currently off, so tapping the already-active button
        // neither rewrites the store nor posts again.
        val btnBackgroundOn = view.findViewById<View>(R.id.background_on)
        btnBackgroundOn.setOnClickListener {
            if (!mSettingsManager.isBackgroundEnabled) {
                it?.isSelected = true

                // Found through the shown dialog rather than the inflated view, so this needs the
                // dialog to exist when clicked.
                val btnBackgroundOff = getDialog()!!.findViewById<AppCompatImageButton>(R.id.background_off)
                btnBackgroundOff.isSelected = false
                mSettingsManager.isBackgroundEnabled = true
                EventBus.post(BackgroundEvent(true))
            }
        }

        val btnBackgroundOff = view.findViewById<View>(R.id.background_off)
        btnBackgroundOff.setOnClickListener {
            if (mSettingsManager.isBackgroundEnabled) {
                it?.isSelected = true
                val btnBackgroundOn = getDialog()!!.findViewById<AppCompatImageButton>(R.id.background_on)
                btnBackgroundOn.isSelected = false
                mSettingsManager.isBackgroundEnabled = false
                EventBus.post(BackgroundEvent(false))
            }
        }

        val btnDamFont = view.findViewById<View>(R.id.language_button)
        // Toggles the menu, opening it centred on the tapped button.
        btnDamFont.setOnClickListener { (if (powerMenu!!.isShowing()) powerMenu?.dismiss() else powerMenu?.showAsAnchorCenter(it)) }

        // Set current volume
        val volumeBar = view.findViewById<Slider>(R.id.volume_slider)
        // The range is nine times the device's music-stream maximum; for a maximum of 15 the
        // slider spans 0 to 135.
        volumeBar.setValueRange(0, VolumeHelper.getInstance(getContext()).getMaxVolume(AudioManager.STREAM_MUSIC) * 9, false)
        // The stored sound level is used as the starting position without rescaling.
        volumeBar.setValue(mSettingsManager.getSoundLevel().toFloat(), false)
        volumeBar.setOnPositionChangeListener(VolumeListener)

        builder.setView(view)

        return builder
    }

    /**
     * Does nothing when the level already matches the stored one; otherwise it stores it, posts
     * MusicChangedEvent and moves the highlight to the tapped button.
     */
    fun selectMusic(level: Int?, it: View?, btnOff: View?, btnMusic1: View?, btnMusic2: View?) {
        if (mSettingsManager.getBackgroundSound() != level) {
            mSettingsManager.setBackgroundSound(level!!)
            EventBus.post(MusicChangedEvent(level))
            it?.isSelected = true
            btnOff?.isSelected = false
            btnMusic1?.isSelected = false
            btnMusic2?.isSelected = false
        }
    }


    /**
     * Same pattern as selectMusic for the theme index: no-op on a repeat, otherwise store, post
     * and swap highlight.
     */
    private fun selectTheme(level: Int, it: View?, other: View?) {
        if (mSettingsManager.getDamThemeIndex() != level) {
            mSettingsManager.setDamThemeIndex(level)
            EventBus.post(ThemeChangedEvent(level))
            it?.isSelected = true
            other?.isSelected = false
        }
    }

    override fun getTheme(): Int {
        return R.style.SettingsTheme
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Runs after the view exists, so it can size the window and restore highlights that the click
     * handlers only change later.
     */
    override fun onShow(dialog: DialogInterface?) {
        super.onShow(dialog)
        // Anchor the dialog to the start edge, as wide as the screen height and full height
        val params = WindowManager.LayoutParams()
        val window = getDialog()!!.window
        // Copying the current attributes keeps every other window setting; only gravity, width and
        // height are overridden below.
        params.copyFrom(window!!.attributes)

        params.gravity = Gravity.START
        // Width is taken from the screen height, not the screen width.
        params.width = ScreenUtils.getScreenHeight()
        params.height = WindowManager.LayoutParams.MATCH_PARENT
        // A transparent window background keeps only the layout's own drawing visible.
        getDialog()!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.attributes = params

        // Levels outside 0 to 3 match no branch and leave every music button unselected.
        if (mSettingsManager!!.getBackgroundSound() == 0) {
            (dialog as Dialog).findViewById<AppCompatImageButton>(R.id.music_off).isSelected = true
        } else if (mSettingsManager!!.getBackgroundSound() == 1) {
            (dialog as Dialog).findViewById<AppCompatImageButton>(R.id.music_1).isSelected = true
        } else if (mSettingsManager!!.getBackgroundSound() == 2) {
            (dialog as Dialog).findViewById<AppCompatImageButton>(R.id.music_2).isSelected = true
        } else if (mSettingsManager!!.getBackgroundSound() == 3) {
            (dialog as Dialog).findViewById<AppCompatImageButton>(R.id.music_3).isSelected = true
        }

        if (mSettingsManager.isTextEnabled) {
            (dialog as Dialog).findViewById<AppCompatImageButton>(R.id.text_visible).isSelected = true
        }

        // Any theme index other than 1 or 3 leaves both theme buttons unselected.
        if (mSettingsManager.damThemeIndex == 1) {
            (dialog as Dialog).findViewById<AppCompatImageButton>(R.id.theme1).isSelected = true
        } else if (mSettingsManager.damThemeIndex == 3) {
            (dialog as Dialog).findViewById<AppCompatImageButton>(R.id.theme3).isSelected = true
        }

        // Exactly one of the two background buttons is highlighted, matching the stored flag.
        if (mSettingsManager.isBackgroundEnabled) {
            (dialog as Dialog).findViewById<AppCompatImageButton>(R.id.background_on).isSelected = true
        } else {
            (dialog as Dialog).findViewById<AppCompatImageButton>(R.id.background_off).isSelected = true
        }

        val btnDamFont = (dialog as Dialog).findViewById<AppCompatButton>(R.id.language_button)
        // The label comes from the stored font name, as written by saveFont.
        btnDamFont.text = mSettingsManager.getFontName()
    }

    /**
     * font_files and font_names are parallel arrays read at the same index; an index beyond either
     * array throws ArrayIndexOutOfBoundsException.
     */
    fun saveFont(font: Int) {
        mSettingsManager.setFontFile(resources.getStringArray(R.array.font_files)[font])
        mSettingsManager.setFontName(resources.getStringArray(R.array.font_names)[font])
    }


    /**
     * Singleton listener that posts the slider's integer value on every position change; nothing
     * here writes that level to SettingsStore.
     */
    private object VolumeListener : Slider.OnPositionChangeListener {
        override fun onPositionChanged(slider: Slider, b: Boolean, data: Float, newPos: Float, oldValue: Int, value: Int) {
            EventBus.post(VolumeChangedEvent(value))
        }
    }
}
