/*
 * Holds one theme's palette as Compose colors and gradient lists. Callers pass the raw entries to
 * the constructor, and the body adds a few fixed colors. A long set of role getters reads back
 * from those entries on every access, so the screens see new colors only when a new AppColors
 * instance is supplied. Equality, hashing and toString are written out by hand over the
 * constructor entries plus primaryA, black and white. The role getters are left out because they
 * are derived from those values.
 */
package com.nordadex.beautyplusvideo.style

import androidx.compose.ui.graphics.Color

/**
 * This is a plain class, not a data class, so equals, hashCode and toString below must be kept in
 * step by hand whenever a constructor entry is added. highlightButton and pressA default to
 * Color.Unspecified. colorYellow defaults to whatever buttonC was passed, because a Kotlin default
 * may read an earlier parameter. Leaving colorYellow out therefore makes it equal buttonC.
 */
class AppColors(
    val isDarkTheme: Boolean,
    val bgA: Color,
    val bgAWhite: Color,
    val bgB: Color,
    val bgC: Color,
    val bgD: Color,
    val bgE: Color,
    val bgTabbar90: Color,
    val bgLoad: Color,
    val bgCanva: Color,
    val bgToggle: Color,
    val grayA: Color,
    val grayB: Color,
    val grayC: Color,
    val grayD: Color,
    val lineA: Color,
    val lineB: Color,
    val lineC: Color,
    val outline10: Color,
    val blackToWhite: Color,
    val whiteToBlack: Color,
    val highlightA: Color,
    val highlightB: Color,
    val buttonC: Color,
    val highlightButton: Color = Color.Unspecified,
    val pressA: Color = Color.Unspecified,
    val colorYellow: Color = buttonC,
    val colorOrange: Color,
    val colorGreen: Color,
    val colorBlue: Color,
    val colorPurple: Color,
    val colorRed: Color,
    val proA: List<Color>,
    val proAAlpha70: List<Color>,
    val proAAlpha30: List<Color>
) {
    // Fixed colors shared by every theme
    val primaryA: Color = Color(0xFF262633)
    /**
     * Backs proTagText, textBackground, shadow and scrim, so those roles stay black in dark and
     * light themes alike.
     */
    val black: Color = Color.Black
    /**
     * Backs onPrimary, the button text roles, both slider thumb roles and the overlay roles, so
     * these stay white whatever the theme.
     */
    val white: Color = Color.White
    // Fixed greys named by their hex digits: #FFFFFF and #333333.
    val grayF: Color = Color(0xFFFFFFFF)
    val gray3: Color = Color(0xFF333333)

    // Role names the screens and dialogs read, each one of the palette entries above.
    val background: Color get() = bgA
    /**
     * Each role is a getter rather than a stored field, so it always returns the current backing
     * entry. Several names in this list return the same entry; changing one entry recolors every
     * role that maps to it.
     */
    val backgroundColor: Color get() = bgA
    val backgroundSecondary: Color get() = bgD
    val surface: Color get() = bgB
    val dialogBackground: Color get() = bgB
    val cardBackground: Color get() = bgD
    val cDiaBg: Color get() = bgB
    val cDiaIcPadBg: Color get() = bgD
    val motionBackground: Color get() = bgE
    /**
     * Most text and icon roles resolve to lineC, so a theme's lineC decides the main foreground
     * across screens.
     */
    val textPrimary: Color get() = lineC
    val cTextPrimary: Color get() = lineC
    val textColor: Color get() = lineC
    val dialogText: Color get() = lineC
    val onSurface: Color get() = lineC
    val foreground: Color get() = lineC
    val primaryContent: Color get() = lineC
    val icon: Color get() = lineC
    /**
     * Secondary text and hints read bgCanva, a background-named entry, so a theme must give
     * bgCanva a value that reads as muted text.
     */
    val textSecondary: Color get() = bgCanva
    val secondaryTextColor: Color get() = bgCanva
    /**
     * outline10 is the main accent: primary, links, ticks, checked tracks and button backgrounds
     * all resolve to it.
     */
    val primary: Color get() = outline10
    val primaryColor: Color get() = outline10
    val accent: Color get() = outline10
    val brand: Color get() = outline10
    val linkColor: Color get() = outline10
    val tickColor: Color get() = outline10
    val trackChecked: Color get() = outline10
    val onPrimary: Color get() = white
    val onPrimaryColor: Color get() = white
    val primaryButtonText: Color get() = white
    val buttonText: Color get() = white
    val buttonTextColor: Color get() = white
    val primaryButtonBackground: Color get() = outline10
    val buttonBackground: Color get() = outline10
    val buttonGradient: List<Color> get() = proA
    val gradientColors: List<Color> get() = proA
    /**
     * The pro tag pairs buttonC with fixed black text. Because colorYellow defaults to buttonC,
     * the tag and colorYellow match unless a yellow is passed in.
     */
    val proTagBackground: Color get() = buttonC
    val proTagText: Color get() = black
    val thumb: Color get() = white
    val sliderThumbColor: Color get() = white
    /**
     * The two track roles use different entries: trackBackground uses grayA and trackUnchecked
     * uses bgToggle.
     */
    val trackBackground: Color get() = grayA
    val trackUnchecked: Color get() = bgToggle
    val border: Color get() = lineA
    val divider: Color get() = lineA
    val text: Color get() = lineC
    val primaryText: Color get() = lineC
    val contentColor: Color get() = lineC
    val itemContent: Color get() = lineC
    val textHint: Color get() = bgCanva
    val secondary: Color get() = bgCanva
    val secondaryIcon: Color get() = bgCanva
    val arrowIcon: Color get() = bgCanva
    val itemBackground: Color get() = bgB
    val cardColor: Color get() = bgD
    val subsContainerBackground: Color get() = bgB
    val indicator: Color get() = outline10
    val highlight: Color get() = highlightA
    val redDot: Color get() = colorRed
    /**
     * Returns the same proA list that was passed in, as do the other gradient roles.
     */
    val primaryGradient: List<Color> get() = proA
    val onBackground: Color get() = lineC
    val topBarText: Color get() = lineC
    // Text and content
    val contentPrimary: Color get() = lineC
    val contentSecondary: Color get() = bgCanva
    val buttonContent: Color get() = lineC
    val iconColor: Color get() = lineC
    val title: Color get() = lineC
    val titleTextColor: Color get() = lineC
    /**
     * The overlay roles are fixed white rather than lineC, so they stay white in light themes too.
     */
    val overlayContent: Color get() = white
    val overlayText: Color get() = white
    val onShadow: Color get() = white
    val progressText: Color get() = lineC
    val toolbarContent: Color get() = lineC
    val toolBarContent: Color get() = lineC
    val hintText: Color get() = bgCanva
    val placeholderText: Color get() = bgCanva
    val textPlaceholder: Color get() = bgCanva
    val inactive: Color get() = bgCanva
    val uncheckedIcon: Color get() = bgCanva
    val unselectedTab: Color get() = bgCanva
    val tipsText: Color get() = lineC
    val error: Color get() = colorRed
    val vipIcon: Color get() = buttonC
    // Accents
    val accentColor: Color get() = outline10
    val buttonAccent: Color get() = outline10
    val selectedBorder: Color get() = outline10
    val selectedTab: Color get() = outline10
    val textHighlight: Color get() = outline10
    val sliderActive: Color get() = outline10
    val sliderProgress: Color get() = outline10
    val switchIndicator: Color get() = outline10
    /**
     * tabSelected resolves to bgD, while selectedTab resolves to outline10, so the two names give
     * different colors.
     */
    val tabSelected: Color get() = bgD
    // Backgrounds
    val bgPrimary: Color get() = bgA
    val pageBackground: Color get() = bgA
    val screenBackground: Color get() = bgA
    val previewBackground: Color get() = bgE
    val playerBackground: Color get() = bgE
    val panel: Color get() = bgB
    val panelBackground: Color get() = bgB
    val bottomBackground: Color get() = bgB
    val cardBackgroundColor: Color get() = bgD
    val inputBackground: Color get() = bgD
    val textFieldBackground: Color get() = bgD
    val tabBackground: Color get() = bgD
    val tipsBackground: Color get() = bgD
    val switchBackground: Color get() = bgD
    val switchTrack: Color get() = bgD
    /**
     * iconBackground uses the main text color lineC as a fill.
     */
    val iconBackground: Color get() = lineC
    val textBackground: Color get() = black
    val placeholder: Color get() = grayB
    val placeholderBackground: Color get() = grayB
    val placeholderHighlight: Color get() = grayC
    val lightColors: Color get() = grayB
    val shadow: Color get() = black
    val scrim: Color get() = black
    // Lines and tracks
    val stroke: Color get() = lineA
    /**
     * borderColor resolves to lineC, while border, stroke, cardBorder and itemBorder resolve to
     * lineA.
     */
    val borderColor: Color get() = lineC
    val cardBorder: Color get() = lineA
    val itemBorder: Color get() = lineA
    val dividerColor: Color get() = lineA
    /**
     * The drag handle and every slider, progress and toolbar track share grayA.
     */
    val dragStick: Color get() = grayA
    val sliderTrack: Color get() = grayA
    val sliderInactive: Color get() = grayA
    val progressTrack: Color get() = grayA
    val progressTrackColor: Color get() = grayA
    val toolbarTrack: Color get() = grayA
    val toolBarTrack: Color get() = grayA
    // Gradients
    val gradient: List<Color> get() = proA
    val premiumGradient: List<Color> get() = proA
    val proGradient: List<Color> get() = proA
    val subscribeGradient: List<Color> get() = proA

    /**
     * Two palettes are equal only when isDarkTheme and every compared color match. The gradient
     * lists compare element by element through List equality, so equal colors in the same order
     * match even across different list instances. Role getters need no check, because they follow
     * from the compared entries.
     */
    override fun equals(other: Any?): Boolean {
        return (other is AppColors) &&
                this.isDarkTheme == other.isDarkTheme &&
                this.primaryA == other.primaryA &&
                this.black == other.black &&
                this.white == other.white &&
                this.bgA == other.bgA &&
                this.bgAWhite == other.bgAWhite &&
                this.bgB == other.bgB &&
                this.bgC == other.bgC &&
                this.bgD == other.bgD &&
                this.bgE == other.bgE &&
                this.bgTabbar90 == other.bgTabbar90 &&
                this.bgLoad == other.bgLoad &&
                this.bgCanva == other.bgCanva &&
                this.bgToggle == other.bgToggle &&
                this.grayA == other.grayA &&
                this.grayB == other.grayB &&
                this.grayC == other.grayC &&
                this.grayD == other.grayD &&
                this.lineA == other.lineA &&
                this.lineB == other.lineB &&
                this.lineC == other.lineC &&
                this.outline10 == other.outline10 &&
                this.blackToWhite == other.blackToWhite &&
                this.whiteToBlack == other.whiteToBlack &&
                this.highlightA == other.highlightA &&
                this.highlightB == other.highlightB &&
                this.buttonC == other.buttonC &&
                this.highlightButton == other.highlightButton &&
                this.pressA == other.pressA &&
                this.colorYellow == other.colorYellow &&
                this.colorOrange == other.colorOrange &&
                this.colorGreen == other.colorGreen &&
                this.colorBlue == other.colorBlue &&
                this.colorPurple == other.colorPurple &&
                this.colorRed == other.colorRed &&
                this.proA == other.proA &&
                this.proAAlpha70 == other.proAAlpha70 &&
                this.proAAlpha30 == other.proAAlpha30


    }

    /**
     * Uses the same fields in the same order as equals, so equal palettes always hash alike. The
     * seed is 1 for dark and 0 for light. Each step multiplies by 31 and adds the next hash, and
     * Int overflow simply wraps. For example, two palettes that differ only in isDarkTheme start
     * from 1 and 0 and go through identical steps, so their hashes differ.
     */
    override fun hashCode(): Int {
        var result = if (isDarkTheme) 1 else 0
        result = 31 * result + primaryA.hashCode()
        result = 31 * result + black.hashCode()
        result = 31 * result + white.hashCode()
        result = 31 * result + bgA.hashCode()
        result = 31 * result + bgAWhite.hashCode()
        result = 31 * result + bgB.hashCode()
        result = 31 * result + bgC.hashCode()
        result = 31 * result + bgD.hashCode()
        result = 31 * result + bgE.hashCode()
        result = 31 * result + bgTabbar90.hashCode()
        result = 31 * result + bgLoad.hashCode()
        result = 31 * result + bgCanva.hashCode()
        result = 31 * result + bgToggle.hashCode()
        result = 31 * result + grayA.hashCode()
        result = 31 * result + grayB.hashCode()
        result = 31 * result + grayC.hashCode()
        result = 31 * result + grayD.hashCode()
        result = 31 * result + lineA.hashCode()
        result = 31 * result + lineB.hashCode()
        result = 31 * result + lineC.hashCode()
        result = 31 * result + outline10.hashCode()
        result = 31 * result + blackToWhite.hashCode()
        result = 31 * result + whiteToBlack.hashCode()
        result = 31 * result + highlightA.hashCode()
        result = 31 * result + highlightB.hashCode()
        result = 31 * result + buttonC.hashCode()
        result = 31 * result + highlightButton.hashCode()
        result = 31 * result + pressA.hashCode()
        result = 31 * result + colorYellow.hashCode()
        result = 31 * result + colorOrange.hashCode()
        result = 31 * result + colorGreen.hashCode()
        result = 31 * result + colorBlue.hashCode()
        result = 31 * result + colorPurple.hashCode()
        result = 31 * result + colorRed.hashCode()
        result = 31 * result + proA.hashCode()
        result = 31 * result + proAAlpha70.hashCode()
        result = 31 * result + proAAlpha30.hashCode()
        return result
    }

    /**
     * Labels use snake_case names, not the Kotlin property names. grayF, gray3 and the role
     * getters are not printed.
     */
    override fun toString(): String {
        return "AppColors(isDarkTheme=$isDarkTheme, primary_a=$primaryA, black=$black, white=$white, bg_a=$bgA, bg_a_white=$bgAWhite, bg_b=$bgB, bg_c=$bgC, bg_d=$bgD, bg_e=$bgE, bg_tabbar_90=$bgTabbar90, bg_load=$bgLoad, bg_canva=$bgCanva, bg_toggle=$bgToggle, gray_a=$grayA, gray_b=$grayB, gray_c=$grayC, gray_d=$grayD, line_a=$lineA, line_b=$lineB, line_c=$lineC, outline_10=$outline10, black_to_white=$blackToWhite, white_to_black=$whiteToBlack, highlight_a=$highlightA, highlight_b=$highlightB, button_c=$buttonC, highlight_button=$highlightButton, press_a=$pressA, color_yellow=$colorYellow, color_orange=$colorOrange, color_green=$colorGreen, color_blue=$colorBlue, color_purple=$colorPurple, color_red=$colorRed, pro_a=$proA, pro_a_alpha70=$proAAlpha70, pro_a_alpha30=$proAAlpha30)"
    }
}
