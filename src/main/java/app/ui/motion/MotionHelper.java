package app.ui.motion;

import a1.d0_2;

import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.a_2;

import app.ui.motion.d;

/**
 * Helper whose "reversed" and "animate" flags come from XML attributes and whose progress is kept
 * in a field.
 */
public class MotionHelper extends a_2 implements d.c_2 {

    public boolean animate;

    public View[] helperViews;

    public boolean reversed;
    public float progress;

    protected MotionHelper() {
        super(null);
    }

    @Override
    public void a(d view, int startId, int endId) {}

    @Override
    public void b(d motionLayout, int startId, int endId, float dx) {}

    public void setProgress(float progressIn) {
        this.progress = progressIn;
        int n = c;
        if (n > 0) {
            ConstraintLayout constraintLayout = (ConstraintLayout) getParent();
            // The view array is reallocated only when it is missing or sized differently from c.
            // Otherwise it is reused and overwritten in place.
            if (h == null || h.length != c) {
                h = new View[c];
            }
            for (int i = 0; i < c; i++) {
                int id = b[i];
                h[i] = constraintLayout.d(id);
            }
            helperViews = h;
            for (int i2 = 0; i2 < c; i2++) {
                View v = helperViews[i2];
            }
        } else {
            // With no referenced ids, the parent's children are walked instead.
            ViewGroup constraintLayout = (ViewGroup) getParent();
            int n2 = constraintLayout.getChildCount();
            for (int i3 = 0; i3 < n2; i3++) {
                View child = constraintLayout.getChildAt(i3);
                if (child instanceof MotionHelper) {}
            }
        }
    }

    public float getProgress() {
        return this.progress;
    }

    @Override
    public void i(AttributeSet attrs) {
        super.i(attrs);
        // Without attributes, both flags keep their defaults of false.
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, d0_2.u0);
            int count = a.getIndexCount();
            for (int i = 0; i < count; i++) {
                int attr = a.getIndex(i);
                // Index 1 sets reversed and index 0 sets animate. An absent attribute keeps the
                // current value.
                if (attr == 1) {
                    this.reversed = a.getBoolean(attr, this.reversed);
                } else if (attr == 0) {
                    this.animate = a.getBoolean(attr, this.animate);
                }
            }
            // Recycling hands the TypedArray back, so it must not be read afterwards.
            a.recycle();
        }
    }
}
