/*
 * Holds no keyframes of its own; the point's x and y live in xAnimation and yAnimation.
 */
package keyframe;

import android.graphics.PointF;

import com.airbnb.lottie.value.Keyframe;

import java.util.Collections;

/** Animates a point whose x and y each come from their own float animation. */
public class SplitDimensionAnimation extends KeyframeAnimation<PointF, PointF> {
    public final KeyframeAnimation<Float, Float> xAnimation;
    public final KeyframeAnimation<Float, Float> yAnimation;

    public SplitDimensionAnimation(KeyframeAnimation<Float, Float> xAnimation,
                                   KeyframeAnimation<Float, Float> yAnimation) {
        // An empty typed list satisfies the base constructor, so keyframes is always empty for
        // this class.
        super(Collections.<Keyframe<PointF>>emptyList());
        this.xAnimation = xAnimation;
        this.yAnimation = yAnimation;
    }
}
