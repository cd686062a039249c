/*
 * Publishes every slider position change, whether from the user or from code, as a
 * VolumeChangedEvent carrying the new integer value.
 */
package app.dialog.settings

import com.alvilix.moreapps.events.EventBus
import app.events.VolumeChangedEvent
import com.rey.material.widget.Slider

object VolumeChangeListener : Slider.OnPositionChangeListener {
    override fun onPositionChanged(view: Slider?, fromUser: Boolean, oldValueFloat: Float, newValueFloat: Float, oldValueInt: Int, newValueInt: Int) {
        EventBus.post(VolumeChangedEvent(newValueInt))
    }
}
