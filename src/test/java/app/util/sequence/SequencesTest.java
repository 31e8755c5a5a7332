/*
 * Checks the sequence classes against Kotlin's sequence operations: filtering by match or
 * non-match, taking while a predicate holds, mapping, and generating until a null. Also checks
 * adapting a sequence to a Java Iterable and a sequence over an iterator that can be iterated only
 * once.
 */
package app.util.sequence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.sequences.Sequence;

import org.junit.Test;

public class SequencesTest {
    private static final Function1<Integer, Boolean> IS_EVEN = x -> x % 2 == 0;

    /**
     * Each call to iterator() starts a fresh iterator over the same values, so these sequences can
     * be read more than once.
     */
    private static <T> Sequence<T> of(T... values) {
        return () -> Arrays.asList(values).iterator();
    }

    @Test
    public void filterTakeWhileAndMap() {
        // As kotlin's filter / filterNot, takeWhile and map.
        assertEquals(Arrays.asList(2, 4), SequenceCollectionsKt.toList(new FilterMatchingSequence<>(of(2, 3, 4), true, IS_EVEN)));
        // With false the sequence keeps the items the predicate rejects, so IsNullPredicate drops
        // the null.
        assertEquals(Arrays.asList(1, 2), SequenceCollectionsKt.toList(new FilterMatchingSequence<>(of(1, null, 2), false, IsNullPredicate.INSTANCE)));
        // FilterSequence stops at the first odd value, 3, so 4 is never reached.
        assertEquals(Collections.singletonList(2), SequenceCollectionsKt.toList(new FilterSequence<>(of(2, 3, 4), IS_EVEN)));
        assertEquals(Arrays.asList(20, 30, 40), SequenceCollectionsKt.toList(new TransformingSequence<Integer, Integer>(of(2, 3, 4), x -> x * 10)));
    }

    @Test
    public void generateUntilNull() {
        // Each step adds 1 up to 4, where the function returns null and ends the sequence, so 4 is
        // the last value.
        Sequence<Integer> upToFour = SequenceBuilderKt.generateSequence(1, x -> x < 4 ? x + 1 : null);
        List<Object> collected = new ArrayList<>();
        // SequenceIterable lets a Kotlin Sequence be used in a Java for-each loop.
        for (Object value : new SequenceIterable(upToFour)) {
            collected.add(value);
        }
        assertEquals(Arrays.asList(1, 2, 3, 4), collected);
        // A null seed gives an empty sequence.
        assertEquals(Collections.emptyList(), SequenceCollectionsKt.toList(SequenceBuilderKt.generateSequence(null, x -> x)));
    }

    @Test
    public void iteratorSequenceIsConsumedOnce() {
        Sequence<Integer> once = SequenceBuilderKt.asSequence(Arrays.asList(7, 8).iterator());
        assertEquals(Arrays.asList(7, 8), SequenceCollectionsKt.toList(once));
        // The second request for an iterator fails, because the underlying iterator has already
        // been used up.
        assertEquals("This sequence can be consumed only once.",
                assertThrows(IllegalStateException.class, once::iterator).getMessage());
    }
}
