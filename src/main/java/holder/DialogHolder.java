/*
 * Two public fields, dialog and value, both null until a caller fills them after the listener is
 * built.
 */
package holder;

/** A mutable holder that a listener created before the value exists can read later. */
public final class DialogHolder<T> {
    public T dialog;

    public T value;
}
