/*
 * An unchecked exception that keeps the offending fragment in a public field beside its message.
 */
package app.fragment.strictmode;

import androidx.fragment.app.Fragment;

public abstract class FragmentViolation extends RuntimeException {

    public final Fragment fragment;

    public FragmentViolation(Fragment fragment, String message) {
        super(message);
        this.fragment = fragment;
    }
}
