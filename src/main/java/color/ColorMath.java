/*
 * Holds the D65 white point and the CAM16 matrix as shared constants and converts lightness L* to
 * luminance Y.
 */
package color;

/** CIE and CAM16 constants and conversions used by the CAM16 viewing conditions. */
public final class ColorMath {
    /** D65 white point in CIE XYZ, with Y scaled to 100. */
    public static final float[] WHITE_POINT = {95.047f, 100.0f, 108.883f};

    /** Converts CIE XYZ to CAM16's cone-like RGB space (rows give R, G and B). */
    public static final float[][] XYZ_TO_CAM16_RGB = {
            {0.401288f, 0.650173f, -0.051461f},
            {-0.250268f, 1.204414f, 0.045854f},
            {-0.002079f, 0.048952f, 0.953127f}};

    private ColorMath() {
    }

    /**
     * CIE relative luminance Y (0..100) for lightness L*. Above L* = 8 the cube law applies,
     * below it the linear segment with slope 27/24389.
     */
    public static float yFromLstar(float lstar) {
        if (lstar > 8.0f) {
            // For L* = 50, f = 66/116 ≈ 0.569 and Y ≈ 18.4.
            double f = (lstar + 16.0) / 116.0;
            return (float) (f * f * f * 100.0);
        }
        // 24389/27 ≈ 903.3, so L* = 8 gives Y ≈ 0.886, the same value the cube branch gives at
        // that point, which keeps the curve continuous.
        return lstar / (24389.0f / 27.0f) * 100.0f;
    }
}
