package ui.binding;

import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Holds the views of one panel. The constructor receives 42 views but stores only 19. The images,
 * guidelines, inner layouts, scroll view, animation view and check labels are accepted and then
 * dropped, so this object cannot reach them.
 */
public final class OptionsPanelBinding {
    @NonNull public final ConstraintLayout rootLayout;
    @NonNull public final AppCompatTextView titleText;
    @NonNull public final AppCompatTextView subtitleText;
    @NonNull public final AppCompatImageView iconImage;
    @NonNull public final LinearLayout buttonRow;
    @NonNull public final AppCompatCheckBox checkBox;
    @NonNull public final ConstraintLayout contentLayoutA;
    @NonNull public final ConstraintLayout panelLayout;
    @NonNull public final AppCompatTextView primaryLabel;
    @NonNull public final AppCompatTextView secondaryLabel;
    @NonNull public final FrameLayout contentFrame;
    @NonNull public final AppCompatTextView actionLabel;
    @NonNull public final AppCompatCheckBox optionCheckBoxA;
    @NonNull public final AppCompatCheckBox optionCheckBoxB;
    @NonNull public final AppCompatCheckBox optionCheckBoxC;
    @NonNull public final AppCompatCheckBox optionCheckBoxD;
    @NonNull public final AppCompatCheckBox optionCheckBoxE;

    @NonNull public final AppCompatTextView hintText;
    @NonNull public final AppCompatTextView footerText;

    public OptionsPanelBinding(
        @NonNull ConstraintLayout rootLayout,
        @NonNull AppCompatImageView imageView,
        @NonNull AppCompatImageView imageView2,
        @NonNull AppCompatImageView imageView3,
        @NonNull AppCompatImageView imageView4,
        @NonNull AppCompatImageView imageView5,
        @NonNull AppCompatTextView titleText,
        @NonNull ConstraintLayout headerLayout,
        @NonNull ConstraintLayout footerLayout,
        @NonNull AppCompatTextView subtitleText,
        @NonNull AppCompatImageView iconImage,
        @NonNull LinearLayout buttonRow,
        @NonNull AppCompatCheckBox checkBox,
        @NonNull ConstraintLayout contentLayoutA,
        @NonNull ConstraintLayout panelLayout,
        @NonNull ConstraintLayout panelInnerLayout,
        @NonNull AppCompatTextView primaryLabel,
        @NonNull Guideline guideline,
        @NonNull Guideline guideline2,
        @NonNull Guideline guideline3,
        @NonNull ConstraintLayout contentLayoutB,
        @NonNull AppCompatTextView secondaryLabel,
        @NonNull LinearLayoutCompat titleBar,
        @NonNull LottieAnimationView animationView,
        @NonNull FrameLayout contentFrame,
        @NonNull NestedScrollView scrollView,
        @NonNull AppCompatTextView actionLabel,
        @NonNull LinearLayoutCompat buttonBar,
        @NonNull AppCompatCheckBox optionCheckBoxA,
        @NonNull AppCompatCheckBox optionCheckBoxB,
        @NonNull AppCompatCheckBox optionCheckBoxC,
        @NonNull AppCompatCheckBox optionCheckBoxD,
        @NonNull AppCompatCheckBox optionCheckBoxE,
        @NonNull AppCompatTextView checkLabelA,
        @NonNull AppCompatTextView checkLabelB,
        @NonNull AppCompatTextView checkLabelC,
        @NonNull AppCompatTextView hintText,
        @NonNull AppCompatTextView checkLabelD,
        @NonNull AppCompatTextView checkLabelE,
        @NonNull AppCompatTextView checkLabelF,
        @NonNull ConstraintLayout optionLayout,
        @NonNull AppCompatTextView footerText
    ) {
        // Arguments bind by position, and many share a type: five checkboxes in a row, and six
        // check labels with hintText between the third and the fourth. Swapping two same-typed
        // arguments still compiles and silently binds the wrong view, so callers must keep this
        // exact order. @NonNull is a lint hint only; nothing here checks for null.
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.iconImage = iconImage;
        this.buttonRow = buttonRow;
        this.checkBox = checkBox;
        this.contentLayoutA = contentLayoutA;
        this.panelLayout = panelLayout;
        this.primaryLabel = primaryLabel;
        this.secondaryLabel = secondaryLabel;
        this.contentFrame = contentFrame;
        this.actionLabel = actionLabel;
        this.optionCheckBoxA = optionCheckBoxA;
        this.optionCheckBoxB = optionCheckBoxB;
        this.optionCheckBoxC = optionCheckBoxC;
        this.optionCheckBoxD = optionCheckBoxD;
        this.optionCheckBoxE = optionCheckBoxE;
        this.hintText = hintText;
        this.footerText = footerText;
    }
}
