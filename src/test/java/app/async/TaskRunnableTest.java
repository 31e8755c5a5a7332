/*
 * Checks that TaskRunnable, CallbackRunnable and StrictModeTaskRunnable each run the action picked
 * by the integer kind passed last to their constructor. The first argument is the target and the
 * second is the value handed to it. The tests cover font callbacks, player events sent through
 * dispatchers, a scan result returned to an activity, and a preview request queued on a camera
 * thread. Each test records what reached its target and compares it in one assertion.
 */
package app.async;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.ImageFormat;
import android.graphics.Typeface;

import androidx.core.content.res.ResourcesCompat;

import app.fragment.strictmode.StrictModeTaskRunnable;
import camera.CameraController;
import camera.CameraThread;
import com.applovin.exoplayer2.c.e_2;
import com.applovin.exoplayer2.l.w;
import com.applovin.exoplayer2.m.n_2;
import com.applovin.exoplayer2.m.o_2;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.CaptureManagerCallback;
import com.journeyapps.barcodescanner.CaptureManagerState;
import com.journeyapps.barcodescanner.camera.CameraManager;
import com.journeyapps.barcodescanner.camera.PreviewCallback;
import com.journeyapps.barcodescanner.SourceData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import scanner.ScanResult;
import tasks.DispatchRunnable;

@RunWith(RobolectricTestRunner.class)
public class TaskRunnableTest {

    @Test
    public void fontCallbacksGetTheTypefaceOrTheFailureReason() {
        // seen records both outcomes in call order, so one list comparison shows which callback
        // method each runnable chose and what it passed.
        List<Object> seen = new ArrayList<>();
        ResourcesCompat.FontCallback callback = new ResourcesCompat.FontCallback() {
            @Override
            public void onFontRetrieved(Typeface typeface) {
                seen.add(typeface);
            }

            @Override
            public void onFontRetrievalFailed(int reason) {
                seen.add(reason);
            }
        };
        // Kind 0 of TaskRunnable hands the Typeface to onFontRetrieved, and CallbackRunnable with
        // kind 0 hands the int -3 to onFontRetrievalFailed.
        new TaskRunnable(callback, Typeface.MONOSPACE, 0).run();
        new CallbackRunnable(callback, -3, 0).run();
        assertEquals(Arrays.asList(Typeface.MONOSPACE, -3), seen);
    }

    @Test
    public void playerEventsReachTheirListeners() {
        List<String> events = new ArrayList<>();
        // Each overridden method appends a tagged line to events, so the final list shows which
        // listener method each runnable reached and with what argument.
        com.applovin.exoplayer2.b.g_2 audio = new com.applovin.exoplayer2.b.g_2() {
            @Override
            public void onAudioDecoderReleased(String decoderName) {
                events.add("audioReleased " + decoderName);
            }

            @Override
            public void onAudioSinkError(Exception error) {
                events.add("audioSinkError " + error.getMessage());
            }
        };
        n_2 video = new n_2() {
            @Override
            public void onVideoCodecError(Exception error) {
                events.add("videoCodecError " + error.getMessage());
            }

            @Override
            public void onVideoEnabled(e_2 counters) {
                events.add("videoEnabled " + counters.decoderInitCount);
            }

            @Override
            public void onVideoDecoderReleased(String decoderName) {
                events.add("videoReleased " + decoderName);
            }

            @Override
            public void onVideoSizeChanged(o_2 size) {
                events.add("videoSize " + size.width + "x" + size.height);
            }
        };
        // Each dispatcher is built with null first and its listener second; the runnables below
        // use one as their target and choose the listener method by kind.
        com.applovin.exoplayer2.b.g_2.a_2 audioDispatcher = new com.applovin.exoplayer2.b.g_2.a_2(null, audio);
        n_2.a_2 videoDispatcher = new n_2.a_2(null, video);
        e_2 counters = new e_2();
        // decoderInitCount is set to 2 so the videoEnabled event proves that this counters object
        // arrived.
        counters.decoderInitCount = 2;

        new TaskRunnable(audioDispatcher, "aac", 2).run();
        // The lambda is cast to w.b_2 so it has the type kind 3 expects; it receives 5, the value
        // w was built with.
        new TaskRunnable(new w(5), (w.b_2) type -> events.add("network " + type), 3).run();
        new TaskRunnable(videoDispatcher, new IllegalStateException("codec"), 4).run();
        new TaskRunnable(videoDispatcher, counters, 5).run();
        // The same targets map to different methods here: kind 2 on the audio dispatcher reports a
        // sink error, where TaskRunnable kind 2 reported a decoder release.
        new StrictModeTaskRunnable(audioDispatcher, new IllegalStateException("sink"), 2).run();
        new StrictModeTaskRunnable(new com.applovin.exoplayer2.d.g_2.a_2(7),
                (com.applovin.exoplayer2.d.g_2) window -> events.add("drmKeys " + window), 3).run();
        // The (Object, String) constructor stores the String first, as kind 4 expects.
        new StrictModeTaskRunnable(videoDispatcher, "avc", 4).run();
        new StrictModeTaskRunnable(videoDispatcher, new o_2(640, 360), 5).run();

        // The expected order is the run order, so a runnable that fired the wrong method, or none,
        // shows up as a mismatch.
        assertEquals(Arrays.asList("audioReleased aac", "network 5", "videoCodecError codec", "videoEnabled 2",
                "audioSinkError sink", "drmKeys 7", "videoReleased avc", "videoSize 640x360"), events);
    }

