/*
 * Reads Android XML attributes and style resources and applies them to a View, TextView or
 * AutoCompleteTextView, including on devices whose SDK level lacks some setters. Each attribute
 * pass obtains a TypedArray, walks only the indices it actually holds, calls the matching setter
 * and recycles the array. applyViewAttributes handles view-level attributes and padding, then
 * hands TextViews to applyTextAppearanceAttributes, which in turn hands AutoCompleteTextViews to
 * applyAutoCompleteAttributes. applyTextAppearance repeats the text-appearance pass for a bare
 * style resource. The only shared state is a static counter that generateViewIdCompat uses to hand
 * out view ids below SDK 17.
 */
package app.text;

import android.annotation.SuppressLint;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;

import app.resources.AttrIds;

import java.util.concurrent.atomic.AtomicInteger;

public class TextViewHelper {

    /**
     * Holds the next id generateViewIdCompat returns on SDK levels below 17. It starts at 1, and
     * the compare-and-set loop keeps concurrent callers from receiving the same value.
     */
    private static final AtomicInteger sNextGeneratedId = new AtomicInteger(1);

    /**
     * Resolves android:fontFamily from the attribute set, the default style attribute and the
     * default style resource, in that lookup order. It sets a typeface only when a family string
     * is found. The style argument 0 is passed to loadTypeface, so only the family name chooses
     * the face.
     */
    public static void applyFontFamilyAttribute(TextView view, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray styledAttributes = view.getContext().obtainStyledAttributes(
                attrs,
                new int[]{android.R.attr.fontFamily},
                defStyleAttr, defStyleRes);
        // Index 0 refers to the single attribute requested in the array above. If the attribute is
        // absent, getString returns null and the view keeps its current typeface.
        String fontFamily = styledAttributes.getString(0);
        if (fontFamily != null) {
            Typeface typeface = TypefaceCompat.loadTypeface(view.getContext(), fontFamily, 0);
            view.setTypeface(typeface);
        }
        // The TypedArray must be recycled once reading is done. It is recycled whether or not a
        // family was found.
        styledAttributes.recycle();
    }

    /**
     * Passing null attrs and a default style attribute of 0 means every value comes from
     * styleResId alone. The same chain then runs: view attributes, padding, and text and
     * auto-complete attributes where the view type allows.
     */
    public static void applyStyleAttributes(View view, int styleResId) {
        applyViewAttributes(view, null, 0, styleResId);
    }

