package app.animatable;

import android.graphics.PointF;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.animation.content.Content;
import com.airbnb.lottie.model.content.ContentModel;
import com.airbnb.lottie.model.layer.BaseLayer;

public class AnimatableTransform implements ContentModel {
    public final UpcAWriter anchorPoint;
    public final AnimatableValue<PointF, PointF> position;
    public final SelectKeyframes scale;
    public final FloatKeyframes rotation;
    public final SelectKeyframes opacity;
    public final FloatKeyframes startOpacity;
    public final FloatKeyframes endOpacity;
    public final FloatKeyframes skew;
    public final FloatKeyframes skewAngle;

    public AnimatableTransform() {
        this(null, null, null, null, null, null, null, null, null);
    }

    public AnimatableTransform(UpcAWriter upcAWriter, AnimatableValue<PointF, PointF> positionValue, SelectKeyframes selectKeyframes, FloatKeyframes floatKeyframes, SelectKeyframes selectKeyframes2, FloatKeyframes floatKeyframes2, FloatKeyframes floatKeyframes3, FloatKeyframes floatKeyframes4, FloatKeyframes floatKeyframes5) {
        this.anchorPoint = upcAWriter;
        this.position = positionValue;
        this.scale = selectKeyframes;
        this.rotation = floatKeyframes;
        this.opacity = selectKeyframes2;
        this.startOpacity = floatKeyframes2;
        this.endOpacity = floatKeyframes3;
        this.skew = floatKeyframes4;
        this.skewAngle = floatKeyframes5;
    }

    @Override
    public Content toContent(LottieDrawable drawable, LottieComposition composition, BaseLayer layer) {
        return null;
    }
}
