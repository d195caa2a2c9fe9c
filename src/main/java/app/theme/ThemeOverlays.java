/*
 * Resolves the materialThemeOverlay for a view's attributes into a wrapped context, returning the
 * given context when no overlay applies or the same overlay is already in place.
 */
package app.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.renvozo.core.filtergl.R;

import themes.ThemedContext;

public final class ThemeOverlays {

    /**
     * Index 0 is android:theme and index 1 is the app theme attribute; wrapContext reads them by
     * these positions.
     */
    public static final int[] THEME_ATTRS = {android.R.attr.theme, R.attr.theme};

    public static final int[] OVERLAY_ATTRS = {com.nordadex.beautyplusvideo.R.attr.materialThemeOverlay};

    /**
     * Wraps the context with the theme given by materialThemeOverlay, then re-applies any
     * android:theme or app:theme set in the attributes on top of it.
     */
    public static Context wrapContext(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        int overlayThemeResourceId;
        // The view's default style attribute and resource are passed, so a style can supply the
        // overlay as well as the XML attributes.
        TypedArray a = context.obtainStyledAttributes(attrs, OVERLAY_ATTRS, defStyleAttr, defStyleRes);
        int themeResourceId = a.getResourceId(0, 0);
        // Recycled right after the read; the TypedArray must not be used after recycle.
        a.recycle();
        boolean isAlreadyOverlaid = false;
        boolean isThemedContext = context instanceof ThemedContext;
        if (isThemedContext) {
            // A ThemedContext already built with the same overlay is returned unchanged, so
            // wrapping again does not stack the same theme twice.
            if (((ThemedContext) context).themeResId == themeResourceId) {
                isAlreadyOverlaid = true;
            }
        }
        if (themeResourceId == 0 || isAlreadyOverlaid) {
            return context;
        }
        ThemedContext themedContext = new ThemedContext(context, themeResourceId);
        TypedArray a2 = context.obtainStyledAttributes(attrs, THEME_ATTRS);
        int androidThemeId = a2.getResourceId(0, 0);
        int appThemeId = a2.getResourceId(1, 0);
        a2.recycle();
        // android:theme wins when both are set. Example: android:theme=A and app:theme=B applies
        // only A.
        if (androidThemeId != 0) {
            overlayThemeResourceId = androidThemeId;
        } else {
            overlayThemeResourceId = appThemeId;
        }
        if (overlayThemeResourceId != 0) {
            // force=true lets the view's own theme override values that the overlay already set.
            themedContext.getTheme().applyStyle(overlayThemeResourceId, true);
        }
        return themedContext;
    }
}