    /**
     * Applies View, TextView & AutoCompleteView stuff
     */
    public static void applyViewAttributes(View view, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // Caches the SDK level once. Every version-gated branch below compares against this value.
        int v = Build.VERSION.SDK_INT;
        boolean leftSet = false;
        // Left, right, top and bottom use -1 for "not given". The final padding step keeps the
        // view's current padding for any side still below 0.
        int pL = -1;

        boolean rightSet = false;
        int pR = -1;

        int pT = -1;
        int pB = -1;

        // Start and end use Integer.MIN_VALUE as their "not given" marker. A resolved dimension
        // can never equal it, so startSet and endSet record only real values.
        int pStart = Integer.MIN_VALUE;
        boolean startSet = false;

        int pEnd = Integer.MIN_VALUE;
        boolean endSet = false;

        // p holds the all-sides padding attribute. When it resolves to 0 or more, it overrides
        // every individual side, including start and end.
        boolean padSet = false;
        int p = -1;

        TypedArray a = view.getContext().obtainStyledAttributes(
                attrs,
                AttrIds.View,
                defStyleAttr, defStyleRes);
        // getIndexCount covers only attributes that actually resolved. Absent attributes are never
        // read, so they cannot reset an existing property to a default.
        int N = a.getIndexCount();
        for (int i = 0; i < N; i++) {
            int attr = a.getIndex(i);
            if (attr == AttrIds.View_background) {
                setBackgroundCompat(view, a.getDrawable(attr));
            } else if (attr == AttrIds.View_backgroundTint) {
                // Background tint lists and modes, and elevation, are applied only on SDK 21 and
                // above. On older levels these attributes are skipped silently.
                if (v >= 21) {
                    view.setBackgroundTintList(a.getColorStateList(attr));
                }
            } else if (attr == AttrIds.View_backgroundTintMode) {
                if (v >= 21) {
                    // A missing value defaults to 3. Case 3 sets SRC_OVER and then falls through
                    // to the shared break, so the mode survives to the null check below.
                    int mode = a.getInt(attr, 3);
                    PorterDuff.Mode porterDuffMode = null;
                    // The attribute's integer is mapped to a PorterDuff mode. Only 3, 5, 9, 14, 15
                    // and 16 produce a mode; every other value leaves porterDuffMode null.
                    switch (mode) {
                        case 3:
                            porterDuffMode = PorterDuff.Mode.SRC_OVER;
                        case 4:
                        case 6:
                        case 7:
                        case 8:
                        case 10:
                        case 11:
                        case 12:
                        case 13:
                        default:
                            break;
                        case 5:
                            porterDuffMode = PorterDuff.Mode.SRC_IN;
                            break;
                        case 9:
                            porterDuffMode = PorterDuff.Mode.SRC_ATOP;
                            break;
                        case 14:
                            porterDuffMode = PorterDuff.Mode.MULTIPLY;
                            break;
                        case 15:
                            porterDuffMode = PorterDuff.Mode.SCREEN;
                            break;
                        case 16:
                            porterDuffMode = PorterDuff.Mode.ADD;
                            break;
                    }
                    // Unknown mode values leave the tint mode untouched
                    if (porterDuffMode != null) {
                        view.setBackgroundTintMode(porterDuffMode);
                    }
                }
            } else if (attr == AttrIds.View_elevation) {
                if (v >= 21) {
                    // The dimension is read as a pixel offset, which truncates rather than rounds,
                    // and is then widened to float for setElevation.
                    view.setElevation((float) a.getDimensionPixelOffset(attr, 0));
                }
            } else if (attr == AttrIds.View_padding) {
                // Marking leftSet and rightSet here feeds the SDK 17+ branch below. That branch is
                // reached only when p ended up negative.
                p = a.getDimensionPixelSize(attr, -1);
                leftSet = true;
                rightSet = true;
            } else if (attr == AttrIds.View_paddingLeft) {
                pL = a.getDimensionPixelSize(attr, -1);
                leftSet = true;
            } else if (attr == AttrIds.View_paddingTop) {
                pT = a.getDimensionPixelSize(attr, -1);
            } else if (attr == AttrIds.View_paddingRight) {
                pR = a.getDimensionPixelSize(attr, -1);
                rightSet = true;
            } else if (attr == AttrIds.View_paddingBottom) {
                pB = a.getDimensionPixelSize(attr, -1);
            } else if (attr == AttrIds.View_paddingStart) {
                if (v >= 17) {
                    // paddingStart and paddingEnd are read only on SDK 17 and above. Below that,
                    // the final step derives start and end from left and right instead.
                    pStart = a.getDimensionPixelSize(attr, Integer.MIN_VALUE);
                    // Example: paddingStart="4dp" resolves to a real pixel count, so startSet
                    // becomes true. Only the MIN_VALUE fallback, used when the read fails, leaves
                    // it false.
                    startSet = pStart != Integer.MIN_VALUE;
                }
            } else if (attr == AttrIds.View_paddingEnd) {
                if (v >= 17) {
                    pEnd = a.getDimensionPixelSize(attr, Integer.MIN_VALUE);
                    endSet = pEnd != Integer.MIN_VALUE;
                }
            } else if (attr == AttrIds.View_fadeScrollbars) {
                view.setScrollbarFadingEnabled(a.getBoolean(attr, true));
            } else if (attr == AttrIds.View_fadingEdgeLength) {
                view.setFadingEdgeLength(a.getDimensionPixelOffset(attr, 0));
            } else if (attr == AttrIds.View_minHeight) {
                view.setMinimumHeight(a.getDimensionPixelSize(attr, 0));
            } else if (attr == AttrIds.View_minWidth) {
                view.setMinimumWidth(a.getDimensionPixelSize(attr, 0));
            } else if (attr == AttrIds.View_verticalFadingEdgeEnabled) {
                view.setVerticalFadingEdgeEnabled(a.getBoolean(attr, true));
            } else if (attr == AttrIds.View_scrollbarDefaultDelayBeforeFade) {
                if (v >= 16) {
                    view.setScrollBarDefaultDelayBeforeFade(a.getInteger(attr, 0));
                }
            } else if (attr == AttrIds.View_scrollbarFadeDuration) {
                if (v >= 16) {
                    view.setScrollBarFadeDuration(a.getInteger(attr, 0));
                }
            } else if (attr == AttrIds.View_scrollbarSize) {
                if (v >= 16) {
                    view.setScrollBarSize(a.getDimensionPixelSize(attr, 0));
                }
            } else if (attr == AttrIds.View_scrollbarStyle) {
                // Only the four listed integers are forwarded to setScrollBarStyle, unchanged. Any
                // other value leaves the scroll bar style as it was.
                switch (a.getInteger(attr, 0)) {
                    case 0:
                        view.setScrollBarStyle(0);
                        break;
                    case 16777216:
                        view.setScrollBarStyle(16777216);
                        break;
                    case 33554432:
                        view.setScrollBarStyle(33554432);
                        break;
                    case 50331648:
                        view.setScrollBarStyle(50331648);
                        break;
                }
            } else if (attr == AttrIds.View_soundEffectsEnabled) {
                view.setSoundEffectsEnabled(a.getBoolean(attr, true));
            } else if (attr == AttrIds.View_textAlignment) {
                if (v >= 17) {
                    // Values 0 through 6 are passed straight to setTextAlignment. Anything else,
                    // and any level below SDK 17, leaves alignment unchanged.
                    switch (a.getInteger(attr, 0)) {
                        case 0:
                            view.setTextAlignment(0);
                            break;
                        case 1:
                            view.setTextAlignment(1);
                            break;
                        case 2:
                            view.setTextAlignment(2);
                            break;
                        case 3:
                            view.setTextAlignment(3);
                            break;
                        case 4:
                            view.setTextAlignment(4);
                            break;
                        case 5:
                            view.setTextAlignment(5);
                            break;
                        case 6:
                            view.setTextAlignment(6);
                            break;
                    }
                }
            } else if (attr == AttrIds.View_textDirection) {
                if (v >= 17) {
                    // Values 0 through 5 are forwarded unchanged, and only on SDK 17 and above.
                    // The layoutDirection switch below follows the same pattern for values 0
                    // through 3.
                    switch (a.getInteger(attr, 0)) {
                        case 0:
                            view.setTextDirection(0);
                            break;
                        case 1:
                            view.setTextDirection(1);
                            break;
                        case 2:
                            view.setTextDirection(2);
                            break;
                        case 3:
                            view.setTextDirection(3);
                            break;
                        case 4:
                            view.setTextDirection(4);
                            break;
                        case 5:
                            view.setTextDirection(5);
                            break;
                    }
                }
            } else if (attr == AttrIds.View_visibility) {
                // The attribute values 0, 1 and 2 map to VISIBLE, INVISIBLE and GONE. Any other
                // value leaves visibility unchanged.
                switch (a.getInteger(attr, 0)) {
                    case 0:
                        view.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        view.setVisibility(View.INVISIBLE);
                        break;
                    case 2:
                        view.setVisibility(View.GONE);
                        break;
                }
            } else if (attr == AttrIds.View_layoutDirection) {
                if (v >= 17) {
                    switch (a.getInteger(attr, 0)) {
                        case 0:
                            view.setLayoutDirection(0);
                            break;
                        case 1:
                            view.setLayoutDirection(1);
                            break;
                        case 2:
                            view.setLayoutDirection(2);
                            break;
                        case 3:
                            view.setLayoutDirection(3);
                            break;
                    }
                }
            } else if (attr == AttrIds.View_imageResource) {
                // imageResource is consumed only when the view is an ImageView. For any other view
                // type the attribute is ignored.
                if (view instanceof ImageView) {
                    ((ImageView) view).setImageResource(a.getResourceId(attr, 0));
                }
            }
        }
        // Padding is set once, after the loop, so the order of attributes in the array cannot
        // matter. Example: padding="8px" together with paddingLeft="2px" yields 8 on all four
        // sides.
        if (p >= 0) {
            view.setPadding(p, p, p, p);
        } else if (v < 17) {
            if (!startSet) {
                pStart = pL;
            }
            if (!endSet) {
                pEnd = pR;
            }
            view.setPadding(pStart >= 0 ? pStart : view.getPaddingLeft(), pT >= 0 ? pT : view.getPaddingTop(), pEnd >= 0 ? pEnd : view.getPaddingRight(), pB >= 0 ? pB : view.getPaddingBottom());
        } else {
            // On SDK 17 and above, absolute padding is applied first and relative padding second.
            // When both are given, start and end win over left and right.
            if (leftSet || rightSet || pT >= 0 || pB >= 0) {
                view.setPadding(leftSet ? pL : view.getPaddingLeft(), pT >= 0 ? pT : view.getPaddingTop(), rightSet ? pR : view.getPaddingRight(), pB >= 0 ? pB : view.getPaddingBottom());
            }
            // Top and bottom are passed again here so that setPaddingRelative keeps the values
            // just set, or the current ones, instead of overwriting them.
            if (startSet || endSet) {
                view.setPaddingRelative(startSet ? pStart : view.getPaddingStart(), pT >= 0 ? pT : view.getPaddingTop(), endSet ? pEnd : view.getPaddingEnd(), pB >= 0 ? pB : view.getPaddingBottom());
            }
        }

        // The view-level array is recycled before the text pass. That pass obtains its own arrays
        // from the same attrs and style arguments.
        a.recycle();

        // Chains to the text pass for TextView subclasses. That pass then chains further to the
        // auto-complete pass when it applies.
        if (view instanceof TextView) {
            applyTextAppearanceAttributes((TextView) view, attrs, defStyleAttr, defStyleRes);
        }
    }

