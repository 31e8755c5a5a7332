/*
 * Holds five views of a panel layout: the root, a title, a content frame, and header and footer
 * layouts. The constructor receives fourteen views by position and keeps only those five.
 */
package ui.binding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

public final class ErrorPanelBinding {
    @NonNull public final ConstraintLayout rootLayout;
    @NonNull public final AppCompatTextView titleText;
    @NonNull public final FrameLayout contentFrame;
    @NonNull public final ConstraintLayout headerLayout;
    @NonNull public final ConstraintLayout footerLayout;

    /**
     * titleText is the second of four AppCompatTextView arguments, after subTextA1. headerLayout
     * and footerLayout are the third and fourth ConstraintLayout arguments, with subLayoutA
     * dropped before them. Same-typed arguments can be swapped without a compile error.
     */
    public ErrorPanelBinding(
        @NonNull ConstraintLayout rootLayout,
        @NonNull Guideline guideline,
        @NonNull ConstraintLayout subLayoutA,
        @NonNull AppCompatTextView subTextA1,
        @NonNull AppCompatTextView titleText,
        @NonNull AppCompatImageView imageView,
        @NonNull AppCompatImageView iconImage1,
        @NonNull LinearLayoutCompat textContainer,
        @NonNull FrameLayout contentFrame,
        @NonNull ConstraintLayout headerLayout,
        @NonNull Guideline guideline2,
        @NonNull ConstraintLayout footerLayout,
        @NonNull AppCompatTextView titleText2,
        @NonNull AppCompatTextView titleText3
    ) {
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.contentFrame = contentFrame;
        this.headerLayout = headerLayout;
        this.footerLayout = footerLayout;
    }
}
