/*
 * Describes a lazy filter over another sequence that keeps elements whose predicate result equals
 * expected, so one predicate serves to keep or to drop. Each iterator() call asks the source for a
 * fresh iterator.
 */
package app.util.sequence;

import java.util.Iterator;

import kotlin.jvm.functions.Function1;
import kotlin.sequences.Sequence;

public final class FilterMatchingSequence<T> implements Sequence<T> {
    public final Sequence<T> sequence;
    public final boolean expected;
    public final Function1<T, Boolean> predicate;

    public FilterMatchingSequence(Sequence<? extends T> sequence, boolean expected, Function1<? super T, Boolean> predicate) {
        this.sequence = (Sequence<T>) sequence;
        this.expected = expected;
        this.predicate = (Function1<T, Boolean>) predicate;
    }

    @Override
    public Iterator<T> iterator() {
        return new FilterMatchingIterator(this);
    }
}
