package app.util.sequence;

import java.util.Iterator;

/**
 * Lazy: the predicate runs once per element, only as elements are pulled.
 */
public final class FilterSequence<T> implements Sequence<T> {
    public final Sequence<T> sequence;
    public final g6.l_2<T, Boolean> predicate;

    public FilterSequence(Sequence<? extends T> sequence, g6.l_2<? super T, Boolean> predicate) {
        this.sequence = (Sequence<T>) sequence;
        this.predicate = (g6.l_2<T, Boolean>) predicate;
    }

    @Override
    public Iterator<T> iterator() {
        return new FilterIterator(this);
    }
}
