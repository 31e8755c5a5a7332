// Stand-in for the ad SDK's bundled player (not served): audio renderer event listener and its event dispatcher.
package com.applovin.exoplayer2.b;

import android.os.Handler;

public interface g_2 {
    void onAudioDecoderReleased(String decoderName);

    void onAudioSinkError(Exception audioSinkError);

    /** Event dispatcher; g and j deliver one event each to the listener. */
    final class a_2 {
        public final Handler handler;
        public final g_2 listener;

        public a_2(Handler handler, g_2 listener) {
            this.handler = handler;
            this.listener = listener;
        }

        public static void g(a_2 dispatcher, String decoderName) {
            dispatcher.listener.onAudioDecoderReleased(decoderName);
        }

        public static void j(a_2 dispatcher, Exception audioSinkError) {
            dispatcher.listener.onAudioSinkError(audioSinkError);
        }
    }
}
