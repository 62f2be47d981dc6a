package app.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.h_2;

import com.melralor.white.noise.lullabies.R;

import compat.ButtonTintHelper;

import overlay.ThemeOverlay;

import resources.ResourceHelpers;

import styleable.Styleables;

import theme.ThemeAttributes;

import util.ColorHelpers;

public class MaterialCheckBox extends h_2 {
    /**
     * Row order must match the colors array built in getMaterialThemeColorsTintList; each row is a
     * set of state conditions.
     */
    public static final int[][] stateLists = new int[][]{{16842910, 16842912}, {16842910, -16842912}, {-16842910, 16842912}, {-16842910, -16842912}};
    public ColorStateList materialTintList;
    public boolean useMaterialThemeColors;

    public MaterialCheckBox(Context context, AttributeSet attributeSet) {
        super(ThemeOverlay.wrap(context, attributeSet, R.attr.checkboxStyle, R.style.Widget_MaterialComponents_CompoundButton_CheckBox),
                attributeSet, R.attr.checkboxStyle);
        // Attributes are read from the overlay-wrapped context, not the one passed in, so theme
        // overlay values apply.
        Context themedContext = this.getContext();
        TypedArray typedArray = ThemeAttributes.obtainStyledAttributes(themedContext, attributeSet, Styleables.MATERIAL_CHECK_BOX, R.attr.checkboxStyle,
                R.style.Widget_MaterialComponents_CompoundButton_CheckBox);
        // An explicit tint at index 0 is applied at once; without it the tint stays unset until
        // attach.
        if (typedArray.hasValue(0)) {
            ButtonTintHelper.setButtonTintList(this, ResourceHelpers.getColorStateList(themedContext, typedArray, 0));
        }
        this.useMaterialThemeColors = typedArray.getBoolean(1, false);
        // The array must be recycled after its last read; nothing reads it afterwards.
        typedArray.recycle();
    }

    private ColorStateList getMaterialThemeColorsTintList() {
        // Built once and cached, so theme colors resolved on first use stay fixed for this view.
        if (this.materialTintList == null) {
            int[][] states = stateLists;
            int[] colors = new int[states.length];
            int colorControlActivated = ColorHelpers.getColor(this, R.attr.colorControlActivated);
            int colorSurface = ColorHelpers.getColor(this, R.attr.colorSurface);
            int colorOnSurface = ColorHelpers.getColor(this, R.attr.colorOnSurface);
            // Colors are layered over colorSurface: 1.0 keeps colorControlActivated opaque, 0.54
            // and 0.38 blend in colorOnSurface.
            colors[0] = ColorHelpers.layer(colorSurface, colorControlActivated, 1.0F);
            colors[1] = ColorHelpers.layer(colorSurface, colorOnSurface, 0.54F);
            colors[2] = ColorHelpers.layer(colorSurface, colorOnSurface, 0.38F);
            colors[3] = ColorHelpers.layer(colorSurface, colorOnSurface, 0.38F);
            this.materialTintList = new ColorStateList(states, colors);
        }
        return this.materialTintList;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        boolean useThemeColors = this.useMaterialThemeColors;
        if (useThemeColors) {
            ColorStateList colorStateList = ButtonTintHelper.getButtonTintList(this);
            // A tint that is already set, from XML or code, wins; theme colors fill in only when
            // none exists.
            if (colorStateList == null) {
                boolean enable = true;
                this.setUseMaterialThemeColors(enable);
            }
        }
    }

    public void setUseMaterialThemeColors(boolean enabled) {
        this.useMaterialThemeColors = enabled;
        // Disabling clears the button tint to null, and that also removes any tint set earlier.
        ColorStateList colorStateList = enabled ? this.getMaterialThemeColorsTintList() : null;
        ButtonTintHelper.setButtonTintList(this, colorStateList);
    }
}
