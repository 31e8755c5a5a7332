/*
 * Builds the exponent and logarithm tables once, in the constructor, so that multiply and inverse
 * are plain table lookups. GaloisPoly calls multiply for every coefficient product and takes its
 * zero polynomial from here. buildMonomial gives the one-term polynomials that polynomial
 * arithmetic scales by.
 */
package app.ecc;

/**
 * The finite field GF(size), size a power of two, built from a primitive polynomial. Elements are
 * ints below size; addition is XOR and multiplication goes through power and logarithm tables of
 * the generator alpha = x. generatorBase is the power of alpha the Reed-Solomon generator
 * polynomial starts at: QR codes use (0x11D, 256, 0), Data Matrix (0x12D, 256, 1), MaxiCode
 * (0x43, 64, 1). Two fields are equal only when they are the same instance.
 */
public final class GaloisField {
    /** expTable[i] is alpha^i; index size - 1 wraps back to 1. */
    public final int[] expTable;
    /** logTable[a] is i with alpha^i = a, for a != 0. */
    private final int[] logTable;
    public final int size;
    public final int generatorBase;
    /** The zero polynomial over this field. */
    public final GaloisPoly zero;

    public GaloisField(int primitive, int size, int generatorBase) {
        this.size = size;
        this.generatorBase = generatorBase;
        this.expTable = new int[size];
        this.logTable = new int[size];
        // element starts at alpha^0 = 1; each pass stores it and then multiplies it by x.
        int element = 1;
        for (int power = 0; power < size; power++) {
            expTable[power] = element;
            // Multiply by x; a carry out of the field reduces by the primitive polynomial.
            element <<= 1;
            // Example for size 256 and primitive 0x11D: 128 << 1 = 256 reaches size, and 256 ^ 285
            // = 29, so alpha^8 is 29.
            if (element >= size) {
                element ^= primitive;
            }
        }
        // The loop stops before size - 1, so logTable[1] keeps 0 and is not overwritten by the
        // wrapped entry. logTable[0] stays 0 and has no meaning.
        for (int power = 0; power < size - 1; power++) {
            logTable[expTable[power]] = power;
        }
        this.zero = new GaloisPoly(this, new int[]{0});
    }

    public int multiply(int a, int b) {
        if (a == 0 || b == 0) {
            return 0;
        }
        // Logarithms add modulo size - 1, the size of the multiplicative group. In GF(256),
        // alpha^200 · alpha^100 = alpha^(300 mod 255) = alpha^45.
        return expTable[(logTable[a] + logTable[b]) % (size - 1)];
    }

    /** The multiplicative inverse; 0 has none and throws ArithmeticException. */
    public int inverse(int a) {
        if (a == 0) {
            throw new ArithmeticException("0 has no inverse");
        }
        // alpha^(size-1-log a) · alpha^(log a) = alpha^(size-1) = 1. The modulo sends a = 1 (log
        // 0) to index 0 instead of size - 1, and both entries hold 1.
        return expTable[(size - 1 - logTable[a]) % (size - 1)];
    }

    /** coefficient · x^degree; a zero coefficient gives {@link #zero}. */
    public GaloisPoly buildMonomial(int degree, int coefficient) {
        if (coefficient == 0) {
            return zero;
        }
        // Because coefficients run highest degree first, the coefficient goes at index 0 and the
        // trailing degree slots stay 0, so buildMonomial(2, 5) is {5, 0, 0}.
        int[] coefficients = new int[degree + 1];
        coefficients[0] = coefficient;
        return new GaloisPoly(this, coefficients);
    }
}
