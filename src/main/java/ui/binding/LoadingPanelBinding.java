package ui.binding;

import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

/**
 * Keeps 11 of 24 views: both progress bars, the status text, the top and bottom layouts, and two
 * of their text views. The detail texts, guidelines and message bars are dropped.
 */
public final class LoadingPanelBinding {
    @NonNull public final ConstraintLayout rootLayout;
    @NonNull public final AppCompatTextView titleText;
    @NonNull public final AppCompatImageView iconImage;
    @NonNull public final ProgressBar progressBar;
    @NonNull public final AppCompatTextView statusText;
    @NonNull public final FrameLayout contentFrame;
    @NonNull public final ProgressBar secondaryProgressBar;

    @NonNull public final ConstraintLayout topLayout;
    @NonNull public final ConstraintLayout bottomLayout;
    @NonNull public final AppCompatTextView primaryText;
    @NonNull public final AppCompatTextView secondaryText;

    public LoadingPanelBinding(
        @NonNull ConstraintLayout rootLayout,
        @NonNull AppCompatTextView titleText,
        @NonNull Guideline guideline,
        @NonNull Guideline guideline2,
        @NonNull Guideline guideline3,
        @NonNull AppCompatImageView imageView,
        @NonNull AppCompatImageView iconImage,
        @NonNull ConstraintLayout headerLayout,
        @NonNull ProgressBar progressBar,
        @NonNull AppCompatTextView statusText,
        @NonNull LinearLayoutCompat messageBar,
        @NonNull LinearLayoutCompat messageContainer,
        @NonNull FrameLayout contentFrame,
        @NonNull ProgressBar secondaryProgressBar,
        @NonNull ConstraintLayout topLayout,
        @NonNull ConstraintLayout bottomLayout,
        @NonNull AppCompatTextView primaryText,
        @NonNull AppCompatTextView primarySetup,
        @NonNull AppCompatTextView primaryDetail,
        @NonNull AppCompatTextView iconImage1,
        @NonNull AppCompatTextView secondaryText,
        @NonNull AppCompatTextView secondaryDetail,
        @NonNull AppCompatTextView primaryDetail2,
        @NonNull AppCompatTextView secondaryDetail2
    ) {
        // Of the eight text views after bottomLayout, only the first (primaryText) and the fifth
        // (secondaryText) are kept. All of them share a type, so reordering arguments swaps views
        // with no error.
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.iconImage = iconImage;
        this.progressBar = progressBar;
        this.statusText = statusText;
        this.contentFrame = contentFrame;
        this.secondaryProgressBar = secondaryProgressBar;
        this.topLayout = topLayout;
        this.bottomLayout = bottomLayout;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
    }
}
