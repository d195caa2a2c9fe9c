/*
 * Builds a MaterialButton's background as a RippleDrawable. Its content is an inset two-layer
 * list, a surface stroke shape under a tinted background shape, and a white shape serves as the
 * ripple mask. updateBackground rebuilds this whole stack from the stored fields. The getters pull
 * layers back out of rippleDrawable by index and return null until that first build.
 * setShapeAppearance and updateTintColors patch the existing layers in place, and updatePadding
 * rebuilds unless updatingInternally is set.
 */
package app.ui.button;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.view.View;

import androidx.core.view.b0_2;
import androidx.core.view.h0_2;

import com.google.android.gms.measurement.internal.u0_2;
import com.google.android.material.button.MaterialButton;
import com.nordadex.beautyplusvideo.R;

import ripple.RippleColors;
import shape.EditHelper;
import shape.PlayerListenerHub;
import shape.ShapeLayer;
import tint.TintCompat;

import java.util.WeakHashMap;

public final class MaterialButtonHelper {
    public int insetBottom;
    public int insetLeft;
    public int insetRight;
    public int insetTop;
    public boolean checkable;
    public boolean checked;
    public int cornerRadius;
    public final MaterialButton button;
    /**
     * Holds the ripple's mask shape once updateBackground has run; getMaterialShapeDrawable
     * returns content layers, not this field.
     */
    public EditHelper materialShapeDrawable;
    public int rippleAlpha;
    public RippleDrawable rippleDrawable;
    public boolean shouldDrawBackground;
    public PlayerListenerHub shapeAppearanceModel;
    public int strokeWidth;
    public boolean updatingInternally;
    public boolean useSurfaceColor;
    public ColorStateList backgroundTint;
    public PorterDuff.Mode backgroundTintMode;
    public ColorStateList rippleColor;
    public ColorStateList strokeColor;

    public MaterialButtonHelper(MaterialButton materialButton, PlayerListenerHub shapeAppearanceModel) {
        this.useSurfaceColor = false;
        this.updatingInternally = false;
        this.checkable = false;
        this.shouldDrawBackground = true;
        this.button = materialButton;
        this.shapeAppearanceModel = shapeAppearanceModel;
    }

    /**
     * The model is kept for later rebuilds and pushed to each layer that exists. Before the first
     * updateBackground every lookup returns null, so only the field is set.
     */
    public final void setShapeAppearance(PlayerListenerHub shapeAppearanceModel) {
        this.shapeAppearanceModel = shapeAppearanceModel;
        if (getMaterialShapeDrawable(false) != null) {
            getMaterialShapeDrawable(false).setShapeAppearanceModel(shapeAppearanceModel);
        }
        if (getMaterialShapeDrawable(true) != null) {
            getMaterialShapeDrawable(true).setShapeAppearanceModel(shapeAppearanceModel);
        }
        if (getStrokeShape() != null) {
            getStrokeShape().setShapeAppearanceModel(shapeAppearanceModel);
        }
    }

    public final void updatePadding(int newInsetTop, int newInsetBottom) {
        WeakHashMap<View, h0_2> weakHashMap = b0_2.a;
        int paddingStart = b0_2.e_2.f(this.button);
        int paddingTop = this.button.getPaddingTop();
        int paddingEnd = b0_2.e_2.e(this.button);
        int paddingBottom = this.button.getPaddingBottom();
        // Old insets are read before the fields change because the padding shift needs the
        // difference. For example, paddingTop 20 with insetTop going from 6 to 10 becomes 24.
        int oldInsetTop = this.insetTop;
        int oldInsetBottom = this.insetBottom;
        this.insetBottom = newInsetBottom;
        this.insetTop = newInsetTop;
        // With updatingInternally set, the new insets reach the drawable only at the next
        // updateBackground, but the padding is still shifted.
        if (!this.updatingInternally) {
            updateBackground();
        }
        b0_2.e_2.k(this.button, paddingStart, (paddingTop + newInsetTop) - oldInsetTop, paddingEnd, (paddingBottom + newInsetBottom) - oldInsetBottom);
    }

