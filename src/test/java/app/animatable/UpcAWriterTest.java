/*
 * Checks that UpcAWriter encodes UPC-A as a fixed row of modules and refuses any other format.
 * Each encode returns a one-row BitMatrix, and row() turns it into a string of 0s and 1s so the
 * whole bar pattern is compared in one assertion.
 */
package app.animatable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;

import org.junit.Test;

public class UpcAWriterTest {
    /**
     * Reads only row 0, left to right, writing '1' for a set module and '0' otherwise; at height 1
     * that row is the whole symbol.
     */
    private static String row(BitMatrix matrix) {
        StringBuilder bits = new StringBuilder();
        for (int x = 0; x < matrix.getWidth(); x++) {
            bits.append(matrix.get(x, 0) ? '1' : '0');
        }
        return bits.toString();
    }

    @Test
    public void encodesUpcAThroughEan13() {
        // Expected rows from ZXing's UPCAWriter (margin 9).
        BitMatrix full = new UpcAWriter().encode("485963095124", BarcodeFormat.UPC_A, 0, 0, null);
        assertEquals(1, full.getHeight());
        assertEquals("00001010100011011011101100010001011010111101111010101011100101110100100111011001101101100101110010100000", row(full));
        // Eleven digits: the check digit is added.
        assertEquals("00001010011001001001101111010100011011000101011110101010001001001000111010011100101100110110110010100000",
                row(new UpcAWriter().encode("12345678901", BarcodeFormat.UPC_A, 0, 0)));
    }

    @Test
    public void refusesOtherFormats() {
        // The message names the refused format by its enum name, so EAN_13 is refused here even
        // though the test name says UPC-A is written through EAN-13.
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class,
                () -> new UpcAWriter().encode("485963095124", BarcodeFormat.EAN_13, 0, 0, null));
        assertEquals("Can only encode UPC-A, but got EAN_13", e.getMessage());
    }
}
