/*
 * KeyframeAnimation whose keyframes and output share type T; it just hands the keyframes to the
 * superclass.
 */
package keyframe;

import com.airbnb.lottie.value.Keyframe;

import java.util.List;

/** Animates a switch value whose type is neither 0 nor 1. */
public class SwitchAnimation<T> extends KeyframeAnimation<T, T> {
    public SwitchAnimation(List<Keyframe<T>> keyframes) {
        super(keyframes);
    }
}