    public final ShapeLayer getStrokeShape() {
        LayerDrawable layerDrawable = this.rippleDrawable;
        // With only the content and mask from updateBackground, the ripple has two layers, so
        // index 1, the mask, is returned; a third layer would be taken instead.
        if (layerDrawable == null || layerDrawable.getNumberOfLayers() <= 1) {
            return null;
        }
        if (this.rippleDrawable.getNumberOfLayers() > 2) {
            return (ShapeLayer) this.rippleDrawable.getDrawable(2);
        }
        return (ShapeLayer) this.rippleDrawable.getDrawable(1);
    }

    public final void updateBackground() {
        EditHelper backgroundShape = new EditHelper(this.shapeAppearanceModel);
        backgroundShape.setContext(this.button.getContext());
        TintCompat.setTintList(backgroundShape, this.backgroundTint);
        PorterDuff.Mode mode = this.backgroundTintMode;
        if (mode != null) {
            TintCompat.setTintMode(backgroundShape, mode);
        }
        backgroundShape.setStrokeList(this.strokeWidth, this.strokeColor);
        EditHelper surfaceShape = new EditHelper(this.shapeAppearanceModel);
        surfaceShape.setTint(0);
        // The surface shape has tint 0 and a stroke of the same width. The stroke uses the theme's
        // colorSurface when useSurfaceColor is set, and colour 0 otherwise.
        surfaceShape.setStroke(this.strokeWidth, this.useSurfaceColor ? u0_2.b(this.button, R.attr.colorSurface) : 0);
        EditHelper maskShape = new EditHelper(this.shapeAppearanceModel);
        this.materialShapeDrawable = maskShape;
        // -1 is the ARGB colour 0xFFFFFFFF, opaque white, so the mask covers the whole shape
        // outline.
        TintCompat.setTint(maskShape, -1);
        // LayerDrawable draws index 0 first, so the background shape sits on top of the surface
        // stroke, and one InsetDrawable applies the insets to both.
        this.rippleDrawable = new RippleDrawable(RippleColors.sanitize(this.rippleColor), new InsetDrawable(new LayerDrawable(new Drawable[]{surfaceShape, backgroundShape}), this.insetLeft, this.insetTop, this.insetRight, this.insetBottom), this.materialShapeDrawable);
        MaterialButton materialButton = this.button;
        materialButton.setInternalBackground(this.rippleDrawable);
        // The new background layer gets the ripple alpha and the button's current drawable state.
        EditHelper materialShapeDrawable = getMaterialShapeDrawable(false);
        if (materialShapeDrawable != null) {
            materialShapeDrawable.setRippleAlpha(this.rippleAlpha);
            materialShapeDrawable.setState(this.button.getDrawableState());
        }
    }

    // The inset layer list holds the surface stroke shape at index 0 and the background shape at index 1.
    public final EditHelper getMaterialShapeDrawable(boolean surface) {
        LayerDrawable layerDrawable = this.rippleDrawable;
        EditHelper actual = null;
        if (layerDrawable != null && layerDrawable.getNumberOfLayers() > 0) {
            // Layer 0 of the ripple must be the InsetDrawable from updateBackground; any other
            // layout makes these casts throw ClassCastException.
            actual = (EditHelper) ((LayerDrawable) ((InsetDrawable) this.rippleDrawable.getDrawable(0)).getDrawable()).getDrawable(!surface ? 1 : 0);
        }
        return actual;
    }

    public final void updateTintColors() {
        EditHelper materialShapeDrawable = getMaterialShapeDrawable(false);
        EditHelper materialShapeDrawable2 = getMaterialShapeDrawable(true);
        // Only strokes are updated in place, and the tints stay as built. The surface layer is
        // touched only when the background layer exists.
        if (materialShapeDrawable != null) {
            materialShapeDrawable.setStrokeList(this.strokeWidth, this.strokeColor);
            if (materialShapeDrawable2 != null) {
                materialShapeDrawable2.setStroke(this.strokeWidth, this.useSurfaceColor ? u0_2.b(this.button, R.attr.colorSurface) : 0);
            }
        }
    }
}
