/*
 * Performs add, subtract and multiply modulo a single modulus and supplies the zero
 * ReedSolomonPoly over it.
 */
package app.modulus;

import app.ecc.ReedSolomonPoly;

/**
 * Integers modulo a prime, the field of PDF417 error correction (modulus 929). Two fields are
 * equal only when they are the same instance.
 */
public final class ModulusField {
    public final int modulus;
    /** The zero polynomial over this field. */
    public final ReedSolomonPoly zero;

    public ModulusField(int modulus) {
        this.modulus = modulus;
        this.zero = new ReedSolomonPoly(this, new int[]{0});
    }

    public int add(int a, int b) {
        return (a + b) % modulus;
    }

    public int subtract(int a, int b) {
        // Adding modulus first keeps the result non-negative when both operands are below modulus:
        // subtract(3, 5) mod 929 is 927.
        return (modulus + a - b) % modulus;
    }

    public int multiply(int a, int b) {
        // Widening to long stops a * b from overflowing int before the reduction.
        return (int) ((long) a * b % modulus);
    }
}
