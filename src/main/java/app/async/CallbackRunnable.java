/*
 * Defers one of two calls that carry an int, as a Runnable, and kind chooses which one runs when
 * run() executes. Kind 0 tells a ResourcesCompat.FontCallback that font retrieval failed and
 * passes value as the reason. Every other kind registers a service through the nsdRegistration
 * held by a FragmentQRFinder.
 */
package app.async;

import androidx.core.content.res.ResourcesCompat;

import app.util.MiscUtilsKt;

import com.torteren.clone.smart.data.Switch.data.transfer.app.app_wifiConnectionFragment.FragmentQRFinder;

import nsd.NsdRegistration;

public final class CallbackRunnable implements Runnable {
    public final int kind;

    public final Object target;

    public final int value;

    public CallbackRunnable(Object target, int value, int kind) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void run() {
        // Only kind 0 has its own case, so kinds 1, 5 or -1 all take the fragment path and cast
        // target to FragmentQRFinder.
        switch (this.kind) {
            case 0:
                ((ResourcesCompat.FontCallback) this.target).onFontRetrievalFailed(this.value);
                return;
            default:
                FragmentQRFinder fragmentQRFinder = (FragmentQRFinder) this.target;
                int value = this.value;
                MiscUtilsKt.checkParameterNotNull(fragmentQRFinder, "this$0");
                NsdRegistration nsdRegistration = fragmentQRFinder.nsdRegistration;
                MiscUtilsKt.checkNotNull(nsdRegistration);
                // The int value is passed as the first argument of register, together with the
                // port's decimal text as the service name.
                nsdRegistration.registerService(value, String.valueOf(value));
                return;
        }
    }
}
