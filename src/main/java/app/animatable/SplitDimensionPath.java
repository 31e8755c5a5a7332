/*
 * Animates a point from two separate float keyframe series, one for x and one for y, instead of
 * one list of point keyframes. createNewKeyAnim builds a fresh animation for each axis and joins
 * them in a SplitDimensionAnimation, and the value is static only when both axes are. There is no
 * combined keyframe list, so getKeyframes always throws UnsupportedOperationException.
 */
package app.animatable;

import android.graphics.PointF;

import java.util.List;

import keyframe.KeyframeAnimation;
import keyframe.SplitDimensionAnimation;
import com.airbnb.lottie.value.Keyframe;

public class SplitDimensionPath implements AnimatableValue<PointF, PointF> {
    public final FloatKeyframes xDimension;
    public final FloatKeyframes yDimension;

    public SplitDimensionPath(FloatKeyframes xDimension, FloatKeyframes yDimension) {
        this.xDimension = xDimension;
        this.yDimension = yDimension;
    }

    @Override
    public List<Keyframe<PointF>> getKeyframes() {
        throw new UnsupportedOperationException("Cannot call getKeyframes on AnimatableSplitDimensionPathValue.");
    }

    @Override
    public KeyframeAnimation<PointF, PointF> createNewKeyAnim() {
        return new SplitDimensionAnimation(this.xDimension.createNewKeyAnim(), this.yDimension.createNewKeyAnim());
    }

    @Override
    public boolean isStatic() {
        return this.xDimension.isStatic() && this.yDimension.isStatic();
    }
}
