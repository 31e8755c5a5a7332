/*
 * Holds 19 of the 42 views a panel layout passes in: five size texts and a total, five
 * selectSingle checkboxes and one more checkbox, back and send controls, connecting and data
 * layouts, a reconnect text and an ad frame. The constructor only stores references. It drops five
 * image views, three guidelines, the animation and scroll views, the remaining layouts and the six
 * check labels.
 */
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

public final class OptionsPanelBinding {
    @NonNull public final ConstraintLayout rootLayout;
    @NonNull public final AppCompatTextView appSizeTxt;
    @NonNull public final AppCompatTextView audioSizeTxt;
    /**
     * backBtn is the sixth AppCompatImageView argument. The five before it, imageView to
     * imageView5, are dropped, so it must stay after them.
     */
    @NonNull public final AppCompatImageView backBtn;
    @NonNull public final LinearLayout btnSend;
    /**
     * A sixth AppCompatCheckBox, passed at position 13, well before the five selectSingle
     * checkboxes at positions 29 to 33.
     */
    @NonNull public final AppCompatCheckBox checkBox;
    /**
     * connectingLayout and dataShow are the fourth and fifth ConstraintLayout arguments, after
     * rootLayout, headerLayout and footerLayout.
     */
    @NonNull public final ConstraintLayout connectingLayout;
    @NonNull public final ConstraintLayout dataShow;
    @NonNull public final AppCompatTextView documentSizeTxt;
    @NonNull public final AppCompatTextView imageSizeTxt;
    @NonNull public final FrameLayout nativeAd;
    @NonNull public final AppCompatTextView reConnect;
    /**
     * The five selectSingle checkboxes come in app, audio, document, image and video order, the
     * same order the size-text fields use.
     */
    @NonNull public final AppCompatCheckBox selectSingleAppRdo;
    @NonNull public final AppCompatCheckBox selectSingleAudioRdo;
    @NonNull public final AppCompatCheckBox selectSingleDocumentRdo;
    @NonNull public final AppCompatCheckBox selectSingleImageRdo;
    @NonNull public final AppCompatCheckBox selectSingleVideoRdo;

    /**
     * Of the 13 AppCompatTextView arguments, seven are kept: the five size texts, reConnect and
     * totalSize.
     */
    @NonNull public final AppCompatTextView totalSize;
    /**
     * videoSizeTxt is the very last argument, after optionLayout, while the other four size texts
     * come much earlier in the list.
     */
    @NonNull public final AppCompatTextView videoSizeTxt;

    public OptionsPanelBinding(
        @NonNull ConstraintLayout rootLayout,
        @NonNull AppCompatImageView imageView,
        @NonNull AppCompatImageView imageView2,
        @NonNull AppCompatImageView imageView3,
        @NonNull AppCompatImageView imageView4,
        @NonNull AppCompatImageView imageView5,
        @NonNull AppCompatTextView appSizeTxt,
        @NonNull ConstraintLayout headerLayout,
        @NonNull ConstraintLayout footerLayout,
        @NonNull AppCompatTextView audioSizeTxt,
        @NonNull AppCompatImageView backBtn,
        @NonNull LinearLayout btnSend,
        @NonNull AppCompatCheckBox checkBox,
        @NonNull ConstraintLayout connectingLayout,
        @NonNull ConstraintLayout dataShow,
        @NonNull ConstraintLayout panelInnerLayout,
        @NonNull AppCompatTextView documentSizeTxt,
        @NonNull Guideline guideline,
        @NonNull Guideline guideline2,
        @NonNull Guideline guideline3,
        @NonNull ConstraintLayout contentLayoutB,
        @NonNull AppCompatTextView imageSizeTxt,
        @NonNull LinearLayoutCompat titleBar,
        @NonNull LottieAnimationView animationView,
        @NonNull FrameLayout nativeAd,
        @NonNull NestedScrollView scrollView,
        @NonNull AppCompatTextView reConnect,
        @NonNull LinearLayoutCompat buttonBar,
        @NonNull AppCompatCheckBox selectSingleAppRdo,
        @NonNull AppCompatCheckBox selectSingleAudioRdo,
        @NonNull AppCompatCheckBox selectSingleDocumentRdo,
        @NonNull AppCompatCheckBox selectSingleImageRdo,
        @NonNull AppCompatCheckBox selectSingleVideoRdo,
        @NonNull AppCompatTextView checkLabelA,
        @NonNull AppCompatTextView checkLabelB,
        @NonNull AppCompatTextView checkLabelC,
        @NonNull AppCompatTextView totalSize,
        @NonNull AppCompatTextView checkLabelD,
        @NonNull AppCompatTextView checkLabelE,
        @NonNull AppCompatTextView checkLabelF,
        @NonNull ConstraintLayout optionLayout,
        @NonNull AppCompatTextView videoSizeTxt
    ) {
        // Arguments bind by position, and many share a type: five checkboxes in a row, and six
        // check labels with totalSize between the third and the fourth. Swapping two same-typed
        // arguments still compiles and silently binds the wrong view, so callers must keep this
        // exact order. @NonNull is a lint hint only; nothing here checks for null.
        this.rootLayout = rootLayout;
        this.appSizeTxt = appSizeTxt;
        this.audioSizeTxt = audioSizeTxt;
        this.backBtn = backBtn;
        this.btnSend = btnSend;
        this.checkBox = checkBox;
        this.connectingLayout = connectingLayout;
        this.dataShow = dataShow;
        this.documentSizeTxt = documentSizeTxt;
        this.imageSizeTxt = imageSizeTxt;
        this.nativeAd = nativeAd;
        this.reConnect = reConnect;
        this.selectSingleAppRdo = selectSingleAppRdo;
        this.selectSingleAudioRdo = selectSingleAudioRdo;
        this.selectSingleDocumentRdo = selectSingleDocumentRdo;
        this.selectSingleImageRdo = selectSingleImageRdo;
        this.selectSingleVideoRdo = selectSingleVideoRdo;
        this.totalSize = totalSize;
        this.videoSizeTxt = videoSizeTxt;
    }
}
