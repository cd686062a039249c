package app.core.ui.dialog.base

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import app.core.ui.dialog.model.builder.DialogBuilder

/**
 * Base of the settings panels: a DialogFragment whose content comes from [buildDialog] and that
 * is its own OnShowListener, so a panel can size its window and mark its controls in [onShow].
 */
abstract class BaseDialog : DialogFragment(), DialogInterface.OnShowListener {

    /** Sets the panel's content on the builder; called once, when the dialog is created. */
    open fun buildDialog(builder: DialogBuilder): DialogBuilder = builder

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // buildDialog runs before the Dialog exists, so a panel cannot look up dialog views there.
        val builder = buildDialog(DialogBuilder())
        val dialog = Dialog(requireContext(), theme)
        // With no view set on the builder, the dialog shows no content.
        builder.getView()?.let { dialog.setContentView(it) }
        // onShow runs after the dialog is shown, when its window and views can be adjusted.
        dialog.setOnShowListener(this)
        return dialog
    }

    override fun onShow(dialog: DialogInterface?) {
    }
}
