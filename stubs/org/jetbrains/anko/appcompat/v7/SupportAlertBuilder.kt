// Stand-in for Anko's AppCompat dialogs (not served by any registry here): AppCompat's AlertDialog
// behind Anko's AlertBuilder.
@file:JvmName("SupportAlertBuilderKt")

package org.jetbrains.anko.appcompat.v7

import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import org.jetbrains.anko.AlertBuilder
import org.jetbrains.anko.AlertBuilderFactory

val Appcompat: AlertBuilderFactory<AlertDialog> = ::AppcompatAlertBuilder

class AppcompatAlertBuilder(override val ctx: Context) : AlertBuilder<AlertDialog> {
    private val builder = AlertDialog.Builder(ctx)

    /**
     * Reading this returns the last value set (true at start); in Anko's AppCompat builder the
     * getter is unusable and throws.
     */
    override var isCancelable: Boolean = true
        set(value) {
            field = value
            builder.setCancelable(value)
        }

    override fun positiveButton(buttonText: String, onClicked: (dialog: DialogInterface) -> Unit) {
        builder.setPositiveButton(buttonText) { dialog, _ -> onClicked(dialog) }
    }

    override fun negativeButton(buttonText: String, onClicked: (dialog: DialogInterface) -> Unit) {
        builder.setNegativeButton(buttonText) { dialog, _ -> onClicked(dialog) }
    }

    override fun setMessage(message: CharSequence) {
        builder.setMessage(message)
    }

    override fun setTitle(title: CharSequence) {
        builder.setTitle(title)
    }

    override fun build(): AlertDialog = builder.create()

    override fun show(): AlertDialog = builder.show()
}
