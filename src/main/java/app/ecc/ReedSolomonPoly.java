/*
 * Each constructor fixes a role through type, and the methods assume the matching contents. With
 * type 0, coefficients is a list of GaloisPoly generators indexed by degree; encode grows it on
 * demand and divides the shifted data by a generator to get check symbols. With type 1,
 * coefficients is an int array ordered from highest degree down, and the arithmetic methods work
 * through the ModulusField. Because field and coefficients are typed Object, each method casts
 * them, so calling one on the wrong role throws ClassCastException.
 */
package app.ecc;

import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.ArrayList;
import java.util.List;

import app.modulus.ModulusField;

/**
 * Shared holder whose meaning depends on {@link #type}: type 0 caches generator polynomials
 * for Reed-Solomon encoding, type 1 is a polynomial over a {@link ModulusField}, any other
 * type holds a pair of layouts.
 */
public final class ReedSolomonPoly {
    public final int type;
    public final Object field;
    public final Object coefficients;

    /**
     * An empty array throws. Leading zeros are removed so index 0 holds the leading coefficient,
     * and an all-zero input becomes {0}, the only form isZero accepts. Example: {0,0,3,1} becomes
     * {3,1} of degree 1. An array that needs no trimming is stored as given, not copied.
     */
    public ReedSolomonPoly(ModulusField field, int[] coefficients) {
        type = 1;
        if (coefficients.length == 0) {
            throw new IllegalArgumentException();
        }
        this.field = field;
        int length = coefficients.length;
        if (length > 1 && coefficients[0] == 0) {
            // Strip leading zero coefficients
            int firstNonZero = 1;
            while (firstNonZero < length && coefficients[firstNonZero] == 0) {
                firstNonZero++;
            }
            if (firstNonZero == length) {
                this.coefficients = new int[]{0};
            } else {
                int[] trimmed = new int[length - firstNonZero];
                System.arraycopy(coefficients, firstNonZero, trimmed, 0, trimmed.length);
                this.coefficients = trimmed;
            }
        } else {
            this.coefficients = coefficients;
        }
    }

    /**
     * Holder role: both Objects are just the layouts, so the polynomial methods' casts would fail
     * on such an instance.
     */
    public ReedSolomonPoly(ConstraintLayout rootLayout, FrameLayout container, int type) {
        this.type = type;
        this.field = rootLayout;
        this.coefficients = container;
    }

    /**
     * The list starts with the constant polynomial 1 as the degree-0 generator, so index i always
     * holds the generator of degree i.
     */
    public ReedSolomonPoly(GaloisField field) {
        type = 0;
        this.field = field;
        List<GaloisPoly> generators = new ArrayList<>();
        generators.add(new GaloisPoly(field, new int[]{1}));
        this.coefficients = generators;
    }

