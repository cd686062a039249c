/*
 * Checks the static helpers in TextViewHelper against real TextViews under Robolectric. Attribute
 * sets built with Robolectric's builder go to applyViewAttributes, and style resources go to
 * applyTextAppearance. Each result is read back through the view's own getters. The activity only
 * supplies a context; every case makes its own view, so no styling carries over from one check to
 * the next.
 */
package app.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TextViewHelperTest {
    /**
     * Built for each test instance; JUnit creates a new instance for every test method, so each
     * test gets a freshly set-up activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void viewAndTextAttributesAndATextAppearanceAreApplied() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.paddingLeft, "3px")
                .addAttribute(android.R.attr.paddingTop, "7px")
                .addAttribute(android.R.attr.textSize, "31px")
                .addAttribute(android.R.attr.textColor, "#ff112233")
                .addAttribute(android.R.attr.gravity, "center")
                .build();
        TextView view = new TextView(activity);
        TextViewHelper.applyViewAttributes(view, attrs, 0, 0);
        assertEquals(3, view.getPaddingLeft());
        assertEquals(7, view.getPaddingTop());
        assertEquals(31f, view.getTextSize(), 0f);
        // A six-digit colour parses with full alpha, so it equals the #ff112233 given above.
        assertEquals(Color.parseColor("#112233"), view.getCurrentTextColor());
        assertEquals(Gravity.CENTER, view.getGravity());

        TextView padded = new TextView(activity);
        // The general padding wins over the paddingLeft beside it: the left edge reads 9, not 3,
        // and the unset bottom edge also takes 9.
        TextViewHelper.applyViewAttributes(padded, Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.padding, "9px").addAttribute(android.R.attr.paddingLeft, "3px").build(), 0, 0);
        assertEquals(9, padded.getPaddingLeft());
        assertEquals(9, padded.getPaddingBottom());

        TextView topAndBottom = new TextView(activity);
        // With no general padding, each edge keeps its own value.
        TextViewHelper.applyViewAttributes(topAndBottom, Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.paddingTop, "7px").addAttribute(android.R.attr.paddingBottom, "5px").build(), 0, 0);
        assertEquals(7, topAndBottom.getPaddingTop());
        assertEquals(5, topAndBottom.getPaddingBottom());

        TextView other = new TextView(activity);
        float before = other.getTextSize();
        TextViewHelper.applyTextAppearance(other, android.R.style.TextAppearance_Large);
        // The 0.5 delta demands a real change in size, not just a rounding difference.
        assertNotEquals(before, other.getTextSize(), 0.5f);
        // The reference view takes the same appearance through the platform's setTextAppearance,
        // so the helper must give exactly the same size.
        TextView large = new TextView(activity);
        large.setTextAppearance(android.R.style.TextAppearance_Large);
        assertEquals(large.getTextSize(), other.getTextSize(), 0f);
    }

    @Test
    public void textStyleAndSystemTypefaceApplyWithoutAFontFamily() {
        TextView view = new TextView(activity);
        // A bold style set together with the monospace typeface must still come out bold when no
        // font family is given.
        TextViewHelper.applyViewAttributes(view, Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.textStyle, "bold").addAttribute(android.R.attr.typeface, "monospace").build(), 0, 0);
        assertEquals(Typeface.BOLD, view.getTypeface().getStyle());

        TextView titled = new TextView(activity);
        // Here the bold style comes only from the text appearance, not from an attribute.
        TextViewHelper.applyTextAppearance(titled, android.R.style.TextAppearance_WindowTitle);
        assertEquals(Typeface.BOLD, titled.getTypeface().getStyle());
    }

    @Test
    public void containsValueAndGeneratedIds() {
        assertTrue(TextViewHelper.containsValue(new int[]{4, 9, 2}, 9));
        assertFalse(TextViewHelper.containsValue(new int[]{4, 9, 2}, 3));
        // A null array counts as holding nothing rather than throwing.
        assertFalse(TextViewHelper.containsValue(null, 3));
        int first = TextViewHelper.generateViewIdCompat();
        int second = TextViewHelper.generateViewIdCompat();
        // Generated ids must be positive, and two calls in a row must give different ids.
        assertTrue(first > 0 && second > 0);
        assertNotEquals(first, second);
    }
}
