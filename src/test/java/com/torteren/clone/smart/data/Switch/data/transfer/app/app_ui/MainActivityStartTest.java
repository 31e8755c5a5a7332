/*
 * Launches MainActivity through the package's launcher intent, taps Start and collects every
 * visible non-empty text from the activity's and the dialog's view trees, requiring both role
 * names among them. It then paints the activity, dims it, draws the dialog centred on top and
 * writes the bitmap as a PNG. NATIVE graphics mode and the fixed 360x640dp xhdpi screen give the
 * views real pixel sizes, which both the bitmap and the centring depend on.
 */
package com.torteren.clone.smart.data.Switch.data.transfer.app.app_ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.torteren.clone.smart.data.Switch.data.transfer.app.R;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start command: launches the app as the launcher would, taps Start, prints the texts on
 * screen and draws the screen with its role dialog to target/screens/main.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MainActivityStartTest {
    @Test
    public void startsWithBothRoles() throws Exception {
        android.content.Context context = RuntimeEnvironment.getApplication();
        // The launcher intent must resolve to MainActivity; passing it to buildActivity starts the
        // activity the way the home screen would.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        activity.findViewById(R.id.start).performClick();
        // Idling the main looper lets the role dialog show and lay out before it is read and
        // drawn.
        shadowOf(Looper.getMainLooper()).idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        List<String> texts = new ArrayList<>();
        // The activity's texts come first and the dialog's follow; the role names may be in either
        // tree.
        collectTexts(activity.getWindow().getDecorView(), texts);
        collectTexts(dialog.getWindow().getDecorView(), texts);
        for (String text : texts) {
            System.out.println("screen: " + text);
        }
        assertTrue(texts.contains(context.getString(R.string.old_phone)));
        assertTrue(texts.contains(context.getString(R.string.new_phone)));

        View screen = activity.getWindow().getDecorView();
        View dialogView = dialog.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        // A translucent black (alpha 120 of 255) laid over the whole screen dims it as it would be
        // behind a dialog.
        canvas.drawColor(Color.argb(120, 0, 0, 0));
        // The dialog is centred: a 720x1280 px screen (360x640dp at xhdpi) and a 640x400 px dialog
        // give an offset of (40, 440).
        canvas.translate((screen.getWidth() - dialogView.getWidth()) / 2f, (screen.getHeight() - dialogView.getHeight()) / 2f);
        dialogView.draw(canvas);
        File out = new File("target/screens/main.png");
        // mkdirs creates target/screens when it is missing; its result is ignored because it also
        // returns false for a folder that already exists.
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // compress returns false when encoding fails, so an image that was not written fails
            // the test.
            assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream));
        }
        System.out.println("drawn: " + out.getAbsolutePath());
    }

    /**
     * A view that is not VISIBLE is skipped together with its whole subtree, so texts under GONE
     * or INVISIBLE parents are never collected.
     */
    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out; TextView subclasses such as Button are collected as well.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
