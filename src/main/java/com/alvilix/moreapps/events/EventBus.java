package com.alvilix.moreapps.events;

/**
 * Process-wide bus that publishes posted events to their subscribers.
 */

public final class EventBus
{
    /**
     * One shared publisher, so all subscribers in the process see every post, whatever its type.
     */
    static private final f.b.i.a<Object> publisher = f.b.i.a.n();

    private EventBus(){}

    public static final EventBus instance = new EventBus();

    public <T> f.b.a<T> observe(Class<T> event)
    {
        // Returns a stream of only the posted events that are instances of the given class.
        return publisher.i(event);
    }

    public  void post(Object event)
    {
        publisher.e(event);
    }
}