    /**
     * Replaces the last {@code ecBytes} entries of {@code toEncode} with the Reed-Solomon
     * error correction codewords of the preceding data.
     */
    @SuppressWarnings("unchecked")
    public void encode(int[] toEncode, int ecBytes) {
        if (ecBytes == 0) {
            throw new IllegalArgumentException("No error correction bytes");
        }
        int dataBytes = toEncode.length - ecBytes;
        if (dataBytes <= 0) {
            throw new IllegalArgumentException("No data bytes provided");
        }
        List<GaloisPoly> generators = (List<GaloisPoly>) coefficients;
        // Grows the cache up to degree ecBytes inclusive; each new generator is the previous one
        // times the two-term factor {1, expTable[degree-1+generatorBase]}. Example: with one
        // cached entry and ecBytes 3, degrees 1, 2 and 3 are added from expTable entries base,
        // base+1 and base+2, and the list reaches size 4.
        if (ecBytes >= generators.size()) {
            GaloisPoly lastGenerator = generators.get(generators.size() - 1);
            for (int degree = generators.size(); degree <= ecBytes; degree++) {
                GaloisField galoisField = (GaloisField) field;
                int[] factor = new int[2];
                factor[0] = 1;
                factor[1] = galoisField.expTable[degree - 1 + galoisField.generatorBase];
                lastGenerator = lastGenerator.multiply(new GaloisPoly(galoisField, factor));
                generators.add(lastGenerator);
            }
        }
        GaloisPoly generator = generators.get(ecBytes);
        // The data is multiplied by the monomial x^ecBytes with coefficient 1, leaving room for
        // ecBytes check symbols below it.
        int[] infoCoefficients = new int[dataBytes];
        System.arraycopy(toEncode, 0, infoCoefficients, 0, dataBytes);
        GaloisField galoisField = (GaloisField) field;
        GaloisPoly info = new GaloisPoly(galoisField, infoCoefficients).multiplyByMonomial(ecBytes, 1);

        // Polynomial long division of info by generator
        if (!info.field.equals(generator.field)) {
            throw new IllegalArgumentException("GenericGFPolys do not have same GenericGF field");
        }
        if (generator.isZero()) {
            throw new IllegalArgumentException("Divide by 0");
        }
        GaloisPoly quotient = info.field.zero;
        int denominatorLeadingTerm = generator.getCoefficient(generator.getDegree());
        int inverseDenominatorLeadingTerm = info.field.inverse(denominatorLeadingTerm);
        GaloisPoly remainder;
        GaloisPoly term;
        // Each pass divides the remainder's leading coefficient by the generator's leading one,
        // shifts the generator by the degree difference, and subtracts the result to cancel that
        // leading term. The loop ends once the remainder is zero or its degree falls below the
        // generator's degree, which is ecBytes, so at most ecBytes coefficients remain.
        for (remainder = info;
             remainder.getDegree() >= generator.getDegree() && !remainder.isZero();
             remainder = remainder.addOrSubtract(term)) {
            int degreeDifference = remainder.getDegree() - generator.getDegree();
            int scale = info.field.multiply(remainder.getCoefficient(remainder.getDegree()),
                    inverseDenominatorLeadingTerm);
            term = generator.multiplyByMonomial(degreeDifference, scale);
            quotient = quotient.addOrSubtract(info.field.buildMonomial(degreeDifference, scale));
        }
        GaloisPoly[] quotientAndRemainder = new GaloisPoly[]{quotient, remainder};
        int[] ecCoefficients = quotientAndRemainder[1].coefficients;

        // The remainder has lost its leading zeros, so it can be shorter than ecBytes; the gap is
        // filled with zeros ahead of it. Example: ecBytes 4 and remainder {5,7} write 0, 0, 5, 7
        // after the data.
        int numZeroCoefficients = ecBytes - ecCoefficients.length;
        for (int i = 0; i < numZeroCoefficients; i++) {
            toEncode[dataBytes + i] = 0;
        }
        System.arraycopy(ecCoefficients, 0, toEncode, dataBytes + numZeroCoefficients, ecCoefficients.length);
    }

    /**
     * A scalar of zero returns the field's zero polynomial and one returns this same object; any
     * other scalar gives a new polynomial with each coefficient multiplied by it in the field.
     */
    public ReedSolomonPoly scale(int scalar) {
        if (scalar == 0) {
            return ((ModulusField) field).zero;
        }
        if (scalar == 1) {
            return this;
        }
        int size = ((int[]) coefficients).length;
        int[] product = new int[size];
        for (int i = 0; i < size; i++) {
            product[i] = ((ModulusField) field).multiply(((int[]) coefficients)[i], scalar);
        }
        return new ReedSolomonPoly((ModulusField) field, product);
    }

    public ReedSolomonPoly multiply(ReedSolomonPoly other) {
        if (!((ModulusField) field).equals((ModulusField) other.field)) {
            throw new IllegalArgumentException("ModulusPolys do not have same ModulusGF field");
        }
        if (!isZero() && !other.isZero()) {
            int[] aCoefficients = (int[]) this.coefficients;
            int aLength = aCoefficients.length;
            int[] bCoefficients = (int[]) other.coefficients;
            int bLength = bCoefficients.length;
            // Both arrays run highest degree first, so the term at i times the term at j lands at
            // i+j. Example: {1,2} times {1,3} gives length 3, {1, 2+3, 2·3}, each sum and product
            // taken in the field.
            int[] product = new int[aLength + bLength - 1];
            for (int i = 0; i < aLength; i++) {
                int aCoefficient = aCoefficients[i];
                for (int j = 0; j < bLength; j++) {
                    int k = i + j;
                    product[k] = ((ModulusField) field).add(product[k],
                            ((ModulusField) field).multiply(aCoefficient, bCoefficients[j]));
                }
            }
            return new ReedSolomonPoly((ModulusField) field, product);
        }
        return ((ModulusField) field).zero;
    }

