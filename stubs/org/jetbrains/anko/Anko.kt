// Stand-in for Anko (not served by any registry here): only what the app calls. alert builds a real
// AlertDialog through the factory it is given; doAsync runs the task on a background thread.
@file:JvmName("AndroidDialogsKt")

package org.jetbrains.anko

import android.content.Context
import android.content.DialogInterface

typealias AlertBuilderFactory<D> = (Context) -> AlertBuilder<D>

interface AlertBuilder<out D : DialogInterface> {
    val ctx: Context
    var isCancelable: Boolean
    fun positiveButton(buttonText: String, onClicked: (dialog: DialogInterface) -> Unit)
    fun negativeButton(buttonText: String, onClicked: (dialog: DialogInterface) -> Unit)
    fun setMessage(message: CharSequence)
    fun setTitle(title: CharSequence)
    fun build(): D
    fun show(): D
}

fun <D : DialogInterface> alert(
    context: Context,
    factory: AlertBuilderFactory<D>,
    message: String,
    title: String?,
    init: (AlertBuilder<D>.() -> Unit)?
): AlertBuilder<D> = factory(context).apply {
    if (title != null) setTitle(title)
    setMessage(message)
    init?.invoke(this)
}
