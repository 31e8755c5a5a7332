/*
 * Holds typed references to three views of a panel layout: the root, a title and a message. The
 * constructor takes ten views in a fixed order and drops the guideline, the image, the containers,
 * the scroll view and the two other text views.
 */
package ui.binding;

import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

public final class EmptyStatePanelBinding {
    @NonNull public final ConstraintLayout rootLayout;
    @NonNull public final AppCompatTextView titleText;
    @NonNull public final AppCompatTextView messageText;

    /**
     * titleText and messageText are the first and second of four AppCompatTextView arguments.
     * Passing these in another order compiles but binds the wrong text.
     */
    public EmptyStatePanelBinding(
        @NonNull ConstraintLayout rootLayout,
        @NonNull AppCompatTextView titleText,
        @NonNull ConstraintLayout headerLayout,
        @NonNull Guideline guideline,
        @NonNull AppCompatImageView imageView,
        @NonNull LinearLayoutCompat textContainer,
        @NonNull AppCompatTextView messageText,
        @NonNull ScrollView scrollView,
        @NonNull AppCompatTextView footerText,
        @NonNull AppCompatTextView subText
    ) {
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.messageText = messageText;
    }
}
