/*
 * Plays two roles through one untyped delegate. As an animatable value it treats the delegate as a
 * List of Keyframe objects, and as a barcode Writer it treats it as an EAN13Writer. The
 * no-argument constructor installs an EAN13Writer, so only the Writer methods fit such an
 * instance. Encoding accepts UPC-A only.
 */
package app.animatable;

import com.airbnb.lottie.value.Keyframe;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Writer;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.EAN13Writer;

import java.util.List;
import java.util.Map;

import keyframe.KeyframeAnimation;
import keyframe.ListAnimation;
import keyframe.ModeAnimation;

public class UpcAWriter implements AnimatableValue, Writer {
    public final Object delegate;

    public UpcAWriter(Object delegate) {
        this.delegate = delegate;
    }

    public UpcAWriter() {
        this.delegate = new EAN13Writer();
    }

    @Override
    public List getKeyframes() {
        return (List) this.delegate;
    }

    @Override
    public KeyframeAnimation createNewKeyAnim() {
        // Only the first keyframe is tested: if it is static, a ModeAnimation in mode 1 is built,
        // otherwise a ListAnimation; an empty list makes get(0) throw.
        if (((Keyframe) ((List) this.delegate).get(0)).isStatic()) {
            return new ModeAnimation((List) this.delegate, 1);
        }
        return new ListAnimation((List) this.delegate);
    }

    @Override
    public BitMatrix encode(String contents, BarcodeFormat format, int width, int height) {
        return encode(contents, format, width, height, null);
    }

    @Override
    public BitMatrix encode(String contents, BarcodeFormat format, int width, int height, Map hints) {
        if (format == BarcodeFormat.UPC_A) {
            // UPC-A is EAN-13 with a leading zero, so 036000291452 is encoded as EAN-13
            // 0036000291452 with the same size and hints.
            return ((EAN13Writer) this.delegate).encode("0".concat(String.valueOf(contents)), BarcodeFormat.EAN_13, width, height, hints);
        }
        throw new IllegalArgumentException("Can only encode UPC-A, but got ".concat(String.valueOf(format)));
    }

    @Override
    public boolean isStatic() {
        return ((List) this.delegate).size() == 1 && ((Keyframe) ((List) this.delegate).get(0)).isStatic();
    }
}
