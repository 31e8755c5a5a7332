/*
 * Wraps a BitArray so the decoders read single bits by index. size is read once, at construction.
 */
package bitdata;

import com.google.zxing.common.BitArray;

/** A read-only run of bits over a ZXing {@link BitArray}; size is the number of bits. */
public final class BitSource {
    public final int size;
    private final BitArray bits;

    public BitSource(BitArray bits) {
        this.bits = bits;
        this.size = bits.getSize();
    }

    public boolean get(int i) {
        return bits.get(i);
    }
}
