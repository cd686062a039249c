// Stand-in for Anko (not served by any registry here): only what the app calls. doAsync runs the
// task on a background thread, with a weak reference to the receiver as Anko's context.
@file:JvmName("AsyncKt")

package org.jetbrains.anko

import java.lang.ref.WeakReference
import java.util.concurrent.Executors
import java.util.concurrent.Future

class AnkoAsyncContext<T>(val weakRef: WeakReference<T>)

private val executor = Executors.newCachedThreadPool()

fun <T> T.doAsync(exceptionHandler: ((Throwable) -> Unit)? = null, task: AnkoAsyncContext<T>.() -> Unit): Future<Unit> {
    val context = AnkoAsyncContext(WeakReference(this))
    return executor.submit<Unit> {
        try {
            context.task()
        } catch (thrown: Throwable) {
            exceptionHandler?.invoke(thrown) ?: throw thrown
        }
    }
}
