/*
 * Shows a song settings dialog with two choices, font color and font, each picked from a PowerMenu
 * anchored to a button in the inflated layout. buildDialog creates the SettingsStore and both
 * menus before wiring the buttons. onShow then sizes the window and puts the stored font name on
 * the language button. Each pick is stored through the SettingsStore and posted on the EventBus as
 * a FontChangedEvent or LanguageChangedEvent.
 */
package app.dialog.settings

import app.core.ui.dialog.base.BaseDialog
import app.core.ui.dialog.model.builder.DialogBuilder
import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.FragmentActivity
import app.config.IntValue
import com.alvilix.moreapps.events.EventBus
import app.events.FontChangedEvent
import app.events.LanguageChangedEvent
import app.ui.PowerMenuFactory
import app.ui.SettingsStore
import com.blankj.utilcode.util.ScreenUtils
import com.alvilix.androidknb.R
import com.skydoves.powermenu.CustomPowerMenu
import com.skydoves.powermenu.OnMenuItemClickListener
import com.skydoves.powermenu.PowerMenu
import com.skydoves.powermenu.PowerMenuItem

class SongSettingsDialog : BaseDialog() {

    /**
     * Set in buildDialog, and every use goes through ?.; while it is null, the stored writes are
     * skipped and the button label is set to null, but the events are still posted.
     */
    var settingsManager: SettingsStore? = null
    var languageMenu: PowerMenu? = null
    var colorMenu: CustomPowerMenu<*, *>? = null

    override fun getTheme(): Int = R.style.SettingsTheme

    override fun onShow(di: DialogInterface?) {
        super.onShow(di)

        val metrix = WindowManager.LayoutParams()

        // Copying the current attributes first keeps every other window setting; only gravity and
        // size change.
        metrix.copyFrom(dialog?.window!!.attributes)
        metrix.gravity = Gravity.START
        metrix.width = ScreenUtils.getScreenHeight()
        metrix.height = ScreenUtils.getScreenHeight()

        dialog?.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.window!!.attributes = metrix

        (di as Dialog).findViewById<AppCompatButton>(R.id.language_button).text = settingsManager?.fontName
    }

    override fun buildDialog(builder: DialogBuilder): DialogBuilder {
        settingsManager = SettingsStore(context!!)

        // Both menus must exist before the listeners below, which use !! on colorMenu and
        // languageMenu.
        setupColorMenu()

        val customView = LayoutInflater.from(activity).inflate(R.layout.song_settings, null)
        setupLanguageMenu(customView)

        customView.findViewById<View>(R.id.color_button).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // A second tap closes an open menu rather than showing it again.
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

        builder.setView(customView)

        return builder
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun setupLanguageMenu(customView: View) {
        // A pick marks the entry, updates the button label, dismisses the menu, stores the font
        // through setFont and posts its title.
        languageMenu = PowerMenuFactory.createFontMenu(context!!, this, object : OnMenuItemClickListener<PowerMenuItem> {
            override fun onItemClick(position: Int, item: PowerMenuItem) {
                languageMenu?.setSelectedPosition(position)

                customView.findViewById<AppCompatButton>(R.id.language_button).run {
                    text = item.title
                }
                languageMenu?.dismiss()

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

                // Saved as one-based: position 0 becomes fontColor 1, the same number posted in
                // the event.
                settingsManager?.fontColor = position + 1

                EventBus.post(
                    FontChangedEvent(position + 1)
                )
            }
        })
    }

    /**
     * Reads both font arrays at the same menu position, so they must line up with the menu
     * entries; an index past their end throws ArrayIndexOutOfBoundsException.
     */
    fun setFont(font: Int) {

        settingsManager?.run {
            val fontFileName = resources.getStringArray(R.array.font_files)[font]
            fontFile = fontFileName
        }

        settingsManager?.run {
            val fontName = resources.getStringArray(R.array.font_names)[font]
            // this is needed because the local val fontName shadows the SettingsStore property of
            // the same name.
            this.fontName = fontName
        }
    }

    companion object {
        var tag = "SongSettingDialog"
            private set

        /**
         * Each call creates a new dialog and shows it under the class tag.
         */
        fun show(activity: FragmentActivity) {
            SongSettingsDialog().show(activity.supportFragmentManager, tag)
        }
    }
}
