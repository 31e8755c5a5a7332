/*
 * Checks the bit-stream decoder for expanded GS1 fields. A helper turns a string of 0 and 1
 * characters into a BitSource. SegmentDecoder reads numeric, alphanumeric and ISO segments along
 * with their latches and FNC1. TextConverter turns a digit string into element strings with
 * bracketed application identifiers.
 */
package bitstream.decode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import bitdata.BitSource;

import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.common.BitArray;

import org.junit.Test;

public class SegmentDecoderTest {
    private static SegmentDecoder decoder(String bits) {
        BitArray array = new BitArray();
        // Spaces only group the bits for reading and are removed before any bit is appended.
        for (char c : bits.replace(" ", "").toCharArray()) {
            array.appendBit(c == '1');
        }
        return new SegmentDecoder(new BitSource(array));
    }

    @Test
    public void decodesGeneralPurposeFieldIntoElementStrings() throws Exception {
        // RSS Expanded "any AI" field with 0112345678901231; ZXing decodes it the same.
        assertEquals("(01)12345678901231",
                decoder("0000000010010010101010110110001011011101110101100101010101010").decodeAll(new StringBuilder(), 5));
    }

    @Test
    public void decodesEachModeAndCarriesALoneDigit() throws Exception {
        // Numeric 12, latch 0000, alphanumeric A and *, latch 00100, ISO a and !, FNC1.
        DecodedSegment all = decoder("0010101 0000 100000 111010 00100 1011010 11101000 01111").decodeSegment(0, null);
        assertEquals("12A*a!", all.text);
        // endIndex counts the bits consumed: 7 + 4 + 6 + 6 + 5 + 7 + 8 + 5 = 48.
        assertEquals(48, all.endIndex);
        // The closing FNC1 carries no digit, so no value is left over.
        assertFalse(all.hasValue);
        // 1111001 - 8 = 113 = 10 * 11 + 3: FNC1, then 3 carried as the value.
        DecodedSegment carried = decoder("0010101 1111001").decodeSegment(0, null);
        assertEquals("12", carried.text);
        // The two 7-bit numeric groups consume 14 bits.
        assertEquals(14, carried.endIndex);
        assertTrue(carried.hasValue);
        assertEquals(3, carried.value);
        // The 4-bit tail 0111 is the digit 6; 1111 would be 14, no digit.
        assertEquals("126", decoder("0010101 0111").decodeSegment(0, null).text);
        // A tail of 1111 gives no digit and is treated as a format error, not as the end of the
        // data.
        assertThrows(FormatException.class, () -> decoder("0010101 1111").decodeSegment(0, null));
    }

    @Test
    public void convertsApplicationIdentifiers() throws Exception {
        // Expected strings from ZXing's GS1 field parser.
        assertEquals("(10)ABC", TextConverter.convert("10ABC"));
        assertEquals("(3103)001750", TextConverter.convert("3103001750"));
        // An empty input yields null rather than an empty string.
        assertNull(TextConverter.convert(""));
        // A lone 1 cannot be resolved to an identifier, so it throws instead of returning null.
        assertThrows(NotFoundException.class, () -> TextConverter.convert("1"));
    }
}
