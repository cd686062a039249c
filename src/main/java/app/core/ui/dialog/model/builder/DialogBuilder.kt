package app.core.ui.dialog.model.builder

import android.view.View

/**
 * What a BaseDialog shows: the content view that the panel sets.
 */
class DialogBuilder {
    private var contentView: View? = null

    fun setView(view: View): DialogBuilder {
        contentView = view
        return this
    }

    /**
     * Null until setView is called.
     */
    fun getView(): View? = contentView
}
