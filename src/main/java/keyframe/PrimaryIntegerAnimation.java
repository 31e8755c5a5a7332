/*
 * Like IntegerAnimation, fixes both types to Integer and stores the keyframes unchanged.
 */
package keyframe;

import com.airbnb.lottie.value.Keyframe;

import java.util.List;

/** Animates the primary integer property of a value (type 0). */
public class PrimaryIntegerAnimation extends KeyframeAnimation<Integer, Integer> {
    public PrimaryIntegerAnimation(List<Keyframe<Integer>> keyframes) {
        super(keyframes);
    }
}
