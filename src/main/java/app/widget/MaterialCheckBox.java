/*
 * A checkbox that can tint its button from theme colors. The constructor wraps the context with
 * the checkbox theme overlay, applies any explicit buttonTint from the attributes and stores the
 * useMaterialThemeColors flag. When the view is later attached, theme colors are applied only if
 * that flag is set and no tint exists yet. The theme-derived tint list is built once and cached
 * per view.
 */
package app.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.widget.CompoundButtonCompat;

import com.google.android.material.color.MaterialColors;
import com.google.android.material.internal.ThemeEnforcement;
import com.google.android.material.resources.MaterialResources;
import com.google.android.material.theme.overlay.MaterialThemeOverlay;
import com.melralor.white.noise.lullabies.R;

public class MaterialCheckBox extends AppCompatCheckBox {
    /**
     * Four state rows. Each row uses the color at the same index in
     * getMaterialThemeColorsTintList, and ColorStateList picks the first row that matches.
     */
    public static final int[][] stateLists = new int[][]{{16842910, 16842912}, {16842910, -16842912}, {-16842910, 16842912}, {-16842910, -16842912}};
    public ColorStateList materialTintList;
    public boolean useMaterialThemeColors;

    public MaterialCheckBox(Context context, AttributeSet attributeSet) {
        // The overlay-wrapped context is what getContext returns from then on, so later attribute
        // and color lookups read the overlay theme.
        super(MaterialThemeOverlay.wrap(context, attributeSet, R.attr.checkboxStyle, R.style.Widget_MaterialComponents_CompoundButton_CheckBox),
                attributeSet, R.attr.checkboxStyle);
        Context themedContext = this.getContext();
        TypedArray typedArray = ThemeEnforcement.obtainStyledAttributes(themedContext, attributeSet, R.styleable.MaterialCheckBox, R.attr.checkboxStyle,
                R.style.Widget_MaterialComponents_CompoundButton_CheckBox);
        // An explicit tint is applied at once; without it the tint stays unset until
        // attach.
        if (typedArray.hasValue(R.styleable.MaterialCheckBox_buttonTint)) {
            CompoundButtonCompat.setButtonTintList(this, MaterialResources.getColorStateList(themedContext, typedArray, R.styleable.MaterialCheckBox_buttonTint));
        }
        // Defaults to false, so theme colors are opt-in from the layout attributes.
        this.useMaterialThemeColors = typedArray.getBoolean(R.styleable.MaterialCheckBox_useMaterialThemeColors, false);
        // Recycled here because nothing reads these attributes after construction.
        typedArray.recycle();
    }

    private ColorStateList getMaterialThemeColorsTintList() {
        // Built on first use and reused afterwards; theme color changes made after that are not
        // picked up by this view.
        if (this.materialTintList == null) {
            int[][] states = stateLists;
            int[] colors = new int[states.length];
            int colorControlActivated = MaterialColors.getColor(this, R.attr.colorControlActivated);
            int colorSurface = MaterialColors.getColor(this, R.attr.colorSurface);
            int colorOnSurface = MaterialColors.getColor(this, R.attr.colorOnSurface);
            // Each entry blends a color over colorSurface. For example, 0.54 layers colorOnSurface
            // at 54 percent opacity over the surface, while row 0 uses the activated color at full
            // strength.
            colors[0] = MaterialColors.layer(colorSurface, colorControlActivated, 1.0F);
            colors[1] = MaterialColors.layer(colorSurface, colorOnSurface, 0.54F);
            colors[2] = MaterialColors.layer(colorSurface, colorOnSurface, 0.38F);
            // Rows 2 and 3 share the same 38 percent blend.
            colors[3] = MaterialColors.layer(colorSurface, colorOnSurface, 0.38F);
            this.materialTintList = new ColorStateList(states, colors);
        }
        return this.materialTintList;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        boolean useThemeColors = this.useMaterialThemeColors;
        if (useThemeColors) {
            ColorStateList colorStateList = CompoundButtonCompat.getButtonTintList(this);
            // A tint that is already set, such as an explicit buttonTint, takes precedence over
            // theme colors.
            if (colorStateList == null) {
                boolean enable = true;
                this.setUseMaterialThemeColors(enable);
            }
        }
    }

    public void setUseMaterialThemeColors(boolean enabled) {
        this.useMaterialThemeColors = enabled;
        // Passing false clears the tint to null, which also removes an explicit tint set earlier.
        ColorStateList colorStateList = enabled ? this.getMaterialThemeColorsTintList() : null;
        CompoundButtonCompat.setButtonTintList(this, colorStateList);
    }
}
