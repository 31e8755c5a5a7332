/*
 * Integer keyframes carrying a type code that picks the animation class. Type 0 builds a
 * PrimaryIntegerAnimation and every other value builds an IntegerAnimation through
 * createIntegerAnimation, which callers can also call directly to skip the type check.
 */
package app.animatable;

import java.util.List;

import keyframe.IntegerAnimation;
import keyframe.KeyframeAnimation;
import keyframe.PrimaryIntegerAnimation;

public class IntegerKeyframes extends BaseKeyframes {
    public final int type;

    public IntegerKeyframes(List keyframes, int type) {
        super(keyframes);
        this.type = type;
    }

    @Override
    public KeyframeAnimation createNewKeyAnim() {
        switch (this.type) {
            case 0:
                return new PrimaryIntegerAnimation(this.keyframes);
            default:
                return createIntegerAnimation();
        }
    }

    public IntegerAnimation createIntegerAnimation() {
        return new IntegerAnimation(this.keyframes);
    }
}
