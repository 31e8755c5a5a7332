/*
 * Checks the app's MotionHelper against the ConstraintLayout library class of the same name. The
 * onShow and onHide flags read from XML attributes must match the library's values. Inside a
 * ConstraintLayout, the helper must keep the progress it is given and resolve referenced ids to
 * views in reference order.
 */
package app.ui.motion;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.torteren.clone.smart.data.Switch.data.transfer.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MotionHelperTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void readsItsXmlFlagsAsTheLibrary() {
        // Only onShow is set, so onHide should keep its default of false in both classes.
        AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.onShow, "true").build();
        MotionHelper helper = new MotionHelper(app, attrs);
        androidx.constraintlayout.motion.widget.MotionHelper library =
                new androidx.constraintlayout.motion.widget.MotionHelper(app, attrs);
        assertTrue(library.isUsedOnShow());
        // The fields are compared one by one with the library getters, so a change in attribute
        // parsing shows up here.
        assertEquals(library.isUsedOnShow(), helper.useOnShow);
        assertEquals(library.isUseOnHide(), helper.useOnHide);
        assertFalse(helper.useOnHide);
    }

    @Test
    public void keepsProgressAndResolvesReferencedViews() {
        ConstraintLayout parent = new ConstraintLayout(app);
        View first = new View(app);
        first.setId(11);
        View second = new View(app);
        second.setId(12);
        // The helper is added to the same parent as the views it references, which is where their
        // ids are looked up.
        MotionHelper helper = new MotionHelper(app);
        parent.addView(first);
        parent.addView(second);
        parent.addView(helper);
        // The ids are given in the reverse of the order in which the views were added.
        helper.setReferencedIds(new int[]{12, 11});
        helper.setProgress(0.3f);
        assertEquals(0.3f, helper.getProgress(), 0f);
        // helperViews follows the id order, second before first, not the order of the children in
        // the parent.
        assertArrayEquals(new View[]{second, first}, helper.helperViews);
    }
}
