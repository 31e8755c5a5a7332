/*
 * Gives typed access to one panel's progress views: an overall pair and one pair each for image,
 * video, audio, document and apk, each pair being a ProgressBar with its AppCompatTextView. It
 * also holds two layouts, a done button and an ad frame. Nothing here reads or changes the views;
 * the class only stores what the constructor keeps.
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

/**
 * Keeps 17 of 44 views: the root, the overall and five category progress bars with their texts, the
 * done button, the sending and done layouts and the ad frame. The images, guidelines, the five
 * category rows and the other labels are dropped.
 */
public final class ResultsPanelBinding {
    @NonNull public final ConstraintLayout rootLayout;
    @NonNull public final ProgressBar progressBar;
    /**
     * The third argument, right after the overall progressBar; its text, imageProgressText, is
     * seventh.
     */
    @NonNull public final ProgressBar imageProgressBar;

    @NonNull public final AppCompatTextView progressText;
    @NonNull public final AppCompatTextView imageProgressText;
    /**
     * sendingLayout and doneLayout are the eighth and ninth arguments, between the dropped layoutD
     * and layoutE, all of type ConstraintLayout.
     */
    @NonNull public final ConstraintLayout sendingLayout;
    @NonNull public final ConstraintLayout doneLayout;
    /**
     * Video passes its text before its bar: videoProgressText is 11th and videoProgressBar is
     * 13th, with doneButton between them.
     */
    @NonNull public final AppCompatTextView videoProgressText;
    /**
     * Typed AppCompatTextView, so swapping it with videoProgressText still compiles.
     */
    @NonNull public final AppCompatTextView doneButton;
    @NonNull public final ProgressBar videoProgressBar;
    /**
     * audioProgressBar and audioProgressText are the 24th and 25th arguments, directly after the
     * dropped layoutF.
     */
    @NonNull public final ProgressBar audioProgressBar;
    @NonNull public final AppCompatTextView audioProgressText;
    @NonNull public final FrameLayout nativeAd;
    /**
     * documentProgressBar is the 29th argument and its text the 38th, with eight dropped
     * AppCompatTextView arguments between them.
     */
    @NonNull public final ProgressBar documentProgressBar;
    @NonNull public final AppCompatTextView documentProgressText;
    /**
     * Like video, apk passes its text before its bar: apkProgressText is 43rd and apkProgressBar
     * 44th, preceded by checkLabelF, labelI, labelJ and layoutG.
     */
    @NonNull public final AppCompatTextView apkProgressText;
    @NonNull public final ProgressBar apkProgressBar;

    public ResultsPanelBinding(
        @NonNull ConstraintLayout rootLayout,
        @NonNull ProgressBar progressBar,
        @NonNull ProgressBar imageProgressBar,
        @NonNull ConstraintLayout layoutC,
        @NonNull ConstraintLayout layoutD,
        @NonNull AppCompatTextView progressText,
        @NonNull AppCompatTextView imageProgressText,
        @NonNull ConstraintLayout sendingLayout,
        @NonNull ConstraintLayout doneLayout,
        @NonNull ConstraintLayout layoutE,
        @NonNull AppCompatTextView videoProgressText,
        @NonNull AppCompatTextView doneButton,
        @NonNull ProgressBar videoProgressBar,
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
        @NonNull ProgressBar audioProgressBar,
        @NonNull AppCompatTextView audioProgressText,
        @NonNull LinearLayoutCompat heightLayout,
        @NonNull LinearLayoutCompat tensionTopLayout,
        @NonNull FrameLayout nativeAd,
        @NonNull ProgressBar documentProgressBar,
        @NonNull AppCompatTextView labelF,
        @NonNull AppCompatTextView labelG,
        @NonNull AppCompatTextView checkLabelC,
        @NonNull AppCompatTextView totalTensionLabel,
        @NonNull AppCompatTextView show_result_checkLabelD,
        @NonNull AppCompatTextView show_result_checkLabelE,
        @NonNull AppCompatTextView resultsDivider,
        @NonNull AppCompatTextView labelH,
        @NonNull AppCompatTextView documentProgressText,
        @NonNull AppCompatTextView checkLabelF,
        @NonNull AppCompatTextView labelI,
        @NonNull AppCompatTextView labelJ,
        @NonNull ConstraintLayout layoutG,
        @NonNull AppCompatTextView apkProgressText,
        @NonNull ProgressBar apkProgressBar
    ) {
        // Arguments bind by position. documentProgressText and apkProgressText come near the end,
        // each after discarded text views of the same type, and apkProgressBar comes last. Moving
        // any same-typed argument still compiles but binds the wrong view, so callers must keep
        // this order.
        this.rootLayout = rootLayout;
        this.progressBar = progressBar;
        this.imageProgressBar = imageProgressBar;
        this.progressText = progressText;
        this.imageProgressText = imageProgressText;
        this.sendingLayout = sendingLayout;
        this.doneLayout = doneLayout;
        this.videoProgressText = videoProgressText;
        this.doneButton = doneButton;
        this.videoProgressBar = videoProgressBar;
        this.audioProgressBar = audioProgressBar;
        this.audioProgressText = audioProgressText;
        this.nativeAd = nativeAd;
        this.documentProgressBar = documentProgressBar;
        this.documentProgressText = documentProgressText;
        this.apkProgressText = apkProgressText;
        this.apkProgressBar = apkProgressBar;
    }
}
