package app.util.sequence;

import java.util.Collections;
import java.util.Iterator;

import kotlin.sequences.Sequence;

/**
 * Every call returns the one shared empty iterator from Collections.emptyIterator().
 */
public final class EmptySequence implements Sequence {
    public static final EmptySequence EMPTY = new EmptySequence();

    @Override
    public Iterator iterator() {
        return Collections.emptyIterator();
    }
}
