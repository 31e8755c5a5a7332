/*
 * Checks plain-JVM MiscUtilsKt helpers against Kotlin runtime behaviour. Null and lateinit checks
 * must throw Kotlin's messages, with traces that start at the caller. Collection conversions must
 * follow the Kotlin and Collection.toArray rules, and the search, clamp and sizing helpers must
 * return the pinned values. ARGB interpolation must equal Lottie's GammaEvaluator, and encode must
 * emit the same Base 256 codewords as ZXing's Data Matrix encoder.
 */
package app.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.airbnb.lottie.utils.GammaEvaluator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import kotlin.UninitializedPropertyAccessException;
import kotlin.collections.CollectionsKt;

import org.junit.Test;

public class MiscUtilsKtTest {
    @Test
    public void nullChecksThrowKotlinsMessages() {
        try {
            MiscUtilsKt.checkParameterNotNull(null, "x");
            fail();
        } catch (NullPointerException e) {
            // The message names the calling method, not the helper, together with the parameter
            // name.
            assertEquals("Parameter specified as non-null is null: method app.util.MiscUtilsKtTest.nullChecksThrowKotlinsMessages, parameter x", e.getMessage());
            // The trace starts at the caller, not inside the helper.
            assertEquals(MiscUtilsKtTest.class.getName(), e.getStackTrace()[0].getClassName());
        }
        assertEquals("foo() must not be null", assertThrows(NullPointerException.class,
                () -> MiscUtilsKt.checkExpressionNotNull(null, "foo()")).getMessage());
        // checkNotNull throws with no message at all.
        assertNull(assertThrows(NullPointerException.class, () -> MiscUtilsKt.checkNotNull(null)).getMessage());
        // An empty string is not null, so this call passes without throwing.
        MiscUtilsKt.checkParameterNotNull("", "x");
        assertEquals("lateinit property socket has not been initialized", assertThrows(UninitializedPropertyAccessException.class,
                () -> MiscUtilsKt.throwLateinitNotInitialized("socket")).getMessage());
        assertEquals("Index overflow has happened.", assertThrows(ArithmeticException.class, MiscUtilsKt::throwIndexOverflow).getMessage());
    }

    @Test
    public void collectionsToArraysAndListsAsKotlin() {
        assertArrayEquals(new Object[]{1, 2, 3}, MiscUtilsKt.collectionToArray(Arrays.asList(1, 2, 3)));
        // An empty collection returns the shared EMPTY_OBJECTS array rather than a new one.
        assertSame(MiscUtilsKt.EMPTY_OBJECTS, MiscUtilsKt.collectionToArray(Collections.emptyList()));
        Object[] target = {"a", "b", "c", "d"};
        // A target array that is large enough is filled in place and returned.
        assertSame(target, MiscUtilsKt.collectionToTypedArray(Arrays.asList(1, 2), target));
        // As with Collection.toArray, the slot after the last element is set to null and the rest
        // is left untouched, so d survives.
        assertArrayEquals(new Object[]{1, 2, null, "d"}, target);
        // An empty list is replaced by Kotlin's shared empty list.
        assertSame(CollectionsKt.emptyList(), MiscUtilsKt.normalizeList(new ArrayList<>()));
        List single = MiscUtilsKt.normalizeList(new ArrayList<>(Collections.singletonList(5)));
        assertEquals(Collections.singletonList(5), single);
        // A one-element list becomes a fixed single-element list, so adding to it fails.
        assertThrows(UnsupportedOperationException.class, () -> single.add(6));
        List<Integer> pair = Arrays.asList(1, 2);
        // Lists of two or more elements come back unchanged.
        assertSame(pair, MiscUtilsKt.normalizeList(pair));
        // lastIndex is the size minus one: 2 - 1 = 1.
        assertEquals(1, MiscUtilsKt.lastIndex(pair));
    }

    @Test
    public void searchesClampsAndSizes() {
        // Searching the 3 entries for 4 finds no match; the insertion point is 2, returned as -(2
        // + 1) = -3.
        assertEquals(-3, MiscUtilsKt.binarySearchInts(new int[]{1, 3, 5}, 3, 4));
        assertEquals(1, MiscUtilsKt.binarySearchInts(new int[]{1, 3, 5}, 3, 3));
        // Only the first two entries are searched.
        assertEquals(-3, MiscUtilsKt.binarySearchLongs(new long[]{1, 3, 5}, 2, 5));
        assertEquals(3, MiscUtilsKt.coerceIn(5, 0, 3));
        assertEquals(0, MiscUtilsKt.coerceIn(-1, 0, 3));
        // The pinned sizes are: 20 stays 20 but 21 grows to 52; the float and long variants give 5
        // for 5 and 6 for 3.
        assertEquals(20, MiscUtilsKt.roundUpArraySize(20));
        assertEquals(52, MiscUtilsKt.roundUpArraySize(21));
        assertEquals(5, MiscUtilsKt.roundUpArraySizeFloat(5));
        assertEquals(6, MiscUtilsKt.roundUpArraySizeLong(3));
        // Two nulls count as equal, but one null against a value does not.
        assertTrue(MiscUtilsKt.areEqualNullable(null, null));
        assertFalse(MiscUtilsKt.areEqualNullable("a", null));
        assertTrue(MiscUtilsKt.equalsOrBothNull("a", "a"));
        assertFalse(MiscUtilsKt.equalsOrBothNull(null, "a"));
    }

    @Test
    public void interpolatesArgbAsLottie() {
        // Halfway between black and white gives 0xBC per channel, not the linear 0x7F, because the
        // colour is mixed the way GammaEvaluator mixes it.
        assertEquals(0xFFBCBCBC, MiscUtilsKt.interpolateArgb(0.5f, 0xFF000000, 0xFFFFFFFF));
        assertEquals(0x40E10089, MiscUtilsKt.interpolateArgb(0.25f, 0x00FF0000, 0xFF0000FF));
        // A fixed seed makes the 1000 random fractions and colours the same on every run, so any
        // mismatch can be reproduced.
        Random random = new Random(7);
        for (int i = 0; i < 1000; i++) {
            float fraction = random.nextFloat();
            int start = random.nextInt(), end = random.nextInt();
            assertEquals(GammaEvaluator.evaluate(fraction, start, end), MiscUtilsKt.interpolateArgb(fraction, start, end));
        }
    }

    /**
     * Appends the Base 256 latch before calling encode, so the method sees the context as it would
     * be right after latching. Each resulting codeword is then printed as a decimal number,
     * separated by spaces.
     */
    private static String base256(String message) {
        q4.EncoderContext context = new q4.EncoderContext(message);
        context.codewords.append((char) 231); // the Base 256 latch
        new MiscUtilsKt().encode(context);
        StringBuilder codewords = new StringBuilder();
        for (int i = 0; i < context.codewords.length(); i++) {
            codewords.append(i == 0 ? "" : " ").append((int) context.codewords.charAt(i));
        }
        return codewords.toString();
    }

    @Test
    public void encodesABase256Run() {
        // Expected codewords from ZXing's Data Matrix HighLevelEncoder. The first message fills
        // its symbol, so its length stays 0 (to the end); the second leaves room, so it has 7.
        assertEquals("231 44 108 59 226 126 1 104", base256("\u00ab\u00e4\u00f6\u00fc\u00e9\u00bb"));
        assertEquals("231 51 108 59 226 126 1 141 254", base256("\u00ab\u00e4\u00f6\u00fc\u00e9\u00e0\u00bb"));
    }
}
