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
 * Keeps 17 of 44 views: the root, six progress bars, five labels, two values, two layouts and one
 * frame. The images, guidelines, layoutC..layoutG and the other labels are dropped.
 */
public final class ResultsPanelBinding {
    @NonNull public final ConstraintLayout rootLayout;
    @NonNull public final ProgressBar progressBarA;
    @NonNull public final ProgressBar progressBarB;

    @NonNull public final AppCompatTextView labelA;
    @NonNull public final AppCompatTextView labelB;
    @NonNull public final ConstraintLayout layoutA;
    @NonNull public final ConstraintLayout layoutB;
    @NonNull public final AppCompatTextView valueA;
    @NonNull public final AppCompatTextView valueB;
    @NonNull public final ProgressBar progressBarC;
    @NonNull public final ProgressBar progressBarD;
    @NonNull public final AppCompatTextView labelC;
    @NonNull public final FrameLayout frameLayout;
    @NonNull public final ProgressBar progressBarE;
    @NonNull public final AppCompatTextView labelD;
    @NonNull public final AppCompatTextView labelE;
    @NonNull public final ProgressBar progressBarF;

    public ResultsPanelBinding(
        @NonNull ConstraintLayout rootLayout,
        @NonNull ProgressBar progressBarA,
        @NonNull ProgressBar progressBarB,
        @NonNull ConstraintLayout layoutC,
        @NonNull ConstraintLayout layoutD,
        @NonNull AppCompatTextView labelA,
        @NonNull AppCompatTextView labelB,
        @NonNull ConstraintLayout layoutA,
        @NonNull ConstraintLayout layoutB,
        @NonNull ConstraintLayout layoutE,
        @NonNull AppCompatTextView valueA,
        @NonNull AppCompatTextView valueB,
        @NonNull ProgressBar progressBarC,
        @NonNull Guideline guideline,
        @NonNull Guideline guideline2,
        @NonNull Guideline guideline3,
        @NonNull AppCompatImageView imageView,
        @NonNull AppCompatImageView imageView2,
        @NonNull AppCompatImageView imageView3,
        @NonNull AppCompatImageView imageView4,
        @NonNull AppCompatImageView imageView5,
        @NonNull AppCompatImageView imageView6,
        @NonNull ConstraintLayout layoutF,
        @NonNull ProgressBar progressBarD,
        @NonNull AppCompatTextView labelC,
        @NonNull LinearLayoutCompat heightLayout,
        @NonNull LinearLayoutCompat tensionTopLayout,
        @NonNull FrameLayout frameLayout,
        @NonNull ProgressBar progressBarE,
        @NonNull AppCompatTextView labelF,
        @NonNull AppCompatTextView labelG,
        @NonNull AppCompatTextView checkLabelC,
        @NonNull AppCompatTextView totalTensionLabel,
        @NonNull AppCompatTextView show_result_checkLabelD,
        @NonNull AppCompatTextView show_result_checkLabelE,
        @NonNull AppCompatTextView resultsDivider,
        @NonNull AppCompatTextView labelH,
        @NonNull AppCompatTextView labelD,
        @NonNull AppCompatTextView checkLabelF,
        @NonNull AppCompatTextView labelI,
        @NonNull AppCompatTextView labelJ,
        @NonNull ConstraintLayout layoutG,
        @NonNull AppCompatTextView labelE,
        @NonNull ProgressBar progressBarF
    ) {
        // Arguments bind by position. labelD and labelE come near the end, each after discarded
        // text views of the same type, and progressBarF comes last. Moving any same-typed argument
        // still compiles but binds the wrong view, so callers must keep this order.
        this.rootLayout = rootLayout;
        this.progressBarA = progressBarA;
        this.progressBarB = progressBarB;
        this.labelA = labelA;
        this.labelB = labelB;
        this.layoutA = layoutA;
        this.layoutB = layoutB;
        this.valueA = valueA;
        this.valueB = valueB;
        this.progressBarC = progressBarC;
        this.progressBarD = progressBarD;
        this.labelC = labelC;
        this.frameLayout = frameLayout;
        this.progressBarE = progressBarE;
        this.labelD = labelD;
        this.labelE = labelE;
        this.progressBarF = progressBarF;
    }
}
