/*
 * Checks RippleUtils under a Material light theme. The factory must return a RippleDrawable whose
 * single layer is an inset mask. The helpers must turn a null colour list into one whose default
 * colour is 0 and pass other lists through. They must also report a state set as enabled and
 * active only when both conditions hold.
 */
package app.ripple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.RippleDrawable;
import android.view.ContextThemeWrapper;

import com.torteren.clone.smart.data.Switch.data.transfer.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RippleUtilsTest {
    @Test
    public void createsAnOvalRippleWithAnInsetMask() {
        Drawable drawable = RippleUtils.RippleDrawableFactory.createDrawable(
                new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_MaterialComponents_Light), 4);
        RippleDrawable ripple = (RippleDrawable) drawable;
        // A single layer means the ripple has no content layer, only the mask that is looked up
        // next by android.R.id.mask.
        assertEquals(1, ripple.getNumberOfLayers());
        assertTrue(ripple.findDrawableByLayerId(android.R.id.mask) instanceof InsetDrawable);
    }

    @Test
    public void sanitizesAndChecksStates() {
        assertEquals(0, RippleUtils.sanitizeColorStateList(null).getDefaultColor());
        ColorStateList colors = ColorStateList.valueOf(0xFF112233);
        // A non-null list comes back as the same instance.
        assertSame(colors, RippleUtils.sanitizeColorStateList(colors));
        assertTrue(RippleUtils.isEnabledAndActive(new int[]{android.R.attr.state_enabled, android.R.attr.state_pressed}));
        // Being enabled alone is not enough; an active state such as pressed is also required.
        assertFalse(RippleUtils.isEnabledAndActive(new int[]{android.R.attr.state_enabled}));
        // Pressed and focused without enabled still fail, so the enabled state is required in
        // every case.
        assertFalse(RippleUtils.isEnabledAndActive(new int[]{android.R.attr.state_pressed, android.R.attr.state_focused}));
    }
}
