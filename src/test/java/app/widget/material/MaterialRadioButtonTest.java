/*
 * Checks that the app's MaterialRadioButton, with Material theme colours turned on, gets the same
 * button tint as the Material Components radio button under the same theme. The two tint lists are
 * compared for each state set the class exposes in stateSets.
 */
package app.widget.material;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.ContextThemeWrapper;

import androidx.core.widget.CompoundButtonCompat;

import com.torteren.clone.smart.data.Switch.data.transfer.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MaterialRadioButtonTest {
    @Test
    public void tintsWithTheThemesColours() {
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_MaterialComponents_Light);
        MaterialRadioButton button = new MaterialRadioButton(context, null);
        button.setUseMaterialThemeColors(true);
        com.google.android.material.radiobutton.MaterialRadioButton library =
                new com.google.android.material.radiobutton.MaterialRadioButton(context, null);
        library.setUseMaterialThemeColors(true);
        // CompoundButtonCompat reads the tint set on each button, so both buttons are read the
        // same way.
        ColorStateList ours = CompoundButtonCompat.getButtonTintList(button);
        ColorStateList expected = CompoundButtonCompat.getButtonTintList(library);
        // Every state set must map to the same colour; the 0 fallback would appear only for a
        // state that a list does not cover.
        for (int[] states : MaterialRadioButton.stateSets) {
            assertEquals(expected.getColorForState(states, 0), ours.getColorForState(states, 0));
        }
        // By hand: black on white at 54% and 38%.
        assertEquals(0xFF757575, ours.getColorForState(MaterialRadioButton.stateSets[1], 0));
        assertEquals(0xFF9E9E9E, ours.getColorForState(MaterialRadioButton.stateSets[3], 0));
    }
}
