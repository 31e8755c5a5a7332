package app.util.sequence;

import java.util.Iterator;

/**
 * Every call returns the one shared iterator from e6.j_2.b.
 */
public final class EmptySequence implements Sequence {
    public static final EmptySequence EMPTY = new EmptySequence();

    @Override
    public Iterator iterator() {
        return e6.j_2.b;
    }
}
