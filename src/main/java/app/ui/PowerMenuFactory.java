/*
 * Builds the pop-up menus the screens show for choosing a color, font, language and level, each
 * from the skydoves PowerMenu library. Every factory checks its three arguments for null, adds its
 * items in a fixed order, ties the menu to the given lifecycle owner and hands clicks to the
 * caller's listener. The color and language menus use custom adapters over IntValue and
 * LangMenuItem items, while the font and level menus use plain-text PowerMenuItem rows. Menus are
 * returned unshown, so the caller decides where to display them.
 */
package app.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;
import app.config.IntValue;
import app.config.LangMenuItem;
import app.menu.ColorMenuAdapter;
import app.menu.LangMenuAdapter;
import com.alvilix.androidknb.R;
import com.skydoves.powermenu.CustomPowerMenu;
import com.skydoves.powermenu.MenuAnimation;
import com.skydoves.powermenu.OnMenuItemClickListener;
import com.skydoves.powermenu.PowerMenu;
import com.skydoves.powermenu.PowerMenuItem;

import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class PowerMenuFactory {
  /**
   * Single shared instance, with instance as a second name for the same object. All the factories
   * are static, so neither field is needed to call them.
   */
  public static final PowerMenuFactory INSTANCE = new PowerMenuFactory();
  public static final PowerMenuFactory instance = INSTANCE;

  private PowerMenuFactory() {
  }

  /**
   * Returns a menu of five color swatches, each an IntValue wrapping a drawable resource id that
   * ColorMenuAdapter turns into a row. The rows appear in the order added, green first and swap
   * last.
   */
  public static CustomPowerMenu<?, ?> createColorMenu(
      Context context,
      LifecycleOwner lifecycleOwner,
      OnMenuItemClickListener<?> onMenuItemClickListener) {
    Intrinsics.checkNotNullParameter(context, "context");
    Intrinsics.checkNotNullParameter(lifecycleOwner, "lifecycleOwner");
    Intrinsics.checkNotNullParameter(onMenuItemClickListener, "onMenuItemClickListener");
    // setShowBackground(false) keeps the area behind the menu undimmed, and a one-pixel grey
    // divider separates the swatches.
    CustomPowerMenu menu = new CustomPowerMenu.Builder(context,
                                              new ColorMenuAdapter())
        .addItem(new IntValue(
            R.drawable.green_color))
        .addItem(new IntValue(
            R.drawable.red_color))
        .addItem(new IntValue(
            R.drawable.blue_color))
        .addItem(new IntValue(
            R.drawable.mix_color))
        .addItem(new IntValue(
            R.drawable.swap_color))
        .setLifecycleOwner(lifecycleOwner)
        .setAnimation(MenuAnimation.ELASTIC_TOP_LEFT)
        .setMenuRadius(10.0f)
        .setMenuShadow(10.0f)
        .setShowBackground(false)
        .setFocusable(true)
        .setDividerHeight(1)
        .setOnMenuItemClickListener(onMenuItemClickListener)
        .setDivider(new ColorDrawable(ContextCompat.getColor(context,
                                                                      R.color.material_color_grey_300)))
        .build();
    Intrinsics.checkNotNullExpressionValue(menu, "CustomPowerMenu.Builder(\u2026\n                .build()");
    return menu;
  }

  /**
   * Builds a text menu with one row per entry of the font_names string array, in array order. An
   * empty array gives a menu with no rows.
   */
  public static PowerMenu createFontMenu(Context context,
                                        LifecycleOwner lifecycleOwner,
                                        OnMenuItemClickListener<PowerMenuItem> onMenuItemClickListener) {
    Intrinsics.checkNotNullParameter(context, "context");
    Intrinsics.checkNotNullParameter(lifecycleOwner, "lifecycleOwner");
    Intrinsics.checkNotNullParameter(onMenuItemClickListener, "onMenuItemClickListener");
    String[] stringArray = context.getResources()
        .getStringArray(R.array.font_names);
    Intrinsics.checkNotNullExpressionValue(stringArray, "context.resources.getStr…Array(R.array.font_names)");
    // Each name becomes an unselected item, so no font is highlighted when the menu first opens,
    // whatever the stored setting is.
    List<String> lista = ArraysKt.toList(stringArray);
    List<PowerMenuItem> menuItems = new ArrayList<PowerMenuItem>();
    for (String mStr : lista) {
      menuItems.add(new PowerMenuItem(mStr, false));
    }

    // Text and selected text share one color and only the background changes, so a highlighted row
    // is told apart by its grey fill on white.
    PowerMenu m = new PowerMenu.Builder(context)
        .addItemList(menuItems)
        .setLifecycleOwner(lifecycleOwner)
        .setAnimation(MenuAnimation.ELASTIC_CENTER)
        .setMenuRadius(10.0f)
        .setMenuShadow(10.0f)
        .setTextColor(ContextCompat.getColor(context,
                                                                   R.color.button_default_color))
        .setSelectedTextColor(ContextCompat.getColor(context,
                                                                  R.color.button_default_color))
        .setMenuColor(Color.WHITE)
        .setShowBackground(false)
        .setFocusable(true)
        .setSelectedMenuColor(ContextCompat.getColor(context,
                                                                  R.color.material_color_grey_300))
        .setDividerHeight(1)
        .setDivider(new ColorDrawable(ContextCompat.getColor(context,
                                                                                  R.color.material_color_grey_300)))
        .setOnMenuItemClickListener(onMenuItemClickListener)
        .build();
    Intrinsics.checkNotNullExpressionValue(m, "PowerMenu.Builder(contex\u2026\n                .build()");
    return m;
  }

  /**
   * Language menu of five rows, each pairing a flag drawable with a localized label: English,
   * German, French, Spanish and Italian, in that order. The labels are read from the context when
   * the menu is built, so they follow the locale in effect at that moment.
   */
  public static CustomPowerMenu<?, ?> createFlagMenu(Context context,
                                                    LifecycleOwner lifecycleOwner,
                                                    OnMenuItemClickListener<?> onMenuItemClickListener) {
    Intrinsics.checkNotNullParameter(context, "context");
    Intrinsics.checkNotNullParameter(lifecycleOwner, "lifecycleOwner");
    Intrinsics.checkNotNullParameter(onMenuItemClickListener, "onMenuItemClickListener");
    LangMenuAdapter langMenuAdapter = new LangMenuAdapter();
    CustomPowerMenu menu = new CustomPowerMenu.Builder(context,
                                              langMenuAdapter)
        .addItem(new LangMenuItem(R.drawable.usa,
                    context.getString(R.string.en)))
        .addItem(new LangMenuItem(R.drawable.germany,
                    context.getString(R.string.de)))
        .addItem(new LangMenuItem(R.drawable.france,
                    context.getString(R.string.fr)))
        .addItem(new LangMenuItem(R.drawable.spain,
                    context.getString(R.string.es)))
        .addItem(new LangMenuItem(R.drawable.italy,
                    context.getString(R.string.it)))
        .setLifecycleOwner(lifecycleOwner)
        .setAnimation(MenuAnimation.ELASTIC_TOP_LEFT)
        .setMenuRadius(10.0f)
        .setMenuShadow(10.0f)
        .setShowBackground(false)
        .setFocusable(true)
        .setDividerHeight(1)
        .setOnMenuItemClickListener(onMenuItemClickListener)
        .setDivider(new ColorDrawable(
            ContextCompat.getColor(context, R.color.material_color_grey_300)))
        .build();
    Intrinsics.checkNotNullExpressionValue(menu, "CustomPowerMenu.Builder(\u2026\n                .build()");
    return menu;
  }

  /**
   * Level menu with five text rows read from the level1 to level5 strings. Level 1 is passed as
   * selected, so it starts highlighted regardless of the player's saved level.
   */
  public static PowerMenu createLevelMenu(Context context,
                                         LifecycleOwner lifecycleOwner,
                                         OnMenuItemClickListener<PowerMenuItem> onMenuItemClickListener) {
    Intrinsics.checkNotNullParameter(context, "context");
    Intrinsics.checkNotNullParameter(lifecycleOwner, "lifecycleOwner");
    Intrinsics.checkNotNullParameter(onMenuItemClickListener, "onMenuItemClickListener");
    // Selected and unselected rows share the action bar color as background, so a selection shows
    // only through white text against the normal text color. This menu sets a divider height but
    // no divider drawable.
    PowerMenu menu = new PowerMenu.Builder(context)
        .addItem(new PowerMenuItem(context.getString(R.string.level1), true))
        .addItem(new PowerMenuItem(context.getString(R.string.level2), false))
        .addItem(new PowerMenuItem(context.getString(R.string.level3), false))
        .addItem(new PowerMenuItem(context.getString(R.string.level4), false))
        .addItem(new PowerMenuItem(context.getString(R.string.level5), false))
        .setLifecycleOwner(lifecycleOwner)
        .setAnimation(MenuAnimation.ELASTIC_TOP_LEFT)
        .setMenuRadius(10.0f)
        .setMenuShadow(10.0f)
        .setShowBackground(false)
        .setTextColor(ContextCompat.getColor(context, R.color.action_bar_text_color))
        .setSelectedTextColor(Color.WHITE)
        .setMenuColor(ContextCompat.getColor(context, R.color.action_bar_color))
        .setSelectedMenuColor(ContextCompat.getColor(context, R.color.action_bar_color))
        .setDividerHeight(1)
        .setOnMenuItemClickListener(onMenuItemClickListener)
        .build();
    Intrinsics.checkNotNullExpressionValue(menu, "PowerMenu.Builder(contex\u2026\n                .build()");
    return menu;
  }
}
