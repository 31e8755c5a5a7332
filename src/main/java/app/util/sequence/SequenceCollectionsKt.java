/*
 * Drains a sequence into a list, eagerly reading every element in order.
 */
package app.util.sequence;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.util.MiscUtilsKt;
import kotlin.sequences.Sequence;

public class SequenceCollectionsKt extends SequenceBaseKt {
    public static final <T> List<T> toArrayList(Sequence<? extends T> sequence) {
        ArrayList<T> arrayList = new ArrayList<>();
        Iterator<? extends T> it = sequence.iterator();
        // Reads until the source is exhausted, so an infinite sequence never returns and a
        // once-only sequence is used up.
        while (it.hasNext()) {
            arrayList.add(it.next());
        }
        return arrayList;
    }

    public static final <T> List<T> toList(Sequence<? extends T> sequence) {
        return MiscUtilsKt.normalizeList(toArrayList(sequence));
    }
}
