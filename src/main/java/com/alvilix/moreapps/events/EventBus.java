package com.alvilix.moreapps.events;

/**
 * Process-wide bus that publishes posted events to their subscribers.
 */

public final class EventBus
{
    /**
     * One shared publisher, so all subscribers in the process see every post, whatever its type.
     */
    static private final io.reactivex.subjects.PublishSubject<Object> publisher = io.reactivex.subjects.PublishSubject.create();

    private EventBus(){}

    public static final EventBus instance = new EventBus();

    public <T> io.reactivex.Observable<T> observe(Class<T> event)
    {
        // Returns a stream of only the posted events that are instances of the given class.
        return publisher.ofType(event);
    }

    public  void post(Object event)
    {
        publisher.onNext(event);
    }
}
