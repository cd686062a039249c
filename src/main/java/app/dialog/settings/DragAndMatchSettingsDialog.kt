/*
 * Shows a start-edge settings panel where groups of image buttons pick a music track, theme,
 * alignment and background state, a popup menu picks a font, and a slider sets volume. Each choice
 * is written to SettingsStore and announced as an event on EventBus so other screens can react.
 * buildDialog inflates the layout, builds the font menu and wires every listener. onShow then
 * sizes the window and marks the buttons that match the stored values. mSettingsManager is
 * assigned in buildDialog and read by every handler and by onShow, so buildDialog must run first.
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

import app.events.AlignEvent
import app.events.BackgroundEvent
import com.alvilix.moreapps.events.EventBus
import app.events.LanguageChangedEvent
import app.events.MusicChangedEvent
import app.events.ThemeChangedEvent

import app.ui.PowerMenuFactory
import app.ui.SettingsStore
import app.ui.VolumeHelper

class DragAndMatchSettingsDialog : BaseDialog() {


    /**
     * Font popup, assigned in createLanguageMenu; it can be read from outside but only set inside
     * this class.
     */
    var powerMenu: PowerMenu? = null
        private set
    private lateinit var mSettingsManager: SettingsStore

    override fun getTheme(): Int =R.style.SettingsTheme


    override fun buildDialog(builder: DialogBuilder): DialogBuilder
    {
        // Requires the fragment to be attached, since context!! throws otherwise.
        mSettingsManager = SettingsStore(context!!)

        val view = LayoutInflater.from(activity).inflate(R.layout.drag_and_match_settings, null)

        // Must run before the language_button listener is wired, because its click handler
        // dereferences powerMenu with !!.
        createLanguageMenu(view)

        // Each music button passes itself plus the other three so setMusic can clear them;
        // clicking music_1, for example, stores 1 and deselects music_off, music_2 and music_3.
        view.findViewById<View>(R.id.music_off).setOnClickListener { v -> setMusic(0, v, view.findViewById(R.id.music_1), view.findViewById(R.id.music_2), view.findViewById(R.id.music_3)) }


        view.findViewById<View>(R.id.music_1).setOnClickListener { v -> setMusic(1, v, view.findViewById(R.id.music_off), view.findViewById(R.id.music_2), view.findViewById(R.id.music_3)) }



        view.findViewById<View>(R.id.music_2).setOnClickListener { v ->
            setMusic(2, v, view.findViewById(R.id.music_off)
                    , view.findViewById(R.id.music_1), view.findViewById(R.id.music_3)) }

        view.findViewById<View>(R.id.music_3).setOnClickListener { v ->
            setMusic(3, v, view.findViewById(R.id.music_off)
                    , view.findViewById(R.id.music_1), view.findViewById(R.id.music_2)) }

        // Theme buttons follow the same pattern through selectOption, each passing its two
        // siblings.
        view.findViewById<View>(R.id.theme1).setOnClickListener {

                v ->
            selectOption(1, v, view.findViewById(R.id.theme2), view.findViewById(R.id.theme3))
        }


        view.findViewById<View>(R.id.theme2).setOnClickListener { v -> selectOption(2, v, view.findViewById(R.id.theme1), view.findViewById(R.id.theme3)) }
        view.findViewById<View>(R.id.theme3).setOnClickListener { v -> selectOption(3, v, view.findViewById(R.id.theme1), view.findViewById(R.id.theme2)) }
        // Alignment is handled inline: only a change is stored and posted, and the sibling is
        // looked up on the shown dialog rather than on the inflated view.
        view.findViewById<View>(R.id.align1).setOnClickListener { v ->
            if (mSettingsManager.damAlign != 1) {
                mSettingsManager.damAlign = 1
                EventBus.instance.post(AlignEvent(1))
                v?.setSelected(true)
                (dialog as Dialog).findViewById<AppCompatImageButton>(R.id.align2).setSelected(false)
            }
        }

        view.findViewById<View>(R.id.align2).setOnClickListener { v ->
            if (mSettingsManager.damAlign != 2) {
                mSettingsManager.damAlign = 2
                EventBus.instance.post(AlignEvent(2))
                (dialog as Dialog).findViewById<AppCompatImageButton>(R.id.align1).setSelected(false)
                v?.setSelected(true)
            }
        }



        // The background toggle acts only when the stored flag differs, so clicking the already
        // active button again posts nothing.
        view.findViewById<View>(R.id.background_on).setOnClickListener { v ->
            if (!mSettingsManager.backgroundEnabled) {
                v?.setSelected(true)
                (dialog as Dialog).findViewById<AppCompatImageButton>(R.id.background_off).setSelected(false)
                EventBus.instance.post(BackgroundEvent(true))
                mSettingsManager.backgroundEnabled=true
            }
        }

        view.findViewById<View>(R.id.background_off).setOnClickListener { v ->
            if (mSettingsManager.backgroundEnabled) {
                v?.setSelected(true)
                (dialog as Dialog).findViewById<AppCompatImageButton>(R.id.background_on).setSelected(false)
                mSettingsManager.backgroundEnabled=false
                EventBus.instance.post(BackgroundEvent(false))
            }
        }

        // Toggles the popup: a tap while it is open closes it, otherwise it opens centred on the
        // button.
        view.findViewById<View>(R.id.language_button).setOnClickListener { v ->
            if (powerMenu!!.isShowing())
                powerMenu?.dismiss()
            else
                powerMenu?.showAsAnchorCenter(v)

        }

        val slider = view.findViewById<View>(R.id.volume_slider) as Slider

        if (slider != null) {
            // The upper bound is the VolumeHelper value for stream 3 times nine; a value of 15,
            // for example, gives a range of 0 to 135.
            slider.setValueRange(0, VolumeHelper.getInstance(context).getMusicStream(3) * 9,false)
        }
        if (slider != null) {
            // The stored level is set before the listener is attached, so restoring it posts no
            // VolumeChangedEvent.
            slider.setValue(mSettingsManager.soundLevel.toFloat(), false)
        }
        if (slider != null) {
            // One shared listener instance serves every dialog.
            slider.setOnPositionChangeListener(SliderPositionListener.instance)
        }

        builder.setView(view)
        return builder
    }

    /**
     * Applies a theme choice only when it differs from the stored one: it stores the choice, posts
     * ThemeChangedEvent, then selects v and clears the two sibling buttons.
     */
    private fun selectOption(theme:Int,v:View?, option1:View?, option2:View?){
        if (mSettingsManager.damTheme != theme)
        {
            mSettingsManager.damTheme=theme
            EventBus.instance.post(ThemeChangedEvent(theme))
            if (v != null) {
                v.setSelected(true)
            }
            option1?.setSelected(false)
            option2?.setSelected(false)
        }
    }


    /**
     * A menu click records the position, shows the item title on the button, closes the popup,
     * stores the font via applyFont and posts the title as a LanguageChangedEvent.
     */
    private fun createLanguageMenu(view:View){
        powerMenu=PowerMenuFactory.createFontMenu(context!!,this,object:OnMenuItemClickListener<PowerMenuItem> {
            override fun onItemClick(position: Int, item: PowerMenuItem) {
                powerMenu?.setSelectedPosition(position)
                view.findViewById<AppCompatButton>(R.id.language_button).setText(item.title)
                powerMenu?.dismiss()
                applyFont(position)
                EventBus.instance.post(LanguageChangedEvent(item.title.toString()))
            }

        })

    }

    /**
     * Uses the same select-one-of-four scheme as selectOption, here for the background track; a
     * null number that differs from the stored value makes number!! throw.
     */
    fun setMusic(number:Int?, v:View?, option1:View?, option2:View?, option3:View?) {
        if (number != mSettingsManager.backgroundSound) {
            mSettingsManager.backgroundSound=number!!
            EventBus.instance.post(MusicChangedEvent(number))
            v?.setSelected(true)
            option1?.setSelected(false)
            option2?.setSelected(false)
            option3?.setSelected(false)
        }
    }


    override fun onShow(dialog: DialogInterface?) {
        super.onShow(dialog)

        // Full-height panel anchored to the start edge with a transparent background
        val params = WindowManager.LayoutParams()
        // Copying the current attributes keeps the dialog's existing window settings, so only
        // gravity and size are overridden below.
        params.copyFrom(getDialog()?.window!!.attributes)
        params.gravity = Gravity.START

        val screenWidth = ScreenUtils.getScreenHeight()
        params.width = screenWidth
        params.height = ViewGroup.LayoutParams.MATCH_PARENT
        // A transparent window background means only the inflated layout's own drawing is visible.
        getDialog()?.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        getDialog()?.window!!.attributes = params

        // The listeners never mark the initial state, so the selection is restored here from the
        // store; a stored value outside 0 to 3 leaves every music button unselected.
        if (mSettingsManager.backgroundSound == 0) {
            (dialog as Dialog).findViewById<AppCompatImageButton>(R.id.music_off).setSelected(true)
        } else if (mSettingsManager.backgroundSound == 1) {
            (dialog as Dialog).findViewById<AppCompatImageButton>(R.id.music_1).setSelected(true)
        } else if (mSettingsManager.backgroundSound == 2) {
            (dialog as Dialog).findViewById<AppCompatImageButton>(R.id.music_2).setSelected(true)
        } else if (mSettingsManager.backgroundSound == 3) {
            (dialog as Dialog).findViewById<AppCompatImageButton>(R.id.music_3).setSelected(true)
        }

        // Theme values other than 1 to 3 likewise leave all theme buttons unselected.
        if (mSettingsManager.damTheme == 1) {
            (dialog as Dialog).findViewById<AppCompatImageButton>(R.id.theme1).setSelected(true)
        } else if (mSettingsManager.damTheme == 2) {
            (dialog as Dialog).findViewById<AppCompatImageButton>(R.id.theme2).setSelected(true)
        } else if (mSettingsManager.damTheme == 3) {
            (dialog as Dialog).findViewById<AppCompatImageButton>(R.id.theme3).setSelected(true)
        }
        if (mSettingsManager.damAlign == 1) {
            (dialog as Dialog).findViewById<AppCompatImageButton>(R.id.align1).setSelected(true)
        } else if (mSettingsManager.damAlign == 2) {
            (dialog as Dialog).findViewById<AppCompatImageButton>(R.id.align2).setSelected(true)
        }

        // Exactly one of the two background buttons is always selected here.
        if (mSettingsManager.backgroundEnabled) {
            (dialog as Dialog).findViewById<AppCompatImageButton>(R.id.background_on).setSelected(true)
        } else {
            (dialog as Dialog).findViewById<AppCompatImageButton>(R.id.background_off).setSelected(true)
        }


        (dialog as Dialog).findViewById<AppCompatButton>(R.id.language_button).setText(mSettingsManager.fontName)
    }


    /**
     * Looks up the font file and display name at the same index, so font_files and font_names must
     * list fonts in the menu's order; an index past either array throws
     * ArrayIndexOutOfBoundsException.
     */
    fun applyFont(font:Int){
        var value=resources.getStringArray(R.array.font_files)[font]
        mSettingsManager.setFontFile(value)
        var value2=resources.getStringArray(R.array.font_names)[font]
        mSettingsManager.fontName=value2
    }

    companion object {
        val TAG = "TTNSettingsDialog"
        /**
         * Creates a fresh dialog and shows it under TAG in the activity's support fragment
         * manager.
         */
        fun show(activity: FragmentActivity) {
            var dialog = DragAndMatchSettingsDialog()
            dialog.show(activity.supportFragmentManager, TAG)
        }
    }
}
