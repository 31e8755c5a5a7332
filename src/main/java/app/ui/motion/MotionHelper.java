/*
 * A ConstraintHelper that also acts as a MotionLayout transition listener, with all four callbacks
 * empty. init reads two boolean XML attributes into useOnShow and useOnHide. setProgress stores
 * the progress value that getProgress returns. When the helper references ids, setProgress also
 * resolves them against the parent into a cached array exposed through helperViews.
 */
package app.ui.motion;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintHelper;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.torteren.clone.smart.data.Switch.data.transfer.app.R;

/**
 * Helper whose "useOnShow" and "useOnHide" flags come from XML attributes and whose progress is
 * kept in a field.
 */
public class MotionHelper extends ConstraintHelper implements MotionLayout.TransitionListener {

    public boolean useOnHide;

    /**
     * This stays null until setProgress runs with at least one referenced id.
     */
    public View[] helperViews;

    public boolean useOnShow;
    /**
     * The value is stored exactly as given, with no clamping to any range.
     */
    public float progress;
    /** The referenced views, resolved by setProgress. */
    private View[] views;

    public MotionHelper(Context context) {
        super(context);
    }

    public MotionHelper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MotionHelper(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onTransitionStarted(MotionLayout motionLayout, int startId, int endId) {}

    @Override
    public void onTransitionChange(MotionLayout motionLayout, int startId, int endId, float progress) {}

    @Override
    public void onTransitionCompleted(MotionLayout motionLayout, int currentId) {}

    @Override
    public void onTransitionTrigger(MotionLayout motionLayout, int triggerId, boolean positive, float progress) {}

    public void setProgress(float progressIn) {
        this.progress = progressIn;
        if (mCount > 0) {
            // The parent must be a ConstraintLayout or a subclass, or this cast throws. With no
            // parent, the getViewById call below fails on null.
            ConstraintLayout constraintLayout = (ConstraintLayout) getParent();
            // The view array is reallocated only when it is missing or sized differently from
            // mCount. Otherwise it is reused and overwritten in place.
            if (views == null || views.length != mCount) {
                views = new View[mCount];
            }
            for (int i = 0; i < mCount; i++) {
                // An id that matches no child of the parent leaves a null entry at that index.
                views[i] = constraintLayout.getViewById(mIds[i]);
            }
            // helperViews and views now share one array, so the next setProgress overwrites the
            // entries visible through helperViews.
            helperViews = views;
            for (int i = 0; i < mCount; i++) {
                View v = helperViews[i];
            }
        } else {
            ViewGroup constraintLayout = (ViewGroup) getParent();
            int childCount = constraintLayout.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = constraintLayout.getChildAt(i);
                if (child instanceof MotionHelper) {}
            }
        }
    }

    public float getProgress() {
        return this.progress;
    }

    @Override
    protected void init(AttributeSet attrs) {
        // The base helper's own attributes are processed before this class reads its two flags.
        super.init(attrs);
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.MotionHelper);
            // Only the attributes written in the XML are visited, so an unset flag stays at its
            // field default of false.
            int count = a.getIndexCount();
            for (int i = 0; i < count; i++) {
                int attr = a.getIndex(i);
                // onShow sets useOnShow and onHide sets useOnHide. An absent attribute keeps the
                // current value.
                if (attr == R.styleable.MotionHelper_onShow) {
                    this.useOnShow = a.getBoolean(attr, this.useOnShow);
                } else if (attr == R.styleable.MotionHelper_onHide) {
                    this.useOnHide = a.getBoolean(attr, this.useOnHide);
                }
            }
            // The TypedArray must not be used after recycle, so recycle comes after the loop.
            a.recycle();
        }
    }
}
