/*
 * Keyframes whose type code selects the animation: 0 and 1 both build a ModeAnimation and pass the
 * code on as its mode, while any other value builds a SwitchAnimation.
 */
package app.animatable;

import java.util.List;

import keyframe.KeyframeAnimation;
import keyframe.ModeAnimation;
import keyframe.SwitchAnimation;

public class SwitchKeyframes extends BaseKeyframes {
    public final int type;

    public SwitchKeyframes(List keyframes, int type) {
        super(keyframes);
        this.type = type;
    }

    @Override
    public KeyframeAnimation createNewKeyAnim() {
        switch (this.type) {
            case 0:
                return new ModeAnimation(this.keyframes, 0);
            case 1:
                return new ModeAnimation(this.keyframes, 1);
            default:
                return new SwitchAnimation(this.keyframes);
        }
    }
}
