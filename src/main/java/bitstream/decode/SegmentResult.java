/*
 * Pairs a segment with the end flag so a mode reader can return both at once.
 */
package bitstream.decode;

/** What one mode reader returns: the finished segment, if any, and whether decoding ended. */
public final class SegmentResult {
    public final DecodedSegment segment;
    public final boolean ended;

    public SegmentResult(DecodedSegment segment, boolean ended) {
        this.segment = segment;
        this.ended = ended;
    }
}
