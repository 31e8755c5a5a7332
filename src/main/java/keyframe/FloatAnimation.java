/*
 * Fixes both type parameters to Float; the keyframes list is stored unchanged by
 * KeyframeAnimation.
 */
package keyframe;

import com.airbnb.lottie.value.Keyframe;

import java.util.List;

/** Animates a float property. */
public class FloatAnimation extends KeyframeAnimation<Float, Float> {
    public FloatAnimation(List<Keyframe<Float>> keyframes) {
        super(keyframes);
    }
}
