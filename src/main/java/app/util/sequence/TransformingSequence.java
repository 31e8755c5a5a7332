/*
 * Describes a lazy map over another sequence: each element goes through transformer only when next
 * is called, and each iterator() call asks the source for a new iterator.
 */
package app.util.sequence;

import java.util.Iterator;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.markers.KMappedMarker;
import kotlin.sequences.Sequence;

public final class TransformingSequence<T, R> implements Sequence<R> {
    public final Sequence<T> sequence;
    public final Function1<T, R> transformer;

    public TransformingSequence(Sequence<? extends T> sequence, Function1<? super T, ? extends R> transformer) {
        this.sequence = (Sequence<T>) sequence;
        this.transformer = (Function1<T, R>) transformer;
    }

    @Override
    public final Iterator<R> iterator() {
        final class TransformingIterator implements Iterator<R>, KMappedMarker {
            /**
             * Created per iterator() call, so two iterators over the same sequence advance
             * independently as far as the source allows.
             */
            public final Iterator<T> source = TransformingSequence.this.sequence.iterator();

            @Override
            public R next() {
                // Example: source 1, 2, 3 with a doubling transformer yields 2, 4, 6 and calls
                // transformer once per next, while hasNext alone never calls it.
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
