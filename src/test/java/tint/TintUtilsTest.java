/*
 * Tests TintUtils: tintDrawable passes null through and returns an untinted drawable as it is, and
 * createTintFilter picks the tint colour for the drawable's current state, or gives no filter
 * without a tint.
 */
package tint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TintUtilsTest {
    @Test
    public void preparesDrawablesForTinting() {
        assertNull(TintUtils.tintDrawable(null, ColorStateList.valueOf(0xFF00FF00), PorterDuff.Mode.SRC_IN));
        Drawable drawable = new ColorDrawable(0xFF000000);
        // From API 23 on, no tint means the drawable is returned as it is.
        assertSame(drawable, TintUtils.tintDrawable(drawable, null, null));
    }

    @Test
    public void filterFollowsTheDrawableState() {
        int[] pressed = {android.R.attr.state_pressed};
        // State sets are matched in order and the empty set matches any state, so pressed gives
        // red and anything else gives green.
        ColorStateList tint = new ColorStateList(new int[][]{pressed, {}}, new int[]{0xFFFF0000, 0xFF00FF00});
        Drawable drawable = new ColorDrawable(0xFF000000);
        // The drawable starts out not pressed, so the default green is picked.
        assertEquals(new PorterDuffColorFilter(0xFF00FF00, PorterDuff.Mode.SRC_IN),
                TintUtils.createTintFilter(drawable, tint, PorterDuff.Mode.SRC_IN));
        drawable.setState(pressed);
        assertEquals(new PorterDuffColorFilter(0xFFFF0000, PorterDuff.Mode.SRC_IN),
                TintUtils.createTintFilter(drawable, tint, PorterDuff.Mode.SRC_IN));
        // Without a tint there is no filter, whatever the state.
        assertNull(TintUtils.createTintFilter(drawable, null, PorterDuff.Mode.SRC_IN));
    }
}
