/*
 * Holds eleven of the 24 views a panel layout passes in, among them a message text, an icon, two
 * progress bars, a status text, a content frame and two layouts. Nothing is created or changed
 * here; each kept argument is stored as given.
 */
package ui.binding;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

public final class MessagePanelBinding {
    @NonNull public final ConstraintLayout rootLayout;
    /**
     * TextView parameters also accept any AppCompatTextView, since AppCompatTextView extends
     * TextView. So messageView and the dropped messageView2 to messageView4 can be swapped with
     * the neighbouring text arguments without a compile error.
     */
    @NonNull public final TextView messageView;
    @NonNull public final AppCompatImageView iconImage;
    @NonNull public final ProgressBar progressBar;
    @NonNull public final AppCompatTextView statusText;
    @NonNull public final FrameLayout contentFrame;
    /**
     * The 14th argument and the second ProgressBar; progressBar is ninth.
     */
    @NonNull public final ProgressBar secondaryProgressBar;

    /**
     * topLayout and bottomLayout are the 15th and 16th arguments, directly after
     * secondaryProgressBar. headerLayout, the only other ConstraintLayout besides the root, is
     * dropped.
     */
    @NonNull public final ConstraintLayout topLayout;
    @NonNull public final ConstraintLayout bottomLayout;
    @NonNull public final AppCompatTextView primaryText;
    /**
     * Typed AppCompatTextView under this name. It takes the 21st argument, the third
     * AppCompatTextView after bottomLayout.
     */
    @NonNull public final AppCompatTextView iconImage1;

    public MessagePanelBinding(
        @NonNull ConstraintLayout rootLayout,
        @NonNull TextView messageView,
        @NonNull Guideline guideline,
        @NonNull Guideline guideline2,
        @NonNull Guideline guideline3,
        @NonNull AppCompatImageView imageView,
        @NonNull AppCompatImageView iconImage,
        @NonNull ConstraintLayout headerLayout,
        @NonNull ProgressBar progressBar,
        @NonNull AppCompatTextView statusText,
        @NonNull LinearLayout buttonRow,
        @NonNull LinearLayoutCompat messageBar,
        @NonNull FrameLayout contentFrame,
        @NonNull ProgressBar secondaryProgressBar,
        @NonNull ConstraintLayout topLayout,
        @NonNull ConstraintLayout bottomLayout,
        @NonNull AppCompatTextView primaryText,
        @NonNull TextView messageView2,
        @NonNull AppCompatTextView primaryDetail,
        @NonNull TextView messageView3,
        @NonNull AppCompatTextView iconImage1,
        @NonNull AppCompatTextView primaryDetail2,
        @NonNull AppCompatTextView secondaryText,
        @NonNull TextView messageView4
    ) {
        this.rootLayout = rootLayout;
        this.messageView = messageView;
        this.iconImage = iconImage;
        this.progressBar = progressBar;
        this.statusText = statusText;
        this.contentFrame = contentFrame;
        this.secondaryProgressBar = secondaryProgressBar;
        this.topLayout = topLayout;
        this.bottomLayout = bottomLayout;
        this.primaryText = primaryText;
        this.iconImage1 = iconImage1;
    }
}
