package app.animatable;

import barcode.BarcodeType;
import barcode.BarcodeWriter;

import java.util.List;
import java.util.Map;

import keyframe.KeyframeAnimation;
import keyframe.ListAnimation;
import keyframe.ModeAnimation;
import linear.Ean13BarcodeWriter;
import matrix.BarcodeMatrix;
import value.AnimationKeyframe;

public class UpcAWriter implements AnimatableValue, BarcodeWriter {
    public final Object delegate;

    public UpcAWriter(Object obj) {
        this.delegate = obj;
    }

    public UpcAWriter() {
        this.delegate = new Ean13BarcodeWriter();
    }

    @Override
    public List getKeyframes() {
        return (List) this.delegate;
    }

    @Override
    public KeyframeAnimation createNewKeyAnim() {
        if (((AnimationKeyframe) ((List) this.delegate).get(0)).isStatic()) {
            return new ModeAnimation((List) this.delegate, 1);
        }
        return new ListAnimation((List) this.delegate);
    }

    @Override
    public BarcodeMatrix encode(String contents, BarcodeType format, int i, int i2, Map map) {
        if (format == BarcodeType.UPC_A) {
            return ((Ean13BarcodeWriter) this.delegate).encode("0".concat(String.valueOf(contents)), BarcodeType.EAN_13, i, i2, map);
        }
        throw new IllegalArgumentException("Can only encode UPC-A, but got ".concat(String.valueOf(format)));
    }

    @Override
    public boolean isStatic() {
        return ((List) this.delegate).size() == 1 && ((AnimationKeyframe) ((List) this.delegate).get(0)).isStatic();
    }
}
