/*
 * Bundles the animatable properties of a transform (anchor point, position, scale, rotation,
 * opacity with its start and end values, and skew with its angle) as one content model. Each field
 * is set once by the constructor and may be null, and the no-argument constructor leaves all of
 * them null. Readers take the fields directly and build animations from them. toContent always
 * returns null, so this model produces no Content object of its own.
 */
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

    public AnimatableTransform(UpcAWriter anchorPoint, AnimatableValue<PointF, PointF> positionValue, SelectKeyframes scale, FloatKeyframes rotation, SelectKeyframes opacity, FloatKeyframes startOpacity, FloatKeyframes endOpacity, FloatKeyframes skew, FloatKeyframes skewAngle) {
        this.anchorPoint = anchorPoint;
        this.position = positionValue;
        this.scale = scale;
        this.rotation = rotation;
        this.opacity = opacity;
        this.startOpacity = startOpacity;
        this.endOpacity = endOpacity;
        this.skew = skew;
        this.skewAngle = skewAngle;
    }

    @Override
    public Content toContent(LottieDrawable drawable, LottieComposition composition, BaseLayer layer) {
        return null;
    }
}
