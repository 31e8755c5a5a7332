/*
 * Immutable result of decoding one segment. The constructor that is chosen fixes hasValue, so a
 * reader uses the three-argument form only when a lone digit remains.
 */
package bitstream.decode;

/**
 * The text of one segment and the bit index it ended at. hasValue tells whether a lone digit was
 * left over; it is then in value.
 */
public final class DecodedSegment {
    public final int endIndex;
    public final String text;
    public final boolean hasValue;
    public final int value;

    public DecodedSegment(int endIndex, String text) {
        this.endIndex = endIndex;
        this.text = text;
        this.hasValue = false;
        // value is 0 here and has no meaning while hasValue is false.
        this.value = 0;
    }

    public DecodedSegment(int endIndex, String text, int value) {
        this.endIndex = endIndex;
        this.text = text;
        this.hasValue = true;
        this.value = value;
    }
}
