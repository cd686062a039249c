/*
 * Forwards every slider position change as a VolumeChangedEvent carrying the new integer value.
 */
package app.dialog.settings

import com.rey.material.widget.Slider

import com.alvilix.moreapps.events.EventBus
import app.events.VolumeChangedEvent

class SliderPositionListener:Slider.OnPositionChangeListener {
    override fun onPositionChanged(slider: Slider?, fromUser: Boolean, oldPos: Float, newPos: Float, oldValue: Int, newValue: Int) {
        // fromUser is not checked, so value changes made in code are posted as well.
        EventBus.instance.post(VolumeChangedEvent(newValue))
    }

    companion object {
        internal val instance = SliderPositionListener()
    }
}
