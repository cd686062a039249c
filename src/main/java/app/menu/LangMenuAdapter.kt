/*
 * Binds PowerMenu rows for a language picker: each LangMenuItem supplies a flag image resource and
 * a name that fill one inflated row. A recycled row view is reused when supplied, and a new one is
 * inflated otherwise, so both fields are set on every call to overwrite stale content.
 */
package app.menu

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import app.config.LangMenuItem
import com.alvilix.androidknb.R
import com.skydoves.powermenu.MenuBaseAdapter

class LangMenuAdapter : MenuBaseAdapter<LangMenuItem>() {
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val context: Context = parent.context
        val view: View = convertView ?: (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.lang_menu_item, parent, false)
        val item: LangMenuItem = getItem(position) as LangMenuItem

        val flag = view.findViewById(R.id.flag) as AppCompatImageView
        val titleText = view.findViewById(R.id.lang_name) as AppCompatTextView
        // getFlag() must return a drawable resource id.
        flag.setImageResource(item.getFlag())
        titleText.setText(item.getLang())

        // The base adapter is called after binding, with the same view, and that view is returned.
        super.getView(position, view, parent)
        return view
    }
}
