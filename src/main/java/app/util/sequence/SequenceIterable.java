package app.util.sequence;

import java.util.Iterator;

/**
 * Each loop asks the sequence again, so a single-pass sequence supports one loop.
 */
public final class SequenceIterable implements Iterable<Object>, i6.a_2 {
    public final Sequence sequence;

    public SequenceIterable(Sequence sequence) {
        this.sequence = sequence;
    }

    @Override
    public final Iterator<Object> iterator() {
        return this.sequence.iterator();
    }
}
