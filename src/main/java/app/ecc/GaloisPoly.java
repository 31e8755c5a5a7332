/*
 * Stores a polynomial as a coefficient array over a GaloisField and provides addition, full
 * multiplication and scaling by a monomial. Each coefficient product goes to the field's
 * table-based multiply. Every result passes back through the constructor, which strips leading
 * zeros, so getDegree and isZero stay correct after any operation. An array with no leading zero
 * is kept as given, not copied, so later writes to it show through.
 */
package app.ecc;

/**
 * A polynomial over a {@link GaloisField}, coefficients highest degree first. Leading zeros are
 * stripped on construction, so {0} is the only form of zero and getDegree is length - 1.
 */
public final class GaloisPoly {
    public final GaloisField field;
    public final int[] coefficients;

    public GaloisPoly(GaloisField field, int[] coefficients) {
        // An empty array has no degree, so it is rejected.
        if (coefficients.length == 0) {
            throw new IllegalArgumentException();
        }
        this.field = field;
        int first = 0;
        // The scan stops at the last element, so an all-zero array keeps a single 0 and becomes
        // {0}.
        while (first < coefficients.length - 1 && coefficients[first] == 0) {
            first++;
        }
        if (first == 0) {
            this.coefficients = coefficients;
        } else {
            this.coefficients = new int[coefficients.length - first];
            System.arraycopy(coefficients, first, this.coefficients, 0, this.coefficients.length);
        }
    }

    public int getDegree() {
        return coefficients.length - 1;
    }

    public boolean isZero() {
        // After stripping, {0} is the only array whose leading coefficient is zero.
        return coefficients[0] == 0;
    }

    /** The coefficient of x^degree. */
    public int getCoefficient(int degree) {
        // The index is reversed: for {3, 0, 7}, getCoefficient(0) is 7 and getCoefficient(2) is 3.
        return coefficients[coefficients.length - 1 - degree];
    }

    /**
     * In characteristic 2 both are XOR, term by term, aligned at the constant term. A zero
     * operand returns the other instance.
     */
    public GaloisPoly addOrSubtract(GaloisPoly other) {
        if (isZero()) {
            return other;
        }
        if (other.isZero()) {
            return this;
        }
        int[] longer = coefficients.length >= other.coefficients.length ? coefficients : other.coefficients;
        int[] shorter = longer == coefficients ? other.coefficients : coefficients;
        int[] sum = longer.clone();
        // Alignment is at the constant term: {1, 2, 3} + {4, 5} has offset 1 and gives {1, 2^4,
        // 3^5} = {1, 6, 6}.
        int offset = longer.length - shorter.length;
        for (int i = 0; i < shorter.length; i++) {
            sum[offset + i] ^= shorter[i];
        }
        return new GaloisPoly(field, sum);
    }

    public GaloisPoly multiply(GaloisPoly other) {
        if (isZero() || other.isZero()) {
            return field.zero;
        }
        // Degrees m and n give a product of degree m + n, which needs (m + 1) + (n + 1) - 1 slots.
        int[] product = new int[coefficients.length + other.coefficients.length - 1];
        for (int i = 0; i < coefficients.length; i++) {
            for (int j = 0; j < other.coefficients.length; j++) {
                // Partial products that land on the same power are summed with XOR, which is
                // addition in the field.
                product[i + j] ^= field.multiply(coefficients[i], other.coefficients[j]);
            }
        }
        return new GaloisPoly(field, product);
    }

    /** this · coefficient · x^degree. */
    public GaloisPoly multiplyByMonomial(int degree, int coefficient) {
        if (coefficient == 0) {
            return field.zero;
        }
        // The extra degree slots at the end stay 0, which shifts every term up by x^degree. {2, 1}
        // times 3x gives {2·3, 1·3, 0}, with the products taken in the field.
        int[] product = new int[coefficients.length + degree];
        for (int i = 0; i < coefficients.length; i++) {
            product[i] = field.multiply(coefficients[i], coefficient);
        }
        return new GaloisPoly(field, product);
    }
}
