/*
 * Mutable read cursor shared by the mode readers; advance moves position forward by n bits.
 */
package bitstream.decode;

/** Where a SegmentDecoder is in its bits, and in which mode it reads them. */
public final class DecoderState {
    public int position;
    /** 1 numeric, 2 alphanumeric, 3 ISO/IEC 646; decoding starts numeric. */
    public int mode = 1;

    public void advance(int n) {
        position += n;
    }
}
