/*
 * Immutable result of reading one character, so the caller continues reading at nextPosition.
 */
package bitstream.decode;

/** One decoded character and the bit index after it; '$' stands for FNC1. */
public final class CharStep {
    public final int nextPosition;
    public final char character;

    public CharStep(int nextPosition, char character) {
        this.nextPosition = nextPosition;
        this.character = character;
    }
}
