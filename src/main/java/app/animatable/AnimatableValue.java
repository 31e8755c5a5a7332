/*
 * Declares how a property supplies its keyframes and builds a new KeyframeAnimation that turns K
 * keyframes into A values.
 */
package app.animatable;

import com.airbnb.lottie.value.Keyframe;

import java.util.List;

import keyframe.KeyframeAnimation;

/**
 * An animatable property: its keyframes, whether it never changes, and the animation that plays
 * it.
 */
public interface AnimatableValue<K, A> {
    List<Keyframe<K>> getKeyframes();

    boolean isStatic();

    KeyframeAnimation<K, A> createNewKeyAnim();
}
