/*
 * Checks ReedSolomonPoly in two roles. It appends error-correction codewords to a message over a
 * GaloisField, and it does polynomial arithmetic over a ModulusField of integers mod 929. ecOf
 * pads the data with ecBytes zero slots, lets encode fill them and returns just those slots.
 * Coefficients run from the highest degree down, so {1, 928} is x - 1, and toString drops leading
 * zeros.
 */
package app.ecc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import app.modulus.ModulusField;

import java.util.Arrays;

import org.junit.Test;

public class ReedSolomonPolyTest {
    private static int[] ecOf(GaloisField field, int[] data, int ecBytes) {
        // copyOf fills the ecBytes extra slots with zeros, which encode then overwrites.
        int[] message = Arrays.copyOf(data, data.length + ecBytes);
        new ReedSolomonPoly(field).encode(message, ecBytes);
        return Arrays.copyOfRange(message, data.length, message.length);
    }

    @Test
    public void appendsErrorCorrectionCodewords() {
        // Expected codewords from ZXing's ReedSolomonEncoder.
        GaloisField qr = new GaloisField(0x11D, 256, 0);
        assertArrayEquals(new int[]{196, 35, 39, 119, 235, 215, 231, 226, 93, 23},
                ecOf(qr, new int[]{32, 91, 11, 120, 209, 114, 220, 77, 67, 64, 236, 17, 236, 17, 236, 17}, 10));
        assertArrayEquals(new int[]{67, 28, 162, 70, 186}, ecOf(qr, new int[]{1, 2, 3, 4, 5}, 5));
        GaloisField dataMatrix = new GaloisField(0x12D, 256, 1);
        assertArrayEquals(new int[]{32, 173, 174, 11, 127}, ecOf(dataMatrix, new int[]{1, 2, 3, 4, 5}, 5));
        // encode rejects zero ecBytes, and also an array no longer than ecBytes, because that
        // leaves no data.
        assertEquals("No error correction bytes", assertThrows(IllegalArgumentException.class,
                () -> new ReedSolomonPoly(qr).encode(new int[3], 0)).getMessage());
        assertEquals("No data bytes provided", assertThrows(IllegalArgumentException.class,
                () -> new ReedSolomonPoly(qr).encode(new int[3], 3)).getMessage());
    }

    @Test
    public void polynomialArithmeticModulo929() {
        // Expected values from ZXing's PDF417 ModulusPoly.
        ModulusField field = new ModulusField(929);
        ReedSolomonPoly xPlus1 = new ReedSolomonPoly(field, new int[]{1, 1});
        ReedSolomonPoly xMinus1 = new ReedSolomonPoly(field, new int[]{1, 928});
        ReedSolomonPoly product = xPlus1.multiply(xMinus1);
        assertEquals("x^2 + 928", product.toString());
        // (x + 1)(x - 1) = x^2 - 1: at 0 that is -1, written as 928; at 2 it is 3.
        assertEquals(928, product.evaluateAt(0));
        assertEquals(0, product.evaluateAt(1));
        assertEquals(3, product.evaluateAt(2));
        // 5 - 7 = -2, which reduces to 927.
        assertEquals("927", new ReedSolomonPoly(field, new int[]{5}).subtract(new ReedSolomonPoly(field, new int[]{7})).toString());
        assertEquals("3x + 1", new ReedSolomonPoly(field, new int[]{0, 0, 3, 1}).toString());
        // 2*100 + 3*10 + 5 = 235, which is below 929, so no reduction is needed.
        assertEquals(235, new ReedSolomonPoly(field, new int[]{2, 3, 5}).evaluateAt(10));
        // 3 * 928 = 2784 = 2*929 + 926.
        assertEquals("3x + 926", xMinus1.scale(3).toString());
        // (x + 1) + (x + 928) = 2x + 929, and 929 reduces to 0, so the constant drops out.
        assertEquals("2x", xPlus1.add(xMinus1).toString());
    }
}
