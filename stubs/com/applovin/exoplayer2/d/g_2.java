// Stand-in for the ad SDK's bundled player (not served): DRM session event listener and its event dispatcher.
package com.applovin.exoplayer2.d;

public interface g_2 {
    void onDrmKeysLoaded(int windowIndex);

    /** Event dispatcher for one window; f delivers the keys-loaded event to a listener. */
    final class a_2 {
        public final int windowIndex;

        public a_2(int windowIndex) {
            this.windowIndex = windowIndex;
        }

        public static void f(a_2 dispatcher, g_2 listener) {
            listener.onDrmKeysLoaded(dispatcher.windowIndex);
        }
    }
}
