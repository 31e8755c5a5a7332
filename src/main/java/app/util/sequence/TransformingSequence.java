package app.util.sequence;

import java.util.Iterator;

public final class TransformingSequence<T, R> implements Sequence<R> {
    public final Sequence<T> sequence;
    public final g6.l_2<T, R> transformer;

    public TransformingSequence(Sequence<? extends T> sequence, g6.l_2<? super T, ? extends R> transformer) {
        this.sequence = (Sequence<T>) sequence;
        this.transformer = (g6.l_2<T, R>) transformer;
    }

    @Override
    public final Iterator<R> iterator() {
        // No lookahead or caching: hasNext defers to the source, and the transformer runs once on
        // every next call. next on an exhausted source fails as the source does.
        final class TransformingIterator implements Iterator<R>, i6.a_2 {
            public final Iterator<T> source = TransformingSequence.this.sequence.iterator();

            @Override
            public R next() {
                return TransformingSequence.this.transformer.invoke(source.next());
            }

            @Override
            public boolean hasNext() {
                return source.hasNext();
            }

            @Override
            public void remove() {
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            }
        }
        return new TransformingIterator();
    }
}
