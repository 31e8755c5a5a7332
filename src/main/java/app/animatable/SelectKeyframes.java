/*
 * Keyframes carrying a type code that picks the animation class: 0 yields a SelectAnimation and
 * any other value a SelectFallbackAnimation, both over the same keyframe list and built anew on
 * each call.
 */
package app.animatable;

import java.util.List;

import keyframe.KeyframeAnimation;
import keyframe.SelectAnimation;
import keyframe.SelectFallbackAnimation;

public class SelectKeyframes extends BaseKeyframes {
    public final int type;

    public SelectKeyframes(List keyframes, int type) {
        super(keyframes);
        this.type = type;
    }

    @Override
    public KeyframeAnimation createNewKeyAnim() {
        switch (this.type) {
            case 0:
                return new SelectAnimation(this.keyframes);
            default:
                return new SelectFallbackAnimation(this.keyframes);
        }
    }
}
