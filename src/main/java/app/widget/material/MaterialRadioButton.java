/*
 * Radio button that can tint itself from the Material theme. The constructor wraps the context in
 * the Material theme overlay, applies an explicit buttonTint from XML if present and records the
 * useMaterialThemeColors flag. On attach, the theme tint is applied only when the flag is set and
 * no tint exists yet, so an explicit tint wins. The theme list is built once from
 * colorControlActivated, colorOnSurface and colorSurface, then cached.
 */
package app.widget.material;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.core.widget.CompoundButtonCompat;

import com.applovin.sdk.R;
import com.google.android.material.internal.ThemeEnforcement;
import com.google.android.material.resources.MaterialResources;
import com.google.android.material.theme.overlay.MaterialThemeOverlay;

import util.AppFlags;

public class MaterialRadioButton extends AppCompatRadioButton {
    /**
     * Four state combinations in the same order as the color array in
     * getMaterialThemeColorsTintList. A negative attribute id means the state must be absent, and
     * ColorStateList uses the first set that matches.
     */
    public static final int[][] stateSets;
    public ColorStateList tintList;
    public boolean useMaterialThemeColors;

    static {
        int[][] sets = new int[4][];
        sets[0] = new int[]{android.R.attr.state_enabled, android.R.attr.state_checked};
        sets[1] = new int[]{android.R.attr.state_enabled, -android.R.attr.state_checked};
        sets[2] = new int[]{-android.R.attr.state_enabled, android.R.attr.state_checked};
        sets[3] = new int[]{-android.R.attr.state_enabled, -android.R.attr.state_checked};
        stateSets = sets;
    }

    public MaterialRadioButton(Context context, AttributeSet attributeSet) {
        super(MaterialThemeOverlay.wrap(context, attributeSet, R.attr.radioButtonStyle, com.torteren.clone.smart.data.Switch.data.transfer.app.R.style.Widget_MaterialComponents_CompoundButton_RadioButton), attributeSet, R.attr.radioButtonStyle);
        // getContext returns the overlay-wrapped context passed to super, so attributes resolve
        // against the Material theme.
        Context themedContext = getContext();
        TypedArray attributes = ThemeEnforcement.obtainStyledAttributes(themedContext, attributeSet, AppFlags.materialRadioButtonAttrs, R.attr.radioButtonStyle, com.torteren.clone.smart.data.Switch.data.transfer.app.R.style.Widget_MaterialComponents_CompoundButton_RadioButton);
        int buttonTint = com.torteren.clone.smart.data.Switch.data.transfer.app.R.styleable.MaterialRadioButton_buttonTint;
        if (attributes.hasValue(buttonTint)) {
            CompoundButtonCompat.setButtonTintList(this, MaterialResources.getColorStateList(themedContext, attributes, buttonTint));
        }
        this.useMaterialThemeColors = attributes.getBoolean(com.torteren.clone.smart.data.Switch.data.transfer.app.R.styleable.MaterialRadioButton_useMaterialThemeColors, false);
        attributes.recycle();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A tint set from XML or in code takes precedence, because the theme list is applied only
        // when no tint list exists yet.
        if (this.useMaterialThemeColors && CompoundButtonCompat.getButtonTintList(this) == null) {
            setUseMaterialThemeColors(true);
        }
    }

    public void setUseMaterialThemeColors(boolean enabled) {
        this.useMaterialThemeColors = enabled;
        // Turning the flag off clears the tint entirely; a tint set earlier is not restored.
        CompoundButtonCompat.setButtonTintList(this, enabled ? getMaterialThemeColorsTintList() : null);
    }

    private ColorStateList getMaterialThemeColorsTintList() {
        if (this.tintList == null) {
            int controlActivated = AppFlags.resolveColor(this, R.attr.colorControlActivated);
            int onSurface = AppFlags.resolveColor(this, com.torteren.clone.smart.data.Switch.data.transfer.app.R.attr.colorOnSurface);
            int surface = AppFlags.resolveColor(this, com.torteren.clone.smart.data.Switch.data.transfer.app.R.attr.colorSurface);
            int[][] states = stateSets;
            int[] colors = new int[states.length];
            // Enabled and checked blends colorControlActivated over the surface at ratio 1.0,
            // enabled and unchecked blends colorOnSurface at 0.54, and both disabled states use
            // colorOnSurface at 0.38, so a disabled button looks the same checked or not.
            colors[0] = AppFlags.blendColors(surface, controlActivated, 1.0f);
            colors[1] = AppFlags.blendColors(surface, onSurface, 0.54f);
            colors[2] = AppFlags.blendColors(surface, onSurface, 0.38f);
            colors[3] = AppFlags.blendColors(surface, onSurface, 0.38f);
            this.tintList = new ColorStateList(states, colors);
        }
        return this.tintList;
    }
}
