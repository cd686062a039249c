/*
 * Binds PowerMenu rows for a colour picker: each item, an IntValue imported as ColorMenuItem,
 * supplies an image resource id that is shown in a button. A recycled row view is reused when
 * supplied, and a new one is inflated otherwise.
 */
package app.menu

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageButton
import app.config.IntValue as ColorMenuItem
import com.alvilix.androidknb.R
import com.skydoves.powermenu.MenuBaseAdapter

class ColorMenuAdapter : MenuBaseAdapter<ColorMenuItem>() {
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val context: Context = parent.context
        val view: View = convertView ?: (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.color_menu_item, parent, false)
        val item: ColorMenuItem = getItem(position) as ColorMenuItem

        val colorItem = view.findViewById(R.id.color_item) as AppCompatImageButton
        // getValue() must return a drawable resource id, or setImageResource fails to resolve it.
        colorItem.setImageResource(item.getValue())

        // The base adapter is called after binding, with the same view, and that view is returned.
        super.getView(position, view, parent)
        return view
    }
}