    @Test
    public void scanResultIsReturnedAsScanIntentAndTheActivityFinishes() {
        // A created Activity is enough, because the callback only sets its result and finishes it.
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        Result result = new Result("4006381333931", new byte[] {1, 2, 3}, null, BarcodeFormat.EAN_13);
        result.putMetadata(ResultMetadataType.UPC_EAN_EXTENSION, "12");
        result.putMetadata(ResultMetadataType.ORIENTATION, 90);
        result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, "M");
        // Two byte segments are stored; the intent carries them as numbered extras, and only index
        // 1, the second segment, is checked below.
        result.putMetadata(ResultMetadataType.BYTE_SEGMENTS, Arrays.asList(new byte[] {4}, new byte[] {5, 6}));
        // The 4x4 NV21 frame needs 24 bytes: 16 for luma plus 8 for the subsampled chroma.
        ScanResult scan = new ScanResult(result, new ScanResult.Frame(new byte[24], 4, 4, ImageFormat.NV21, 0));

        // Kind 6 gives the ScanResult to the callback, which sets RESULT_OK with the scan intent
        // and finishes the activity.
        new TaskRunnable(new CaptureManagerCallback(new CaptureManagerState(activity, false)), scan, 6).run();

        // The library's own result intent for the same decode is the expected one.
        Intent expected = CaptureManager.resultIntent(new BarcodeResult(result, (SourceData) null), null);
        Intent actual = shadowOf(activity).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(expected.getAction(), actual.getAction());
        assertEquals(expected.getFlags(), actual.getFlags());
        assertEquals(expected.getExtras().keySet(), actual.getExtras().keySet());
        // There are eight extras: text, format, raw bytes, orientation, extension, error
        // correction level and the two byte segments.
        assertEquals(8, actual.getExtras().size());
        for (String key : Arrays.asList("SCAN_RESULT", "SCAN_RESULT_FORMAT", "SCAN_RESULT_UPC_EAN_EXTENSION",
                "SCAN_RESULT_ERROR_CORRECTION_LEVEL")) {
            assertEquals(key, expected.getStringExtra(key), actual.getStringExtra(key));
        }
        assertEquals(90, actual.getIntExtra("SCAN_RESULT_ORIENTATION", 0));
        assertArrayEquals(new byte[] {1, 2, 3}, actual.getByteArrayExtra("SCAN_RESULT_BYTES"));
        assertArrayEquals(new byte[] {5, 6}, actual.getByteArrayExtra("SCAN_RESULT_BYTE_SEGMENTS_1"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void previewIsRequestedOnTheCameraThreadOnlyWhileOpen() {
        List<Runnable> queued = new ArrayList<>();
        // This thread only collects runnables and does not run them, so the test can inspect what
        // TaskRunnable queues.
        CameraThread thread = new CameraThread() {
            @Override
            public void enqueue(Runnable runnable) {
                queued.add(runnable);
            }
        };
        CameraController controller = new CameraController(new CameraManager(RuntimeEnvironment.getApplication()), thread);
        PreviewCallback callback = new PreviewCallback() {
            @Override
            public void onPreview(SourceData sourceData) {
            }

            @Override
            public void onPreviewError(Exception e) {
            }
        };

        // With open set to true, kind 7 queues one DispatchRunnable of kind 4 on the camera
        // thread, holding the controller and the callback.
        controller.open = true;
        new TaskRunnable(controller, callback, 7).run();
        assertEquals(1, queued.size());
        DispatchRunnable request = (DispatchRunnable) queued.get(0);
        assertSame(controller, request.first);
        assertSame(callback, request.second);
        assertEquals(4, request.kind);

        // With open set to false nothing more is queued, and the closed state is logged under tag
        // c instead.
        controller.open = false;
        new TaskRunnable(controller, callback, 7).run();
        assertEquals(1, queued.size());
        assertTrue(ShadowLog.getLogsForTag("c").stream()
                .anyMatch(log -> log.msg.equals("Camera is closed, not requesting preview")));
    }
}
