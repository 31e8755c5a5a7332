/*
 * Same shape as SelectAnimation: one type T for keyframes and value, and the list is stored
 * unchanged.
 */
package keyframe;

import com.airbnb.lottie.value.Keyframe;

import java.util.List;

/** Animates a select value of any type other than 0. */
public class SelectFallbackAnimation<T> extends KeyframeAnimation<T, T> {
    public SelectFallbackAnimation(List<Keyframe<T>> keyframes) {
        super(keyframes);
    }
}
