/*
 * Checks every field of ViewingConditions.DEFAULT against CAM16 values worked out by hand. The
 * fields covered are background luminance, achromatic response, the induction and surround
 * factors, the per-channel discount factors, luminance adaptation and z. Most tolerances are 1e-5,
 * so a changed constant or a reordered formula step shows up.
 */
package app.async;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Expected values are the CAM16 default viewing conditions worked out by hand. */
public class ViewingConditionsTest {

    @Test
    public void defaultMatchesCam16StandardConditions() {
        ViewingConditions vc = ViewingConditions.DEFAULT;
        // Y(L*=50) = 100 * (66/116)^3 = 18.4187, so n = 0.184187.
        assertEquals(0.184187f, vc.backgroundLuminance, 1e-5f);
        // aw = (2 Ra + Ga + 0.05 Ba) * Nbb for the D65 white.
        assertEquals(29.981f, vc.achromaticResponse, 1e-3f);
        // Nbb = Ncb = 0.725 / n^0.2.
        assertEquals(1.016919f, vc.brightnessFactor, 1e-5f);
        // Ncb comes from the same formula as Nbb, so both fields hold 1.016919.
        assertEquals(1.016919f, vc.surroundFactor, 1e-5f);
        // Average surround: c = 0.69, Nc = 1.0.
        assertEquals(0.69f, vc.chromaticityFactor, 0f);
        // c and Nc are taken from the surround table rather than computed, so they are compared
        // with zero tolerance.
        assertEquals(1.0f, vc.colorfulnessFactor, 0f);
        // D = 0.845090 applied to the white's cone responses (97.5553, 101.6469, 108.4769).
        assertArrayEquals(new float[] {1.021178f, 0.986308f, 0.933961f}, vc.rgbDFactors, 1e-5f);
        // La = 200/pi * 0.184187 = 11.7257, so FL = 0.1 * cbrt(5 La) = 0.388481 and FL^0.25 = 0.789483.
        assertEquals(0.388481f, vc.luminanceAdaptation, 1e-5f);
        // The fourth root of 0.388481 is 0.789483.
        assertEquals(0.789483f, vc.fourthRootAdaptation, 1e-5f);
        // z = 1.48 + sqrt(n).
        assertEquals(1.909170f, vc.zFactor, 1e-5f);
    }
}
