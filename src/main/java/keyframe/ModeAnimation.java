/*
 * Stores mode beside the keyframes; nothing in this class checks that mode is 0 or 1.
 */
package keyframe;

import com.airbnb.lottie.value.Keyframe;

import java.util.List;

/** Animates a value in one of two modes, 0 or 1; mode 1 is also used for a static point. */
public class ModeAnimation<T> extends KeyframeAnimation<T, T> {
    public final int mode;

    public ModeAnimation(List<Keyframe<T>> keyframes, int mode) {
        super(keyframes);
        this.mode = mode;
    }
}
