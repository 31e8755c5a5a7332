package app.async;

import app.util.MiscUtilsKt;

import com.torteren.clone.smart.data.Switch.data.transfer.app.app_wifiConnectionFragment.FragmentQRFinder;
import com.torteren.clone.smart.data.Switch.data.transfer.app.app_wifiConnectionFragment.FragmentQRFinder$Listener;

import nsd.NsdRegistration;

/**
 * One Runnable type for callbacks that carry a single int. The kind value picks the branch and the
 * cast applied to target.
 */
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
        switch (this.kind) {
            // The int is passed through unchanged as the failure reason.
            case 0:
                ((FontLoader.Callback) this.target).onFontFailed(this.value);
                return;
            default:
                FragmentQRFinder fragmentQRFinder = (FragmentQRFinder) this.target;
                int value = this.value;
                int marker = FragmentQRFinder$Listener.INIT_MARKER;
                MiscUtilsKt.checkParameterIsNotNull(fragmentQRFinder, "this$0");
                NsdRegistration nsdRegistration = fragmentQRFinder.nsdRegistration;
                // Registration needs nsdRegistration to be set beforehand; the check fails if it
                // is null.
                MiscUtilsKt.checkNotNullValue(nsdRegistration);
                // The int value is passed as the first argument of register, together with the
                // fragment's listener.
                nsdRegistration.register(value, fragmentQRFinder.nsdListener);
                return;
        }
    }
}
