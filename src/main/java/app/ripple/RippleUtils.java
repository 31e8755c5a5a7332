/*
 * Builds an oval ripple drawable and checks ripple colors and state sets. The factory masks the
 * ripple to an inset oval and colors it from the theme's colorControlHighlight, falling back to
 * transparent. The static helpers replace a null color list with transparent and test a state set
 * for being enabled and active.
 */
package app.ripple;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.util.Log;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;

import com.applovin.sdk.R;
import com.google.android.material.resources.MaterialAttributes;

public class RippleUtils {
    public static class RippleDrawableFactory {
        private static Drawable createRippleDrawable(Context context, int borderWidth) {
            GradientDrawable maskDrawable = new GradientDrawable();
            // The mask only needs to be opaque.
            maskDrawable.setColor(Color.WHITE);
            maskDrawable.setShape(GradientDrawable.OVAL);
            // Insetting the mask by borderWidth on every side keeps the ripple inside the border.
            // With borderWidth 4 on a 48 by 48 view, the oval spans 40 by 40.
            InsetDrawable insetMask = new InsetDrawable(maskDrawable, borderWidth, borderWidth, borderWidth, borderWidth);
            ColorStateList highlightColors = null;
            ColorStateList endColors = ColorStateList.valueOf(Color.TRANSPARENT);
            TypedValue tv = MaterialAttributes.resolve(context, R.attr.colorControlHighlight);
            if (tv != null) {
                // A nonzero resource id means the attribute points at a color resource, possibly a
                // state list; otherwise data holds the raw color.
                if (tv.resourceId != 0) {
                    highlightColors = ContextCompat.getColorStateList(context, tv.resourceId);
                } else {
                    highlightColors = ColorStateList.valueOf(tv.data);
                }
            }
            if (highlightColors == null) {
                highlightColors = endColors;
            }
            // Null content leaves only the ripple, drawn inside the mask.
            return new RippleDrawable(highlightColors, null, insetMask);
        }

        public static Drawable createDrawable(Context context, int borderWidth) {
            return createRippleDrawable(context, borderWidth);
        }
    }

    public static final int[] ENABLED_PRESSED_STATE;
    static {
        ENABLED_PRESSED_STATE = new int[]{android.R.attr.state_enabled, android.R.attr.state_pressed};
    }
    public static final String TAG = RippleUtils.class.getSimpleName();

    public static ColorStateList sanitizeColorStateList(ColorStateList originalColor) {
        if (originalColor != null) {
            // Warns only on API 22 to 27, and only when the default color is fully transparent
            // while the enabled and pressed state has some alpha. The color list is returned
            // unchanged either way.
            if (Build.VERSION.SDK_INT >= 22 && Build.VERSION.SDK_INT <= 27 && Color.alpha(originalColor.getDefaultColor()) == 0 && Color.alpha(originalColor.getColorForState(ENABLED_PRESSED_STATE, 0)) != 0) {
                Log.w(TAG,
                        "Use a non-transparent color for the default color as it will be used to finish ripple animations.");
            }
            return originalColor;
        }
        return ColorStateList.valueOf(Color.TRANSPARENT);
    }

    public static boolean isEnabledAndActive(int[] stateSet) {
        boolean hasPressedState = false;
        boolean hasEnabled = false;
        // For example, {enabled, pressed} gives true, {pressed} alone gives false, and an empty
        // set gives false.
        for (int s : stateSet) {
            if (s == android.R.attr.state_enabled)
                hasEnabled = true;
             else
                if ((s == android.R.attr.state_focused) || (s == android.R.attr.state_pressed) || (s == android.R.attr.state_hovered))
                    hasPressedState = true;

        }
        return hasEnabled && hasPressedState;
    }
}
