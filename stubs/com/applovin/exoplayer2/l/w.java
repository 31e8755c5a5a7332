// Stand-in for the ad SDK's bundled player (not served): network type observer.
package com.applovin.exoplayer2.l;

public final class w {
    private final int networkType;

    public w(int networkType) {
        this.networkType = networkType;
    }

    public int getNetworkType() {
        return networkType;
    }

    public interface b_2 {
        void onNetworkTypeChanged(int networkType);
    }

    /** Tells a newly registered listener the current network type. */
    public static void a(w observer, b_2 listener) {
        listener.onNetworkTypeChanged(observer.getNetworkType());
    }
}
