package app.util.sequence;

import a1.d0_2;

import java.util.Iterator;

public class SequenceBuilderKt extends d0_2 {
    /**
     * The same source iterator is returned on every iterator() call, so elements consumed by one
     * pass are gone for the next.
     */
    public static final <T> Sequence<T> asSequence(Iterator<? extends T> source) {
        v.d.j(source, "<this>");
        Sequence seq = new Sequence<T>() {
            @Override
            public Iterator<T> iterator() {
                return (Iterator<T>) source;
            }
        };
        return !(seq instanceof ConstrainedOnceSequence) ? new ConstrainedOnceSequence<>(seq) : seq;
    }

    public static final <T> Sequence<T> generateSequence(T seed, g6.l_2<? super T, ? extends T> nextFunction) {
        // Supplies the seed as the first element.
        final class SeedProvider extends h6.e_2 implements g6.a_2<T> {
            public SeedProvider() {
                super(0);
            }

            @Override
            public final T a() {
                return seed;
            }
        }
        // A null seed yields the empty sequence. Otherwise the seed is the first element.
        return seed == null ? EmptySequence.EMPTY : new GeneratorSequence<>(new SeedProvider(), nextFunction);
    }
}
