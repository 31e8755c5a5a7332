/*
 * Binds the Bluetooth send progress screen's views once, with every lookup done in the
 * constructor. inflate builds the root from activity_send_progress, and the public constructor
 * also accepts a root the caller already has. Image, video, audio, document and apk each have a
 * progress bar and a percent label. Beside these sit the total pair, the device and file names,
 * and the done button.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.torteren.clone.smart.data.Switch.data.transfer.app.R;

/**
 * Views of the Bluetooth send progress screen (layout activity_send_progress): the overall bar and
 * one bar with its percent label per category.
 */
public final class SendProgressBinding {
    @NonNull public final View rootLayout;
    @NonNull public final TextView deviceName;
    @NonNull public final TextView fileName;
    @NonNull public final ProgressBar totalProgress;
    @NonNull public final TextView totalPercent;
    @NonNull public final ProgressBar imageProgress;
    @NonNull public final TextView imagePercent;
    @NonNull public final ProgressBar videoProgress;
    @NonNull public final TextView videoPercent;
    @NonNull public final ProgressBar audioProgress;
    @NonNull public final TextView audioPercent;
    @NonNull public final ProgressBar documentProgress;
    @NonNull public final TextView documentPercent;
    @NonNull public final ProgressBar apkProgress;
    @NonNull public final TextView apkPercent;
    @NonNull public final TextView doneButton;

    public SendProgressBinding(@NonNull View root) {
        this.rootLayout = root;
        this.deviceName = root.findViewById(R.id.deviceName);
        this.fileName = root.findViewById(R.id.fileName);
        this.totalProgress = root.findViewById(R.id.totalProgress);
        this.totalPercent = root.findViewById(R.id.totalPercent);
        this.imageProgress = root.findViewById(R.id.imageProgress);
        this.imagePercent = root.findViewById(R.id.imagePercent);
        this.videoProgress = root.findViewById(R.id.videoProgress);
        this.videoPercent = root.findViewById(R.id.videoPercent);
        this.audioProgress = root.findViewById(R.id.audioProgress);
        this.audioPercent = root.findViewById(R.id.audioPercent);
        this.documentProgress = root.findViewById(R.id.documentProgress);
        this.documentPercent = root.findViewById(R.id.documentPercent);
        this.apkProgress = root.findViewById(R.id.apkProgress);
        this.apkPercent = root.findViewById(R.id.apkPercent);
        // The layout id is doneBtn, which differs from the field name.
        this.doneButton = root.findViewById(R.id.doneBtn);
    }

    public static SendProgressBinding inflate(LayoutInflater inflater) {
        // No parent and no attach: the caller sets or adds the root view.
        return new SendProgressBinding(inflater.inflate(R.layout.activity_send_progress, null, false));
    }
}
