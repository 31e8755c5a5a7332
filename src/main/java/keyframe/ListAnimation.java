/*
 * Both types are PointF; the wildcard parameter accepts a list of any Keyframe subtype.
 */
package keyframe;

import android.graphics.PointF;

import com.airbnb.lottie.value.Keyframe;

import java.util.List;

/** Animates a point along the list of its keyframes. */
public class ListAnimation extends KeyframeAnimation<PointF, PointF> {
    public ListAnimation(List<? extends Keyframe<PointF>> keyframes) {
        super(keyframes);
    }
}
