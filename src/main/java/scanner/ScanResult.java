/*
 * Carries a ZXing Result together with the preview frame it came from. Frame wraps the bytes and
 * the size in a RawImageData and keeps the format and rotation beside it, so later steps can get
 * back to the exact image.
 */
package scanner;

import com.google.zxing.Result;
import com.journeyapps.barcodescanner.RawImageData;

/** A decoded barcode together with the camera preview frame it was decoded from. */
public final class ScanResult {
    public final Result result;

    public final Frame frame;

    public ScanResult(Result result, Frame frame) {
        this.result = result;
        this.frame = frame;
    }

    /** One preview frame: raw image bytes, their ImageFormat and the rotation in degrees. */
    public static final class Frame {
        public final RawImageData image;

        public final int imageFormat;

        /**
         * Degrees as given by the caller; Frame neither checks nor normalises them.
         */
        public final int rotation;

        public Frame(byte[] data, int width, int height, int imageFormat, int rotation) {
            this.image = new RawImageData(data, width, height);
            this.imageFormat = imageFormat;
            this.rotation = rotation;
        }
    }
}