    @Override
    public String toString() {
        switch (type) {
            case 1: {
                // Terms run from the highest degree down, and a coefficient of 1 is omitted except
                // on the constant term. Example: {3,0,1} prints "3x^2 + 1". Only type 1 gets this
                // format.
                StringBuilder result = new StringBuilder(getDegree() * 8);
                for (int degree = getDegree(); degree >= 0; degree--) {
                    int coefficient = getCoefficient(degree);
                    if (coefficient != 0) {
                        if (coefficient < 0) {
                            result.append(" - ");
                            coefficient = -coefficient;
                        } else if (result.length() > 0) {
                            result.append(" + ");
                        }
                        if (degree == 0 || coefficient != 1) {
                            result.append(coefficient);
                        }
                        if (degree != 0) {
                            if (degree == 1) {
                                result.append('x');
                            } else {
                                result.append("x^");
                                result.append(degree);
                            }
                        }
                    }
                }
                return result.toString();
            }
            default:
                return super.toString();
        }
    }

    public ReedSolomonPoly add(ReedSolomonPoly other) {
        if (!((ModulusField) field).equals((ModulusField) other.field)) {
            throw new IllegalArgumentException("ModulusPolys do not have same ModulusGF field");
        }
        // A zero operand makes the method return the other polynomial object itself.
        if (isZero()) {
            return other;
        }
        if (other.isZero()) {
            return this;
        }
        // Since arrays are highest degree first, the shorter one lines up with the tail of the
        // longer. Example: {1,2,3} plus {4,5} gives lengthDiff 1 and sum {1, 2+4, 3+5}, added in
        // the field.
        int[] smaller = (int[]) this.coefficients;
        int[] larger = (int[]) other.coefficients;
        if (smaller.length > larger.length) {
            int[] temp = smaller;
            smaller = larger;
            larger = temp;
        }
        int[] sum = new int[larger.length];
        int lengthDiff = larger.length - smaller.length;
        System.arraycopy(larger, 0, sum, 0, lengthDiff);
        for (int i = lengthDiff; i < larger.length; i++) {
            sum[i] = ((ModulusField) field).add(smaller[i - lengthDiff], larger[i]);
        }
        return new ReedSolomonPoly((ModulusField) field, sum);
    }

    public int evaluateAt(int x) {
        // x of 0 needs only the constant term and x of 1 takes the shortcut below; any other x is
        // evaluated by Horner's rule. Example: {2,3,4} gives (2·x+3)·x+4.
        if (x == 0) {
            return getCoefficient(0);
        }
        if (x == 1) {
            // Sum of all coefficients
            int result = 0;
            for (int coefficient : (int[]) coefficients) {
                result = ((ModulusField) field).add(result, coefficient);
            }
            return result;
        }
        int result = ((int[]) coefficients)[0];
        int size = ((int[]) coefficients).length;
        for (int i = 1; i < size; i++) {
            result = ((ModulusField) field).add(((ModulusField) field).multiply(x, result),
                    ((int[]) coefficients)[i]);
        }
        return result;
    }

    public int getCoefficient(int degree) {
        // Degree counts from the array's end, so degree 0 is the last element; a degree above
        // getDegree or below zero throws ArrayIndexOutOfBoundsException.
        return ((int[]) coefficients)[((int[]) coefficients).length - 1 - degree];
    }

    public int getDegree() {
        return ((int[]) coefficients).length - 1;
    }

    public boolean isZero() {
        // Checking only index 0 works because the constructor leaves a leading zero only in {0}.
        return ((int[]) coefficients)[0] == 0;
    }

    public ReedSolomonPoly negate() {
        int size = ((int[]) coefficients).length;
        int[] negated = new int[size];
        for (int i = 0; i < size; i++) {
            // Each coefficient becomes 0 minus it in the field, so the zero polynomial stays {0}.
            negated[i] = ((ModulusField) field).subtract(0, ((int[]) coefficients)[i]);
        }
        return new ReedSolomonPoly((ModulusField) field, negated);
    }

    public ReedSolomonPoly subtract(ReedSolomonPoly other) {
        if (!((ModulusField) field).equals((ModulusField) other.field)) {
            throw new IllegalArgumentException("ModulusPolys do not have same ModulusGF field");
        }
        if (other.isZero()) {
            return this;
        }
        // Subtraction is addition of the negation, after the zero shortcut above returns this
        // unchanged.
        return add(other.negate());
    }
}
