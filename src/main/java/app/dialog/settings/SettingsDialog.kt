/*
 * Provides a settings panel where each control writes a value to SettingsStore and posts a
 * matching event on EventBus. Other screens react to those events. buildDialog inflates the
 * layout, creates the store and the font menu and wires every control. onShow then sizes the
 * window and restores selection states from the store, so it depends on buildDialog having run
 * first. A font choice is saved by its menu position into two parallel string arrays.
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
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageButton
import androidx.fragment.app.FragmentActivity
import app.events.BackgroundEvent
import com.alvilix.moreapps.events.EventBus
import app.events.LanguageChangedEvent
import app.events.MusicChangedEvent
import app.events.TextVisibilityEvent
import app.events.VolumeChangedEvent
import app.ui.PowerMenuFactory
import app.ui.SettingsStore
import app.ui.VolumeHelper
import com.blankj.utilcode.util.ScreenUtils
import com.alvilix.androidknb.R
import com.rey.material.widget.Slider
import com.skydoves.powermenu.OnMenuItemClickListener
import com.skydoves.powermenu.PowerMenu
import com.skydoves.powermenu.PowerMenuItem

class SettingsDialog : BaseDialog() {
    /**
     * Created by initLanguageMenu during buildDialog, and toggled by the language button.
     */
    var powerMenu: PowerMenu? = null
    /**
     * Assigned in buildDialog; onShow, saveFont, selectMusic and the click handlers all read it
     * afterwards.
     */
    private lateinit var settingsManager: SettingsStore

    private fun initLanguageMenu(view: View) {
        powerMenu = PowerMenuFactory.createFontMenu(getContext()!!, this, object : OnMenuItemClickListener<PowerMenuItem> {
            override fun onItemClick(position: Int, item: PowerMenuItem) {
                powerMenu?.setSelectedPosition(position)
                val langButton = view.findViewById(R.id.language_button) as AppCompatButton
                langButton.setText(item.title)
                powerMenu?.dismiss()
                // Saving comes before the post, so receivers of LanguageChangedEvent already find
                // the new font file and name in the store.
                saveFont(position)
                EventBus.instance.post(LanguageChangedEvent(item.title.toString()))
            }
        })
    }

    override fun buildDialog(dialog: DialogBuilder): DialogBuilder {
        // Must be created before any handler or onShow reads settings.
        settingsManager = SettingsStore(getContext()!!)
        val view: View = LayoutInflater.from(getActivity()).inflate(R.layout.count_the_lady_bugs_settings, null)
        initLanguageMenu(view)
        // Each music button passes its own number (0 to 3) and the other three buttons. These
        // numbers are the stored backgroundSound values that onShow maps back to buttons.
        view.findViewById<View>(R.id.music_off).setOnClickListener({ view1 -> selectMusic(0, view1, view.findViewById(R.id.music_1), view.findViewById(R.id.music_2), view.findViewById(R.id.music_3)) })
        view.findViewById<View>(R.id.music_1).setOnClickListener({ view1 -> selectMusic(1, view1, view.findViewById(R.id.music_off), view.findViewById(R.id.music_2), view.findViewById(R.id.music_3)) })
        view.findViewById<View>(R.id.music_2).setOnClickListener({ view1 -> selectMusic(2, view1, view.findViewById(R.id.music_off), view.findViewById(R.id.music_1), view.findViewById(R.id.music_3)) })
        view.findViewById<View>(R.id.music_3).setOnClickListener({ view1 -> selectMusic(3, view1, view.findViewById(R.id.music_off), view.findViewById(R.id.music_1), view.findViewById(R.id.music_2)) })
        // The !! relies on initLanguageMenu having built the menu just above. The button toggles
        // the menu open or closed around itself.
        view.findViewById<View>(R.id.language_button).setOnClickListener({ view1 ->
            if (powerMenu!!.isShowing()) {
                powerMenu?.dismiss()
            } else {
                powerMenu?.showAsAnchorCenter(view1)
            }
        })
        // Acts only when the background is currently off, so repeated taps post no duplicate
        // BackgroundEvent. The sibling button is found through getDialog(), which exists by click
        // time.
        view.findViewById<View>(R.id.background_on).setOnClickListener({
            if (!settingsManager.backgroundEnabled) {
                it?.setSelected(true)
                val background_off = getDialog()!!.findViewById(R.id.background_off) as AppCompatImageButton
                background_off.setSelected(false)
                EventBus.instance.post(BackgroundEvent(true))
                settingsManager.backgroundEnabled = true
            }
        })
        // Mirror of the handler above: it acts only when the background is on, clears the other
        // button and posts false.
        view.findViewById<View>(R.id.background_off).setOnClickListener({
            if (settingsManager.backgroundEnabled) {
                it?.setSelected(true)
                val background_on = getDialog()!!.findViewById(R.id.background_on) as AppCompatImageButton
                background_on.setSelected(false)
                settingsManager.backgroundEnabled = false
                EventBus.instance.post(BackgroundEvent(false))
            }
        })
        // Flips the stored flag, the button's selected state and the posted value together.
        // Starting from true, a tap yields false on all three.
        view.findViewById<View>(R.id.text_visible).setOnClickListener({
            if (settingsManager.textEnabled) {
                settingsManager.textEnabled = false
                it.setSelected(false)
                EventBus.instance.post(TextVisibilityEvent(false))
            } else {
                settingsManager.textEnabled = true
                it.setSelected(true)
                EventBus.instance.post(TextVisibilityEvent(true))
            }
        })
        val volumeSlider = view.findViewById(R.id.volume_slider) as Slider
        // Slider range spans nine steps per volume step of stream 3 (music)
        volumeSlider.setValueRange(0, VolumeHelper.getInstance(getContext()).getMaxVolume(3) * 9, false)
        // The starting position comes from the stored soundLevel. Nothing here writes the slider's
        // changes back to the store.
        volumeSlider.setValue(settingsManager.soundLevel.toFloat(), false)
        volumeSlider.setOnPositionChangeListener(VolumeListener)
        dialog.setView(view)
        return dialog
    }

    override fun getTheme(): Int {
        return R.style.SettingsTheme
    }

    /**
     * The view is built before the dialog is shown, so selection states are restored here from the
     * store.
     */
    public override fun onShow(dialog: DialogInterface?) {
        super.onShow(dialog)
        val style: Window = getDialog()?.window as Window
        val styleParams: WindowManager.LayoutParams = WindowManager.LayoutParams()
        styleParams.copyFrom(style.getAttributes())
        styleParams.gravity = Gravity.START
        // Width is taken from screen height, so on a 1920x1080 landscape screen the start-anchored
        // panel is 1080 px wide and full height.
        styleParams.width = ScreenUtils.getScreenHeight()
        styleParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        style.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        style.setAttributes(styleParams)
        // Only stored values 0 to 3 select a music button. Any other value leaves all four
        // unselected.
        if (settingsManager.backgroundSound == 0) {
            (dialog as Dialog).findViewById<AppCompatImageButton>(R.id.music_off).setSelected(true)
        } else if (settingsManager.backgroundSound == 1) {
            (dialog as Dialog).findViewById<AppCompatImageButton>(R.id.music_1)!!.setSelected(true)
        } else if (settingsManager.backgroundSound == 2) {
            (dialog as Dialog).findViewById<AppCompatImageButton>(R.id.music_2)!!.setSelected(true)
        } else if (settingsManager.backgroundSound == 3) {
            (dialog as Dialog).findViewById<AppCompatImageButton>(R.id.music_3)!!.setSelected(true)
        }
        // The button is only ever set selected here, so a false flag leaves the layout's default
        // state.
        if (settingsManager.textEnabled) {
            (dialog as Dialog).findViewById<AppCompatImageButton>(R.id.text_visible)!!.setSelected(true)
        }
        if (settingsManager.backgroundEnabled) {
            (dialog as Dialog).findViewById<AppCompatImageButton>(R.id.background_on)!!.setSelected(true)
        } else {
            (dialog as Dialog).findViewById<AppCompatImageButton>(R.id.background_off)!!.setSelected(true)
        }
        (dialog as Dialog).findViewById<AppCompatButton>(R.id.language_button)!!.setText(settingsManager.fontName)
    }


    /**
     * The menu position indexes both arrays, so font_files and font_names must share order and
     * cover every menu item. A shorter array throws ArrayIndexOutOfBoundsException.
     */
    fun saveFont(position: Int) {
        val fontFiles = resources.getStringArray(R.array.font_files)
        settingsManager.setFontFile(fontFiles[position])
        val fontNames = resources.getStringArray(R.array.font_names)
        settingsManager.fontName = fontNames[position]
    }

    /**
     * The last three parameters receive whichever three buttons were not tapped, whatever their
     * names say. The !! cannot fail for the shown callers, which pass literals.
     */
    fun selectMusic(musicPosition: Int?, view: View?, music_off: View?, music_1: View?, music_2: View?) {
        // Re-tapping the current choice does nothing: no event is posted and the selection is
        // unchanged.
        if (settingsManager.backgroundSound != musicPosition) {
            settingsManager.backgroundSound = musicPosition!!
            EventBus.instance.post(MusicChangedEvent(musicPosition))
            view?.setSelected(true)
            music_off?.setSelected(false)
            music_1?.setSelected(false)
            music_2?.setSelected(false)
        }
    }

    /**
     * A single stateless object shared by every dialog instance.
     */
    private object VolumeListener : Slider.OnPositionChangeListener {
        override fun onPositionChanged(sliderView: Slider, fromUser: Boolean, value: Float, valueRounded: Float, start: Int, end: Int) {
            // Posts the end argument of the change, not value or valueRounded.
            EventBus.instance.post(VolumeChangedEvent(end))
        }
    }

    companion object {
        private var TAG = "CTBSettingsDialog"
        fun getTag(): String {
            return TAG
        }

        /**
         * Creates a fresh dialog on each call, added under the fixed tag from getTag().
         */
        fun show(fragmentActivity: FragmentActivity) {
            SettingsDialog().show(fragmentActivity.supportFragmentManager, getTag())
        }
    }
}
