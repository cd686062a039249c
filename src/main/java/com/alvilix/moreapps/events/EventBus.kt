package com.alvilix.moreapps.events

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * Process-wide bus that publishes posted events to their subscribers. The screens reach it as
 * EventBus, EventBus.instance or EventBus.INSTANCE, and subscribe under several names; all of them
 * are this one bus.
 */
object EventBus {
    /**
     * One shared publisher, so all subscribers in the process see every post, whatever its type.
     */
    private val publisher: PublishSubject<Any> = PublishSubject.create()

    /**
     * This is the object itself, so EventBus.instance and EventBus.INSTANCE reach the same bus.
     */
    @JvmField
    val instance: EventBus = this

    /**
     * Returns a stream of only the posted events that are instances of the given class.
     */
    fun <T> observe(event: Class<T>): Observable<T> = publisher.ofType(event)

    fun <T> listen(event: Class<T>): Observable<T> = observe(event)

    fun <T> subscribe(event: Class<T>): Observable<T> = observe(event)

    /**
     * A PublishSubject delivers only to current subscribers; a later subscriber never sees earlier
     * posts.
     */
    fun post(event: Any) = publisher.onNext(event)
}
