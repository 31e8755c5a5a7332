/*
 * Lazily yields the elements of a FilterMatchingSequence's source whose predicate result equals
 * the sequence's expected flag and skips the rest. hasNext and next share one look-ahead held in
 * state and nextItem.
 */
package app.util.sequence;

import java.util.Iterator;
import java.util.NoSuchElementException;

import kotlin.jvm.internal.markers.KMappedMarker;

public final class FilterMatchingIterator implements Iterator, KMappedMarker {
    public final Iterator iterator;
    /**
     * -1 means not yet computed, 1 that nextItem holds a match, and 0 that the source ran out.
     */
    public int state = -1;
    public Object nextItem;
    public final FilterMatchingSequence sequence;

    public FilterMatchingIterator(FilterMatchingSequence filterMatchingSequence) {
        this.sequence = filterMatchingSequence;
        this.iterator = filterMatchingSequence.sequence.iterator();
    }

    // Advances to the next element whose predicate result equals the expected value.
    public final void calcNext() {
        Object next;
        while (true) {
            Iterator it = this.iterator;
            if (!it.hasNext()) {
                break;
            }
            next = it.next();
            // Example: source null, "a", null with IsNullPredicate and expected false skips both
            // nulls and yields only "a". With expected true it yields the two nulls and skips "a".
            if (((Boolean) this.sequence.predicate.invoke(next)).booleanValue() == this.sequence.expected) {
                this.nextItem = next;
                this.state = 1;
                return;
            }
        }
        this.state = 0;
    }

    @Override
    public final boolean hasNext() {
        if (this.state == -1) {
            calcNext();
        }
        return this.state == 1;
    }

    @Override
    public final Object next() {
        if (this.state == -1) {
            calcNext();
        }
        if (this.state != 0) {
            Object obj = this.nextItem;
            this.nextItem = null;
            // Resetting to -1 means repeated hasNext calls keep the same match, and only next
            // moves on.
            this.state = -1;
            return obj;
        }
        throw new NoSuchElementException();
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
