/*
 * Lazily yields elements of a FilterSequence's source, pulling from the source only when hasNext
 * or next needs a value. Both methods share one look-ahead held in state and nextItem.
 */
package app.util.sequence;

import java.util.Iterator;
import java.util.NoSuchElementException;

import kotlin.jvm.internal.markers.KMappedMarker;

public final class FilterIterator implements Iterator, KMappedMarker {
    public final Iterator iterator;
    /**
     * -1 means the next element is not yet computed, 1 that nextItem holds it, and 0 that
     * iteration has ended.
     */
    public int state = -1;
    public Object nextItem;
    public final FilterSequence sequence;

    public FilterIterator(FilterSequence filterSequence) {
        this.sequence = filterSequence;
        this.iterator = filterSequence.sequence.iterator();
    }

    // Looks only at the next element: iteration ends at the first one that fails the predicate.
    public final void calcNext() {
        Iterator it = this.iterator;
        if (it.hasNext()) {
            Object next = it.next();
            // Example: source 2, 4, 5, 6 with an is-even predicate yields 2 and 4. Then 5 fails,
            // state becomes 0, and 6 is never read.
            if (((Boolean) this.sequence.predicate.invoke(next)).booleanValue()) {
                this.state = 1;
                this.nextItem = next;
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
            // Clearing nextItem and resetting to -1 makes the following hasNext or next pull a
            // fresh element, while a second hasNext without next does not advance.
            this.nextItem = null;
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
