package com.nordadex.beautyplusvideo.style;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.jvm.JvmName;
import kotlin.jvm.functions.Function3;

public final class AppTheme {
    public static final AppTheme instance = new AppTheme();
    public static final AppColors lightColors = ColorsKt.lightColors;
    public static final AppColors darkColors = ColorsKt.darkColors;

    @JvmName(name = "getColors")
    public final AppColors getColors(Composer composer) {
        Function3 function3 = ComposerKt.a;
        AppColors appColors = (AppColors)composer.B(ColorsKt.LocalAppColors);
        return appColors;
    }

}
