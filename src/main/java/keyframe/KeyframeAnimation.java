/*
 * Keeps the keyframe list passed in, as the same reference, in one public final field that every
 * subclass inherits; subclasses only fix K and A.
 */
package keyframe;

import com.airbnb.lottie.value.Keyframe;

import java.util.List;

/**
 * Base of the keyframe animations an animatable value creates. K is the keyframe value type and
 * A the animated value type.
 */
public abstract class KeyframeAnimation<K, A> {
    public final List<? extends Keyframe<K>> keyframes;

    protected KeyframeAnimation(List<? extends Keyframe<K>> keyframes) {
        this.keyframes = keyframes;
    }
}
