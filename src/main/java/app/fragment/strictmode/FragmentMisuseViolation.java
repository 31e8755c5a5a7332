/*
 * Builds the messages for two fragment misuses: adding a fragment into a container through a
 * <fragment> tag, and reusing a fragment that already had an ID.
 */
package app.fragment.strictmode;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public final class FragmentMisuseViolation extends FragmentViolation {
    public FragmentMisuseViolation(Fragment fragment, ViewGroup container) {
        super(fragment, "Attempting to use <fragment> tag to add fragment " + fragment + " to container " + container);
    }

    public FragmentMisuseViolation(Fragment fragment, String previousFragmentId) {
        super(fragment, "Attempting to reuse fragment " + fragment + " with previous ID " + previousFragmentId);
    }

}
