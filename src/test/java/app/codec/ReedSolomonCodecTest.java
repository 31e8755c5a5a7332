/*
 * Checks ReedSolomonCodec.decode on 20-codeword GF(64) buffers. With the last argument 0, all
 * positions form one codeword and two corrupted words are repaired. With 1, only the even
 * positions are decoded: index 4 is fixed and the odd fillers of 99 stay untouched.
 */
package app.codec;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ReedSolomonCodecTest {
    // MaxiCode data and error codewords over GF(64), the latter from ZXing's ReedSolomonEncoder.
    private static final byte[] BLOCK = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 2, 38, 27, 3, 55, 19, 63, 6, 58, 50};
    private static final byte[] EVEN = {1, 2, 3, 4, 5, 31, 27, 34, 19, 44};

    @Test
    public void correctsAllCodewords() throws Exception {
        byte[] buffer = BLOCK.clone();
        buffer[2] = 63;
        buffer[7] = 0;
        new ReedSolomonCodec().decode(buffer, 0, 10, 10, 0);
        assertArrayEquals(BLOCK, buffer);
    }

    @Test
    public void correctsEvenCodewordsOnly() throws Exception {
        byte[] buffer = new byte[20];
        for (int i = 0; i < 20; i++) {
            buffer[i] = i % 2 == 0 ? EVEN[i / 2] : 99;
        }
        // Index 4 holds EVEN[2], which is 3; it is corrupted to 60.
        buffer[4] = 60;
        new ReedSolomonCodec().decode(buffer, 0, 10, 10, 1);
        assertEquals(3, buffer[4]);
        for (int i = 1; i < 20; i += 2) {
            assertEquals(99, buffer[i]);
        }
    }
}
