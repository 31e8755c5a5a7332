// Stand-in for the ad SDK's bundled player (not served): video renderer event listener and its event dispatcher.
package com.applovin.exoplayer2.m;

import android.os.Handler;

import com.applovin.exoplayer2.c.e_2;

public interface n_2 {
    void onVideoCodecError(Exception videoCodecError);

    void onVideoEnabled(e_2 counters);

    void onVideoDecoderReleased(String decoderName);

    void onVideoSizeChanged(o_2 videoSize);

    /** Event dispatcher; a, d, f and h deliver one event each to the listener. */
    final class a_2 {
        public final Handler handler;
        public final n_2 listener;

        public a_2(Handler handler, n_2 listener) {
            this.handler = handler;
            this.listener = listener;
        }

        public static void a(a_2 dispatcher, Exception videoCodecError) {
            dispatcher.listener.onVideoCodecError(videoCodecError);
        }

        public static void d(a_2 dispatcher, e_2 counters) {
            dispatcher.listener.onVideoEnabled(counters);
        }

        public static void f(a_2 dispatcher, String decoderName) {
            dispatcher.listener.onVideoDecoderReleased(decoderName);
        }

        public static void h(a_2 dispatcher, o_2 videoSize) {
            dispatcher.listener.onVideoSizeChanged(videoSize);
        }
    }
}
