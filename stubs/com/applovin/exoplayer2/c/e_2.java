// Stand-in for the ad SDK's bundled player (not served): decoder counters.
package com.applovin.exoplayer2.c;

public final class e_2 {
    public int decoderInitCount;
    public int decoderReleaseCount;
    public int renderedOutputBufferCount;
    public int droppedBufferCount;
}