    /**
     * Apply AutoCompleteTextView stuff
     */
    private static void applyAutoCompleteAttributes(AutoCompleteTextView view, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // Called only from the end of applyTextAppearanceAttributes. It reads the same attrs and
        // default style as the earlier passes, but against the auto-complete attribute set.
        TypedArray a = view.getContext().obtainStyledAttributes(
                attrs,
                AttrIds.AutoCompleteTextView,
                defStyleAttr, defStyleRes);
        int N = a.getIndexCount();
        for (int i = 0; i < N; i++) {
            int attr = a.getIndex(i);
            if (attr == AttrIds.AutoCompleteTextView_completionHint) {
                view.setCompletionHint(a.getString(attr));
            } else if (attr == AttrIds.AutoCompleteTextView_completionThreshold) {
                view.setThreshold(a.getInteger(attr, 0));
            } else if (attr == AttrIds.AutoCompleteTextView_dropDownAnchor) {
                // getResourceId returns a view id used as the drop-down anchor. If no id resolves,
                // 0 is passed.
                view.setDropDownAnchor(a.getResourceId(attr, 0));
            } else if (attr == AttrIds.AutoCompleteTextView_dropDownHeight) {
                // getLayoutDimension accepts either a dimension or a layout constant such as
                // match_parent. -2 is the fallback when neither resolves; the drop-down width
                // below works the same way.
                view.setDropDownHeight(a.getLayoutDimension(attr, -2));
            } else if (attr == AttrIds.AutoCompleteTextView_dropDownWidth) {
                view.setDropDownWidth(a.getLayoutDimension(attr, -2));
            } else if (attr == AttrIds.AutoCompleteTextView_dropDownHorizontalOffset) {
                view.setDropDownHorizontalOffset(a.getDimensionPixelSize(attr, 0));
            } else if (attr == AttrIds.AutoCompleteTextView_dropDownVerticalOffset) {
                view.setDropDownVerticalOffset(a.getDimensionPixelSize(attr, 0));
            } else if (attr == AttrIds.AutoCompleteTextView_dropDownBackground) {
                view.setDropDownBackgroundDrawable(a.getDrawable(attr));
            }
        }
        a.recycle();
    }

