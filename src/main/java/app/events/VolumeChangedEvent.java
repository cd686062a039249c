package app.events;

/**
 * Posted when the volume slider moves; the volume is on a 0 to 100 scale.
 */
public final class VolumeChangedEvent {
    private final int volume;

    /**
     * Expected on 0 to 100, but the value is not clamped here.
     */
    public VolumeChangedEvent(int volume) {
        this.volume = volume;
    }

    public final int getVolume() {
        return volume;
    }
}
