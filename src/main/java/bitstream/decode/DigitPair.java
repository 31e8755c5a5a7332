/*
 * Holds one decoded digit pair. The constructor rejects out-of-range digits, so every instance
 * holds values 0..10. The caller resumes reading at nextPosition.
 */
package bitstream.decode;

import com.google.zxing.FormatException;

/** Two decoded digits 0..9, where 10 stands for FNC1, and the bit index after them. */
public final class DigitPair {
    public final int nextPosition;
    public final int firstDigit;
    public final int secondDigit;

    public DigitPair(int nextPosition, int firstDigit, int secondDigit) throws FormatException {
        // Anything outside 0..10 is not a digit: the bits are corrupt.
        if (firstDigit < 0 || firstDigit > 10 || secondDigit < 0 || secondDigit > 10) {
            throw FormatException.getFormatInstance();
        }
        this.nextPosition = nextPosition;
        this.firstDigit = firstDigit;
        this.secondDigit = secondDigit;
    }
}