    /**
     * Apply TextView stuff
     */
    private static void applyTextAppearanceAttributes(TextView view, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // Runs in two passes. The first applies the referenced textAppearance style, and the
        // second applies attributes set directly on the view. Setters in the second pass run
        // later, so they override the first pass's values.
        int v = Build.VERSION.SDK_INT;
        String familyName = null;
        int styleIndex = -1;
        int fontFamilyIndex = -1;

        // Shadow parts are collected across both passes and applied once at the end. A shadow can
        // therefore combine, for example, a color from the appearance with a radius from the
        // view's own attributes.
        int shadowcolor = 0;
        float dx = 0.0f, dy = 0.0f, r = 0.0f;

        TypedArray appearance = view.getContext().obtainStyledAttributes(
                attrs,
                AttrIds.TextViewAppearance,
                defStyleAttr, defStyleRes);
        // Reads the resource id of the textAppearance style, if any. The small array holding it is
        // recycled straight away because only the id is needed.
        int ap = appearance.getResourceId(AttrIds.TextViewAppearance_textAppearance, 0);
        appearance.recycle();

        // 0 means no textAppearance was given. In that case the appearance pass is skipped and
        // only the direct attributes below apply.
        if (ap != 0) {
            appearance = view.getContext().obtainStyledAttributes(ap, AttrIds.TextAppearance);
            if (appearance != null) {
                int N = appearance.getIndexCount();
                for (int i = 0; i < N; i++) {
                    int attr = appearance.getIndex(i);
                    if (attr == AttrIds.TextAppearance_textColorHighlight) {
                        view.setHighlightColor(appearance.getColor(attr, 0));
                    } else if (attr == AttrIds.TextAppearance_textColor) {
                        view.setTextColor(appearance.getColorStateList(attr));
                    } else if (attr == AttrIds.TextAppearance_textColorHint) {
                        view.setHintTextColor(appearance.getColorStateList(attr));
                    } else if (attr == AttrIds.TextAppearance_textColorLink) {
                        view.setLinkTextColor(appearance.getColorStateList(attr));
                    } else if (attr == AttrIds.TextAppearance_textSize) {
                        // The size is already converted to whole pixels by getDimensionPixelSize.
                        // It is passed with COMPLEX_UNIT_PX so that setTextSize does not scale it
                        // a second time.
                        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) appearance.getDimensionPixelSize(attr, 0));
                    } else if (attr == AttrIds.TextAppearance_typeface) {
                        // The typeface index and text style are only stored here. They are
                        // resolved together with any family name after both passes, so that a
                        // later value in either pass wins.
                        fontFamilyIndex = appearance.getInt(attr, -1);
                    } else if (attr == AttrIds.TextAppearance_fontFamily || attr == AttrIds.TextAppearance_font) {
                        familyName = appearance.getString(attr);
                    } else if (attr == AttrIds.TextAppearance_textStyle) {
                        styleIndex = appearance.getInt(attr, -1);
                    } else if (attr == AttrIds.TextAppearance_textAllCaps) {
                        if (v >= 14) {
                            view.setAllCaps(appearance.getBoolean(attr, false));
                        }
                    } else if (attr == AttrIds.TextAppearance_shadowColor) {
                        shadowcolor = appearance.getInt(attr, 0);
                    } else if (attr == AttrIds.TextAppearance_shadowDx) {
                        dx = appearance.getFloat(attr, 0.0f);
                    } else if (attr == AttrIds.TextAppearance_shadowDy) {
                        dy = appearance.getFloat(attr, 0.0f);
                    } else if (attr == AttrIds.TextAppearance_shadowRadius) {
                        r = appearance.getFloat(attr, 0.0f);
                    } else if (attr == AttrIds.TextAppearance_elegantTextHeight) {
                        if (v >= 21) {
                            view.setElegantTextHeight(appearance.getBoolean(attr, false));
                        }
                    } else if (attr == AttrIds.TextAppearance_letterSpacing) {
                        if (v >= 21) {
                            view.setLetterSpacing(appearance.getFloat(attr, 0.0f));
                        }
                    } else if (attr == AttrIds.TextAppearance_fontFeatureSettings) {
                        if (v >= 21) {
                            view.setFontFeatureSettings(appearance.getString(attr));
                        }
                    }
                }
                appearance.recycle();
            }
        }

        // Absolute and relative drawables are tracked separately. They are merged after the loop,
        // where start takes precedence over left and end over right.
        Drawable drawableLeft = null, drawableTop = null, drawableRight = null, drawableBottom = null, drawableStart = null, drawableEnd = null;
        boolean drawables = false;
        boolean drawablesRelative = false;
        // This second array is read against the view's direct attributes and default style. It
        // reuses the appearance variable, which was recycled above if it was used.
        appearance = view.getContext().obtainStyledAttributes(
                attrs,
                AttrIds.TextView,
                defStyleAttr, defStyleRes);
        int N = appearance.getIndexCount();
        for (int i = 0; i < N; i++) {
            int attr = appearance.getIndex(i);
            if (attr == AttrIds.TextView_drawableLeft) {
                drawables = true;
                drawableLeft = appearance.getDrawable(attr);
            } else if (attr == AttrIds.TextView_drawableTop) {
                drawables = true;
                drawableTop = appearance.getDrawable(attr);
            } else if (attr == AttrIds.TextView_drawableRight) {
                drawables = true;
                drawableRight = appearance.getDrawable(attr);
            } else if (attr == AttrIds.TextView_drawableBottom) {
                drawables = true;
                drawableBottom = appearance.getDrawable(attr);
            } else if (attr == AttrIds.TextView_drawableStart) {
                drawablesRelative = true;
                drawableStart = appearance.getDrawable(attr);
            } else if (attr == AttrIds.TextView_drawableEnd) {
                drawablesRelative = true;
                drawableEnd = appearance.getDrawable(attr);
            } else if (attr == AttrIds.TextView_drawablePadding) {
                view.setCompoundDrawablePadding(appearance.getDimensionPixelSize(attr, 0));
            } else if (attr == AttrIds.TextView_maxLines) {
                // Line and size constraints are applied in the order the array lists them. Setters
                // such as setLines and setMaxLines act on overlapping state, so the last one read
                // takes effect.
                view.setMaxLines(appearance.getInt(attr, -1));
            } else if (attr == AttrIds.TextView_maxHeight) {
                view.setMaxHeight(appearance.getDimensionPixelSize(attr, -1));
            } else if (attr == AttrIds.TextView_lines) {
                view.setLines(appearance.getInt(attr, -1));
            } else if (attr == AttrIds.TextView_height) {
                view.setHeight(appearance.getDimensionPixelSize(attr, -1));
            } else if (attr == AttrIds.TextView_minLines) {
                view.setMinLines(appearance.getInt(attr, -1));
            } else if (attr == AttrIds.TextView_minHeight) {
                view.setMinHeight(appearance.getDimensionPixelSize(attr, -1));
            } else if (attr == AttrIds.TextView_maxEms) {
                view.setMaxEms(appearance.getInt(attr, -1));
            } else if (attr == AttrIds.TextView_maxWidth) {
                view.setMaxWidth(appearance.getDimensionPixelSize(attr, -1));
            } else if (attr == AttrIds.TextView_ems) {
                view.setEms(appearance.getInt(attr, -1));
            } else if (attr == AttrIds.TextView_width) {
                view.setWidth(appearance.getDimensionPixelSize(attr, -1));
            } else if (attr == AttrIds.TextView_minEms) {
                view.setMinEms(appearance.getInt(attr, -1));
            } else if (attr == AttrIds.TextView_minWidth) {
                view.setMinWidth(appearance.getDimensionPixelSize(attr, -1));
            } else if (attr == AttrIds.TextView_gravity) {
                // The gravity flags are passed through as one combined integer.
                view.setGravity(appearance.getInt(attr, -1));
            } else if (attr == AttrIds.TextView_scrollHorizontally) {
                view.setHorizontallyScrolling(appearance.getBoolean(attr, false));
            } else if (attr == AttrIds.TextView_includeFontPadding) {
                view.setIncludeFontPadding(appearance.getBoolean(attr, true));
            } else if (attr == AttrIds.TextView_cursorVisible) {
                view.setCursorVisible(appearance.getBoolean(attr, true));
            } else if (attr == AttrIds.TextView_textScaleX) {
                view.setTextScaleX(appearance.getFloat(attr, 1.0f));
            } else if (attr == AttrIds.TextView_shadowColor) {
                shadowcolor = appearance.getInt(attr, 0);
            } else if (attr == AttrIds.TextView_shadowDx) {
                dx = appearance.getFloat(attr, 0.0f);
            } else if (attr == AttrIds.TextView_shadowDy) {
                dy = appearance.getFloat(attr, 0.0f);
            } else if (attr == AttrIds.TextView_shadowRadius) {
                r = appearance.getFloat(attr, 0.0f);
            } else if (attr == AttrIds.TextView_textColorHighlight) {
                view.setHighlightColor(appearance.getColor(attr, 0));
            } else if (attr == AttrIds.TextView_textColor) {
                view.setTextColor(appearance.getColorStateList(attr));
            } else if (attr == AttrIds.TextView_textColorHint) {
                view.setHintTextColor(appearance.getColorStateList(attr));
            } else if (attr == AttrIds.TextView_textColorLink) {
                view.setLinkTextColor(appearance.getColorStateList(attr));
            } else if (attr == AttrIds.TextView_textSize) {
                view.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) appearance.getDimensionPixelSize(attr, 0));
            } else if (attr == AttrIds.TextView_typeface) {
                fontFamilyIndex = appearance.getInt(attr, -1);
            } else if (attr == AttrIds.TextView_textStyle) {
                styleIndex = appearance.getInt(attr, -1);
            } else if (attr == AttrIds.TextView_font || attr == AttrIds.TextView_fontFamily) {
                familyName = appearance.getString(attr);
            } else if (attr == AttrIds.TextView_textAllCaps) {
                if (v >= 14) {
                    view.setAllCaps(appearance.getBoolean(attr, false));
                }
            } else if (attr == AttrIds.TextView_elegantTextHeight) {
                if (v >= 21) {
                    view.setElegantTextHeight(appearance.getBoolean(attr, false));
                }
            } else if (attr == AttrIds.TextView_letterSpacing) {
                if (v >= 21) {
                    view.setLetterSpacing(appearance.getFloat(attr, 0.0f));
                }
            } else if (attr == AttrIds.TextView_fontFeatureSettings) {
                if (v >= 21) {
                    view.setFontFeatureSettings(appearance.getString(attr));
                }
            }
        }
        appearance.recycle();

        // A shadow color of 0 is treated as "no shadow", so radius and offsets given without a
        // color are discarded.
        if (shadowcolor != 0) {
            view.setShadowLayer(r, dx, dy, shadowcolor);
        }
        if (drawables) {
            // getCompoundDrawables returns left, top, right and bottom in that order. Slots that
            // were not given keep the view's existing drawables rather than being cleared.
            Drawable[] drawables2 = view.getCompoundDrawables();
            // In the absolute set, a start drawable fills slot 0 in preference to a left drawable.
            // This branch runs only when at least one of left, top, right or bottom was given.
            if (drawableStart != null) {
                drawables2[0] = drawableStart;
            } else if (drawableLeft != null) {
                drawables2[0] = drawableLeft;
            }
            if (drawableTop != null) {
                drawables2[1] = drawableTop;
            }
            if (drawableEnd != null) {
                drawables2[2] = drawableEnd;
            } else if (drawableRight != null) {
                drawables2[2] = drawableRight;
            }
            if (drawableBottom != null) {
                drawables2[3] = drawableBottom;
            }
            view.setCompoundDrawablesWithIntrinsicBounds(drawables2[0], drawables2[1], drawables2[2], drawables2[3]);
        }
        // The relative set is applied only on SDK 17 and above. It runs after the absolute set, so
        // start and end end up in the relative slots and keep top and bottom as they stand.
        if (drawablesRelative && v >= 17) {
            Drawable[] drawables3 = view.getCompoundDrawablesRelative();
            if (drawableStart != null) {
                drawables3[0] = drawableStart;
            }
            if (drawableEnd != null) {
                drawables3[2] = drawableEnd;
            }
            view.setCompoundDrawablesRelativeWithIntrinsicBounds(drawables3[0], drawables3[1], drawables3[2], drawables3[3]);
        }

        Typeface typeface = null;

        // loadTypeface receives the stored style index, so a family name together with textStyle
        // can produce a styled face in a single step.
        if (familyName != null) {
            typeface = TypefaceCompat.loadTypeface(view.getContext(), familyName, styleIndex);
            if (typeface != null) {
                view.setTypeface(typeface);
            }
        }

        // The typeface index and style are applied only when the family-name step produced no
        // typeface. Index 1, 2 or 3 picks a system typeface.
        if (typeface == null) {
            // Indices 1, 2 and 3 pick the sans-serif, serif and monospace system faces. Any other
            // index leaves typeface null, and setTypeface receives null with the stored style.
            switch (fontFamilyIndex) {
                case 1:
                    typeface = Typeface.SANS_SERIF;
                    break;
                case 2:
                    typeface = Typeface.SERIF;
                    break;
                case 3:
                    typeface = Typeface.MONOSPACE;
                    break;
            }
            view.setTypeface(typeface, styleIndex);
        }

        // Chains to the auto-complete pass last, after all TextView attributes have been applied.
        if (view instanceof AutoCompleteTextView) {
            applyAutoCompleteAttributes((AutoCompleteTextView) view, attrs, defStyleAttr, defStyleRes);
        }
    }

    /**
     * Applies one TextAppearance style resource to a TextView. It sets colors, size, caps, shadow
     * and typeface, but not drawables, padding or size constraints. A styleResId of 0 returns at
     * once and changes nothing.
     */
    public static void applyTextAppearance(TextView view, int styleResId) {
        int v = Build.VERSION.SDK_INT;
        if (styleResId == 0) {
            return;
        }
        // Attributes are read straight from the style resource, with no AttributeSet or default
        // style. Only values defined in that style, or in its parents, are present.
        TypedArray array = view.getContext().obtainStyledAttributes(styleResId, AttrIds.TextAppearance);
        int shadowcolor = 0;
        float dx = 0.0f;
        float dy = 0.0f;
        float r = 0.0f;
        int fontFamilyIndex = -1;
        int styleIndex = -1;
        String familyName = null;
        if (array != null) {
            int N = array.getIndexCount();
            for (int i = 0; i < N; i++) {
                int attr = array.getIndex(i);
                if (attr == AttrIds.TextAppearance_textColorHighlight) {
                    view.setHighlightColor(array.getColor(attr, 0));
                } else if (attr == AttrIds.TextAppearance_textColor) {
                    view.setTextColor(array.getColorStateList(attr));
                } else if (attr == AttrIds.TextAppearance_textColorHint) {
                    view.setHintTextColor(array.getColorStateList(attr));
                } else if (attr == AttrIds.TextAppearance_textColorLink) {
                    view.setLinkTextColor(array.getColorStateList(attr));
                } else if (attr == AttrIds.TextAppearance_textSize) {
                    view.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) array.getDimensionPixelSize(attr, 0));
                } else if (attr == AttrIds.TextAppearance_typeface) {
                    fontFamilyIndex = array.getInt(attr, -1);
                } else if (attr == AttrIds.TextAppearance_fontFamily || attr == AttrIds.TextAppearance_font) {
                    familyName = array.getString(attr);
                } else if (attr == AttrIds.TextAppearance_textStyle) {
                    styleIndex = array.getInt(attr, -1);
                } else if (attr == AttrIds.TextAppearance_textAllCaps) {
                    if (v >= 14) {
                        view.setAllCaps(array.getBoolean(attr, false));
                    }
                } else if (attr == AttrIds.TextAppearance_shadowColor) {
                    // As in the private pass, shadow values are collected first. They are applied
                    // together after the loop, and only if the color is non-zero.
                    shadowcolor = array.getInt(attr, 0);
                } else if (attr == AttrIds.TextAppearance_shadowDx) {
                    dx = array.getFloat(attr, 0.0f);
                } else if (attr == AttrIds.TextAppearance_shadowDy) {
                    dy = array.getFloat(attr, 0.0f);
                } else if (attr == AttrIds.TextAppearance_shadowRadius) {
                    r = array.getFloat(attr, 0.0f);
                } else if (attr == AttrIds.TextAppearance_elegantTextHeight) {
                    if (v >= 21) {
                        view.setElegantTextHeight(array.getBoolean(attr, false));
                    }
                } else if (attr == AttrIds.TextAppearance_letterSpacing) {
                    if (v >= 21) {
                        view.setLetterSpacing(array.getFloat(attr, 0.0f));
                    }
                } else if (attr == AttrIds.TextAppearance_fontFeatureSettings) {
                    if (v >= 21) {
                        view.setFontFeatureSettings(array.getString(attr));
                    }
                }
            }
            array.recycle();
        }

        if (shadowcolor != 0) {
            view.setShadowLayer(r, dx, dy, shadowcolor);
        }
        Typeface typeface = null;
        // Typeface resolution matches applyTextAppearanceAttributes. A loaded family name wins;
        // otherwise the typeface index picks a system face, and the style is applied with it.
        if (familyName != null) {
            typeface = TypefaceCompat.loadTypeface(view.getContext(), familyName, styleIndex);
            if (typeface != null) {
                view.setTypeface(typeface);
            }
        }
        if (typeface == null) {
            switch (fontFamilyIndex) {
                case 1:
                    typeface = Typeface.SANS_SERIF;
                    break;
                case 2:
                    typeface = Typeface.SERIF;
                    break;
                case 3:
                    typeface = Typeface.MONOSPACE;
                    break;
            }
            view.setTypeface(typeface, styleIndex);
        }
    }

    /**
     * The lint suppression covers View.generateViewId, which is reached only on SDK 17 and above.
     * Lower levels use the local counter instead.
     */
    @SuppressLint("NewApi")
    public static int generateViewIdCompat() {
        // Below SDK 17 the id comes from sNextGeneratedId. The loop reads the current value,
        // computes its successor and retries if another thread changed the counter in the
        // meantime.
        if (Build.VERSION.SDK_INT < 17) {
            int result;
            int newValue;
            AtomicInteger atomicInteger;
            do {
                result = sNextGeneratedId.get();
                newValue = result + 1;
                // The counter wraps back to 1 after passing 16777215. Example: a read of 16777215
                // gives newValue 16777216, which is replaced by 1, and 16777215 is returned.
                if (newValue > 16777215) {
                    newValue = 1;
                }
                atomicInteger = sNextGeneratedId;
            } while (!atomicInteger.compareAndSet(result, newValue));
            // Returns the value read before the increment, so the first call returns 1.
            return result;
        }
        return View.generateViewId();
    }

    /**
     * Linear scan for value in vs. A null array returns false instead of throwing, and an empty
     * array also returns false.
     */
    public static boolean containsValue(int[] vs, int value) {
        if (vs == null) {
            return false;
        }
        for (int element : vs) {
            if (element == value) {
                return true;
            }
        }
        return false;
    }

    /**
     * setBackground is used from SDK 16 and setBackgroundDrawable below it. A null drawable is
     * forwarded as is.
     */
    public static void setBackgroundCompat(View view, Drawable background) {
        if (Build.VERSION.SDK_INT >= 16) {
            view.setBackground(background);
        } else {
            view.setBackgroundDrawable(background);
        }
    }
}
