/*
 * Holds the fixed inputs of CAM16 color appearance math; the static initializer builds the one
 * shared DEFAULT set. The defaults use the white point and the XYZ-to-CAM16 RGB matrix from
 * ColorMath, with the background and the adapting luminance both taken from the Y of L* 50.
 */
package app.async;

import color.ColorMath;

public final class ViewingConditions {
    public static final ViewingConditions DEFAULT;
    public final float backgroundLuminance;
    public final float achromaticResponse;
    public final float brightnessFactor;
    public final float surroundFactor;
    public final float chromaticityFactor;
    public final float colorfulnessFactor;
    public final float[] rgbDFactors;
    public final float luminanceAdaptation;
    public final float fourthRootAdaptation;
    public final float zFactor;

    public ViewingConditions(float backgroundLuminance, float achromaticResponse, float brightnessFactor, float surroundFactor, float chromaticityFactor, float colorfulnessFactor, float[] rgbDFactors, float luminanceAdaptation, float fourthRootAdaptation, float zFactor) {
        this.backgroundLuminance = backgroundLuminance;
        this.achromaticResponse = achromaticResponse;
        this.brightnessFactor = brightnessFactor;
        this.surroundFactor = surroundFactor;
        this.chromaticityFactor = chromaticityFactor;
        this.colorfulnessFactor = colorfulnessFactor;
        this.rgbDFactors = rgbDFactors;
        this.luminanceAdaptation = luminanceAdaptation;
        this.fourthRootAdaptation = fourthRootAdaptation;
        this.zFactor = zFactor;
    }

    static {
        float[] whitePoint = ColorMath.WHITE_POINT;
        float adaptingLuminance = (float) (ColorMath.yFromLstar(50.0f) * 63.66197723675813 / 100.0);
        float[][] toRgb = ColorMath.XYZ_TO_CAM16_RGB;
        // Each of rW, gW and bW is one row of the matrix dotted with the white point, giving the
        // RGB response of the white.
        float rW = (whitePoint[0] * toRgb[0][0]) + (whitePoint[1] * toRgb[0][1]) + (whitePoint[2] * toRgb[0][2]);
        float gW = (whitePoint[0] * toRgb[1][0]) + (whitePoint[1] * toRgb[1][1]) + (whitePoint[2] * toRgb[1][2]);
        float bW = (whitePoint[0] * toRgb[2][0]) + (whitePoint[1] * toRgb[2][1]) + (whitePoint[2] * toRgb[2][2]);
        float surround = 0.655f;
        // The test compares two constants and always holds, so surround always ends at 0.69.
        if (1.0f >= 0.9d) {
            surround = 0.69f;
        }
        float degree = (1.0f - ((float) Math.exp((-adaptingLuminance - 42.0f) / 92.0f)) * 0.2777778f) * 1.0f;
        // Clamp the degree of adaptation to [0, 1]
        if (degree > 1.0) {
            degree = 1.0f;
        } else if (degree < 0.0) {
            degree = 0.0f;
        }
        // Each factor blends full adaptation, 100 / rW, with none, 1, by degree: at degree 1 it is
        // 100 / rW and at degree 0 it is exactly 1.
        float[] rgbD = {100.0f / rW * degree + 1.0f - degree, 100.0f / gW * degree + 1.0f - degree, 100.0f / bW * degree + 1.0f - degree};
        float k = 1.0f / (5.0f * adaptingLuminance + 1.0f);
        float k4 = k * k * k * k;
        float k4F = 1.0f - k4;
        // A larger adapting luminance shrinks k toward 0, so k4 fades and fl tends toward 0.1
        // times the cube root of 5 times the luminance.
        float fl = 0.1f * k4F * k4F * ((float) Math.cbrt(adaptingLuminance * 5.0)) + k4 * adaptingLuminance;
        float n = ColorMath.yFromLstar(50.0f) / whitePoint[1];
        float z = ((float) Math.sqrt(n)) + 1.48f;
        float nbb = 0.725f / ((float) Math.pow(n, 0.2d));
        float[] rgbAFactors = new float[3];
        rgbAFactors[0] = (float) Math.pow(rgbD[0] * fl * rW / 100.0, 0.42d);
        rgbAFactors[1] = (float) Math.pow(rgbD[1] * fl * gW / 100.0, 0.42d);
        rgbAFactors[2] = (float) Math.pow(rgbD[2] * fl * bW / 100.0, 0.42d);
        // The adapted white responses go through the 0.42 power and then the compression 400 x /
        // (x + 27.13), which stays below 400 for any positive x.
        float[] rgbA = {(rgbAFactors[0] * 400.0f) / (rgbAFactors[0] + 27.13f), (rgbAFactors[1] * 400.0f) / (27.13f + rgbAFactors[1]), (400.0f * rgbAFactors[2]) / (rgbAFactors[2] + 27.13f)};
        // By position, n becomes backgroundLuminance and the weighted sum 2R + G + 0.05B times nbb
        // becomes achromaticResponse. nbb fills both brightnessFactor and surroundFactor, surround
        // goes to chromaticityFactor, and the fourth root of fl goes to fourthRootAdaptation.
        DEFAULT = new ViewingConditions(n, ((rgbA[0] * 2.0f) + rgbA[1] + (rgbA[2] * 0.05f)) * nbb, nbb, nbb, surround, 1.0f, rgbD, fl, (float) Math.pow(fl, 0.25d), z);
    }
}
