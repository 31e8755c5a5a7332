package app.animatable;

import java.util.List;

import keyframe.FloatAnimation;
import keyframe.KeyframeAnimation;
import value.AnimationKeyframe;

public class FloatKeyframes extends BaseKeyframes<Float, Float> {
    public FloatKeyframes(List<AnimationKeyframe<Float>> list) {
        super(list);
    }

    @Override
    public KeyframeAnimation<Float, Float> createNewKeyAnim() {
        return new FloatAnimation(this.keyframes);
    }
}
