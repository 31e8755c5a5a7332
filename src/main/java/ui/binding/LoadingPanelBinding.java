/*
 * Holds eleven of the 24 views a panel layout passes in: the root, a title, an icon, two progress
 * bars with a percent text, an ad frame, receiving and done layouts, and two text views. The class
 * only stores references; it creates and changes no views.
 */
package ui.binding;

import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

public final class LoadingPanelBinding {
    @NonNull public final ConstraintLayout rootLayout;
    @NonNull public final AppCompatTextView title;
    /**
     * icon is the seventh argument, the second of two AppCompatImageView arguments; the first,
     * image, is dropped.
     */
    @NonNull public final AppCompatImageView icon;
    @NonNull public final ProgressBar progressBar;
    @NonNull public final AppCompatTextView percentText;
    @NonNull public final FrameLayout nativeAd;
    /**
     * This is the second ProgressBar argument, 14th, after nativeAd; progressBar is ninth. Both
     * are ProgressBar, so swapping them binds each one to the other's view.
     */
    @NonNull public final ProgressBar fileProgressBar;

    @NonNull public final ConstraintLayout receivingLayout;
    /**
     * doneLayout directly follows receivingLayout. header is the only ConstraintLayout argument
     * that is dropped.
     */
    @NonNull public final ConstraintLayout doneLayout;
    @NonNull public final AppCompatTextView deviceName;
    @NonNull public final AppCompatTextView fileName;

    public LoadingPanelBinding(
        @NonNull ConstraintLayout rootLayout,
        @NonNull AppCompatTextView title,
        @NonNull Guideline guideline,
        @NonNull Guideline guideline2,
        @NonNull Guideline guideline3,
        @NonNull AppCompatImageView image,
        @NonNull AppCompatImageView icon,
        @NonNull ConstraintLayout header,
        @NonNull ProgressBar progressBar,
        @NonNull AppCompatTextView percentText,
        @NonNull LinearLayoutCompat messageBar,
        @NonNull LinearLayoutCompat messageContainer,
        @NonNull FrameLayout nativeAd,
        @NonNull ProgressBar fileProgressBar,
        @NonNull ConstraintLayout receivingLayout,
        @NonNull ConstraintLayout doneLayout,
        @NonNull AppCompatTextView deviceName,
        @NonNull AppCompatTextView deviceLabel,
        @NonNull AppCompatTextView deviceDetail,
        @NonNull AppCompatTextView doneText,
        @NonNull AppCompatTextView fileName,
        @NonNull AppCompatTextView fileLabel,
        @NonNull AppCompatTextView fileDetail,
        @NonNull AppCompatTextView fileDetail2
    ) {
        // Of the eight text views after doneLayout, only the first (deviceName) and the fifth
        // (fileName) are kept. All of them share a type, so reordering arguments swaps views
        // with no error.
        this.rootLayout = rootLayout;
        this.title = title;
        this.icon = icon;
        this.progressBar = progressBar;
        this.percentText = percentText;
        this.nativeAd = nativeAd;
        this.fileProgressBar = fileProgressBar;
        this.receivingLayout = receivingLayout;
        this.doneLayout = doneLayout;
        this.deviceName = deviceName;
        this.fileName = fileName;
    }
}
