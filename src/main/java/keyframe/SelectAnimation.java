/*
 * Keyframe and animated types are the same T; the list passes straight to KeyframeAnimation.
 */
package keyframe;

import com.airbnb.lottie.value.Keyframe;

import java.util.List;

/** Animates a select value (type 0). */
public class SelectAnimation<T> extends KeyframeAnimation<T, T> {
    public SelectAnimation(List<Keyframe<T>> keyframes) {
        super(keyframes);
    }
}
