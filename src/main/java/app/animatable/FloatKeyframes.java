/*
 * Float keyframes in which each createNewKeyAnim call returns a new FloatAnimation over the same
 * keyframe list.
 */
package app.animatable;

import java.util.List;

import keyframe.FloatAnimation;
import keyframe.KeyframeAnimation;
import com.airbnb.lottie.value.Keyframe;

public class FloatKeyframes extends BaseKeyframes<Float, Float> {
    public FloatKeyframes(List<Keyframe<Float>> list) {
        super(list);
    }

    @Override
    public KeyframeAnimation<Float, Float> createNewKeyAnim() {
        return new FloatAnimation(this.keyframes);
    }
}
