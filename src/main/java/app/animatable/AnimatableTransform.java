package app.animatable;

import android.graphics.PointF;

import content.ContentNode;
import core.CompositionDrawable;
import layer.LayerBase;
import model.NodeModel;

public class AnimatableTransform implements NodeModel {
    public final UpcAWriter anchorPoint;
    public final AnimatableValue<PointF, PointF> position;
    public final SelectKeyframes scale;
    public final FloatKeyframes rotation;
    public final SelectKeyframes skew;
    public final FloatKeyframes skewAngle;
    public final FloatKeyframes opacity;
    public final FloatKeyframes startOpacity;
    public final FloatKeyframes endOpacity;

    public AnimatableTransform() {
        this(null, null, null, null, null, null, null, null, null);
    }

    public AnimatableTransform(UpcAWriter upcAWriter, AnimatableValue<PointF, PointF> positionValue, SelectKeyframes selectKeyframes, FloatKeyframes floatKeyframes, SelectKeyframes selectKeyframes2, FloatKeyframes floatKeyframes2, FloatKeyframes floatKeyframes3, FloatKeyframes floatKeyframes4, FloatKeyframes floatKeyframes5) {
        this.anchorPoint = upcAWriter;
        this.position = positionValue;
        this.scale = selectKeyframes;
        this.rotation = floatKeyframes;
        this.skew = selectKeyframes2;
        this.skewAngle = floatKeyframes2;
        this.opacity = floatKeyframes3;
        this.startOpacity = floatKeyframes4;
        this.endOpacity = floatKeyframes5;
    }

    @Override
    public ContentNode createNode(CompositionDrawable drawable, LayerBase layer) {
        return null;
    }
}
