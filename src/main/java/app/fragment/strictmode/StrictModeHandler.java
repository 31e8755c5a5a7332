/*
 * Provides one shared handler instance, the callback that receives fragment violations, and an
 * immutable policy that holds that callback.
 */
package app.fragment.strictmode;

/**
 * Fragment strict-mode entry point. A policy carries the listener that is told about each
 * violation; TaskRunnable kind 1 delivers a violation to it.
 */
public final class StrictModeHandler {
    public static final StrictModeHandler INSTANCE = new StrictModeHandler();

    /**
     * The private constructor leaves INSTANCE as the only instance.
     */
    private StrictModeHandler() {
    }

    public interface Listener {
        void onViolation(FragmentViolation violation);
    }

    public static final class Policy {
        public final Listener listener;

        public Policy(Listener listener) {
            this.listener = listener;
        }
    }
}
