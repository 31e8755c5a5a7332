/*
 * Helpers that apply a ColorStateList tint to a Drawable through DrawableCompat, and that turn a
 * tint into a color filter for the drawable's current state.
 */
package tint;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;

import androidx.core.graphics.drawable.DrawableCompat;

public final class TintUtils {
  public static Drawable tintDrawable(
      Drawable candidateDrawable, ColorStateList tint, PorterDuff.Mode tintMode) {
    boolean useV4Tint = Build.VERSION.SDK_INT < Build.VERSION_CODES.M;
    if (candidateDrawable == null) {
      return null;
    } else if (tint != null) {
      // Wrapping and mutating give a drawable whose tint mode can change without affecting others
      // that share its constant state.
      candidateDrawable = DrawableCompat.wrap(candidateDrawable).mutate();
      if (tintMode != null) {
        DrawableCompat.setTintMode(candidateDrawable, tintMode);
      }
    } else if (useV4Tint) {
      // Below API 23 with no tint, the drawable is still mutated in place and the same instance is
      // returned.
      candidateDrawable.mutate();
    }
    return candidateDrawable;
  }

  public static PorterDuffColorFilter createTintFilter(
      Drawable drawable, ColorStateList tint, PorterDuff.Mode tintMode) {
    if (tint == null || tintMode == null) {
      return null;
    }
    // Falls back to transparent when the tint defines no color for the drawable's state.
    int color = tint.getColorForState(drawable.getState(), Color.TRANSPARENT);
    return new PorterDuffColorFilter(color, tintMode);
  }
}
