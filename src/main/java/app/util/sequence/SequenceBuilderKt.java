package app.util.sequence;

import java.util.Iterator;

import app.util.MiscUtilsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

public class SequenceBuilderKt {
    /**
     * The sequence wraps the one source iterator, so it can be iterated only once: a second
     * iterator() call throws IllegalStateException.
     */
    public static final <T> Sequence<T> asSequence(Iterator<? extends T> source) {
        MiscUtilsKt.checkParameterNotNull(source, "<this>");
        return SequencesKt.constrainOnce(new Sequence<T>() {
            @Override
            public Iterator<T> iterator() {
                return (Iterator<T>) source;
            }
        });
    }

    public static final <T> Sequence<T> generateSequence(T seed, Function1<? super T, ? extends T> nextFunction) {
        // Supplies the seed as the first element.
        final class SeedProvider extends Lambda<T> implements Function0<T> {
            public SeedProvider() {
                super(0);
            }

            @Override
            public final T invoke() {
                return seed;
            }
        }
        // A null seed yields the empty sequence. Otherwise the seed is the first element.
        return seed == null ? EmptySequence.EMPTY : new GeneratorSequence<>(new SeedProvider(), nextFunction);
    }
}
