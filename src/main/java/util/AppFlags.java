/*
 * Holds two static flags read across the app and delegates math and colour work to ZXing's
 * MathUtils and Material's MaterialColors. The static fields are plain, unsynchronized fields that
 * other classes set and read.
 */
package util;

import android.view.View;

import com.google.android.material.color.MaterialColors;
import com.google.zxing.common.detector.MathUtils;
import com.torteren.clone.smart.data.Switch.data.transfer.app.R;

/** Process-wide flags and small shared helpers. */
public final class AppFlags {
    /**
     * The phone's Bluetooth role: true when this phone sends (the old phone), false when it
     * receives. Set before BluetoothHomePage opens.
     */
    public static boolean isSender;

    /** Shared default instance, created on first use by BufferTable. */
    public static AppFlags instance;

    /** The MaterialRadioButton styleable: buttonTint and useMaterialThemeColors. */
    public static final int[] materialRadioButtonAttrs = R.styleable.MaterialRadioButton;

    /** Rounds half away from zero: 2.5 gives 3 and -2.5 gives -3. */
    public static int round(float d) {
        // Adds 0.5 in the direction of d's sign, then truncates to int.
        return MathUtils.round(d);
    }

    /** Euclidean distance between (aX, aY) and (bX, bY). */
    public static float distance(float aX, float aY, float bX, float bY) {
        // Example: from (0, 0) to (3, 4) gives 5.
        return MathUtils.distance(aX, aY, bX, bY);
    }

    /** The colour the attribute resolves to in the view's theme; throws if it is not set. */
    public static int resolveColor(View view, int attr) {
        return MaterialColors.getColor(view, attr);
    }

    /** Draws overlay at overlayAlpha times its own alpha over background. */
    public static int blendColors(int background, int overlay, float overlayAlpha) {
        // An overlayAlpha of 0 returns background unchanged; 1 draws overlay at its own alpha.
        return MaterialColors.layer(background, overlay, overlayAlpha);
    }
}
