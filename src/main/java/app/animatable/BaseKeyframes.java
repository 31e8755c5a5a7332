package app.animatable;

import java.util.Arrays;
import java.util.List;

import value.AnimationKeyframe;

public abstract class BaseKeyframes<V, O> implements AnimatableValue<V, O> {
    public final List<AnimationKeyframe<V>> keyframes;

    public BaseKeyframes(List<AnimationKeyframe<V>> list) {
        this.keyframes = list;
    }

    @Override
    public List<AnimationKeyframe<V>> getKeyframes() {
        return this.keyframes;
    }

    @Override
    public boolean isStatic() {
        return this.keyframes.isEmpty() || (this.keyframes.size() == 1 && this.keyframes.get(0).isStatic());
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        if (!this.keyframes.isEmpty()) {
            sb.append("values=");
            sb.append(Arrays.toString(this.keyframes.toArray()));
        }
        return sb.toString();
    }
}
