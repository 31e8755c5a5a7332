/*
 * Checks the animatable value classes of this package: which animation class each builds, when
 * each counts as static, how SplitDimensionPath pairs its x and y halves, and that
 * AnimatableTransform keeps its arguments in the right fields. Two shared lists drive every case:
 * STATIC, with one plain keyframe, and MOVING, with one interpolated keyframe. The int given to
 * IntegerKeyframes, SelectKeyframes and SwitchKeyframes chooses the animation class, so each value
 * is asserted on its own.
 */
package app.animatable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.view.animation.Interpolator;

import com.airbnb.lottie.value.Keyframe;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import keyframe.FloatAnimation;
import keyframe.IntegerAnimation;
import keyframe.ListAnimation;
import keyframe.ModeAnimation;
import keyframe.PrimaryIntegerAnimation;
import keyframe.SelectAnimation;
import keyframe.SelectFallbackAnimation;
import keyframe.SplitDimensionAnimation;
import keyframe.SwitchAnimation;

import org.junit.Test;

public class KeyframesTest {
    /**
     * Lottie's one-argument Keyframe has no interpolator, which is what makes it static.
     */
    private static final List<Keyframe<Float>> STATIC = Collections.singletonList(new Keyframe<>(1f));
    // A keyframe with an interpolator animates, so it is not static.
    private static final List<Keyframe<Float>> MOVING = Collections.singletonList(
            new Keyframe<>(null, 0f, 1f, (Interpolator) t -> t, 0f, 10f));

    @Test
    public void valuesMakeTheirAnimations() {
        assertTrue(new FloatKeyframes(STATIC).createNewKeyAnim() instanceof FloatAnimation);
        // For IntegerKeyframes, variant 0 builds PrimaryIntegerAnimation and variant 1 builds
        // IntegerAnimation.
        assertTrue(new IntegerKeyframes(STATIC, 0).createNewKeyAnim() instanceof PrimaryIntegerAnimation);
        assertTrue(new IntegerKeyframes(STATIC, 1).createNewKeyAnim() instanceof IntegerAnimation);
        assertTrue(new SelectKeyframes(STATIC, 0).createNewKeyAnim() instanceof SelectAnimation);
        assertTrue(new SelectKeyframes(STATIC, 1).createNewKeyAnim() instanceof SelectFallbackAnimation);
        // SwitchKeyframes gives a ModeAnimation carrying its variant for 0 and 1, and a
        // SwitchAnimation for any other value, here 2.
        assertEquals(0, ((ModeAnimation) new SwitchKeyframes(STATIC, 0).createNewKeyAnim()).mode);
        assertEquals(1, ((ModeAnimation) new SwitchKeyframes(STATIC, 1).createNewKeyAnim()).mode);
        assertTrue(new SwitchKeyframes(STATIC, 2).createNewKeyAnim() instanceof SwitchAnimation);
        // As Lottie's path value: a static first point animates as a point, else along the path.
        assertEquals(1, ((ModeAnimation) new UpcAWriter(STATIC).createNewKeyAnim()).mode);
        assertTrue(new UpcAWriter(MOVING).createNewKeyAnim() instanceof ListAnimation);
    }

    @Test
    public void staticOnlyWithOneStaticKeyframe() {
        assertTrue(new FloatKeyframes(STATIC).isStatic());
        // An empty list counts as static too.
        assertTrue(new FloatKeyframes(Collections.emptyList()).isStatic());
        assertFalse(new FloatKeyframes(MOVING).isStatic());
        // Two static keyframes still make the value non-static, so static means at most one
        // keyframe, and that one static.
        assertFalse(new FloatKeyframes(Arrays.asList(STATIC.get(0), STATIC.get(0))).isStatic());
        assertEquals("", new FloatKeyframes(Collections.emptyList()).toString());
        // UpcAWriter is not static either when its keyframe moves.
        assertFalse(new UpcAWriter(MOVING).isStatic());
    }

    @Test
    public void splitDimensionPathCombinesXAndY() {
        FloatKeyframes x = new FloatKeyframes(STATIC);
        FloatKeyframes y = new FloatKeyframes(MOVING);
        // One static half and one moving half, so both the pairing and the static check can be
        // told apart.
        SplitDimensionAnimation animation = (SplitDimensionAnimation) new SplitDimensionPath(x, y).createNewKeyAnim();
        // assertSame shows that each half's animation keeps the very list it was given, not a
        // copy.
        assertSame(STATIC, animation.xAnimation.keyframes);
        assertSame(MOVING, animation.yAnimation.keyframes);
        // The path is static only when both halves are static.
        assertTrue(new SplitDimensionPath(x, x).isStatic());
        assertFalse(new SplitDimensionPath(x, y).isStatic());
        // The whole message is compared, so rewording the exception fails this test.
        UnsupportedOperationException e = assertThrows(UnsupportedOperationException.class,
                () -> new SplitDimensionPath(x, y).getKeyframes());
        assertEquals("Cannot call getKeyframes on AnimatableSplitDimensionPathValue.", e.getMessage());
    }

    @Test
    public void transformKeepsLottiesArgumentOrder() {
        // Lottie's AnimatableTransform order: anchor, position, scale, rotation, opacity,
        // startOpacity, endOpacity, skew, skewAngle.
        SelectKeyframes opacity = new SelectKeyframes(STATIC, 0);
        FloatKeyframes start = new FloatKeyframes(STATIC), end = new FloatKeyframes(STATIC);
        FloatKeyframes skew = new FloatKeyframes(STATIC), skewAngle = new FloatKeyframes(STATIC);
        // The first four arguments may be null here; only the last five are checked.
        AnimatableTransform transform = new AnimatableTransform(null, null, null, null, opacity, start, end, skew, skewAngle);
        // start, end, skew and skewAngle share one type, so the compiler would not catch a swap;
        // distinct instances checked with assertSame do.
        assertSame(opacity, transform.opacity);
        assertSame(start, transform.startOpacity);
        assertSame(end, transform.endOpacity);
        assertSame(skew, transform.skew);
        assertSame(skewAngle, transform.skewAngle);
    }
}
