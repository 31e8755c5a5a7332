/*
 * Fixes both type parameters to Integer and passes the keyframes on unchanged.
 */
package keyframe;

import com.airbnb.lottie.value.Keyframe;

import java.util.List;

/** Animates an integer property. */
public class IntegerAnimation extends KeyframeAnimation<Integer, Integer> {
    public IntegerAnimation(List<Keyframe<Integer>> keyframes) {
        super(keyframes);
    }
}
