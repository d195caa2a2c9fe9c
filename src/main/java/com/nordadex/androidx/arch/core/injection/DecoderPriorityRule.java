/*
 * Scores codec entries for MediaCodecUtil ordering: Google and c2.android decoders score 1, one
 * MTK raw audio decoder scores -1 below SDK level 26, and all others score 0. A static helper also
 * passes a scope-resolved instance to a callback.
 */
package com.nordadex.androidx.arch.core.injection;

import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;
import com.google.android.exoplayer2.mediacodec.d_2;

import java.util.regex.Pattern;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Reflection;

import org.koin.core.scope.Scope;

import platform.PlatformInfo;
import qualifier.ScopeQualifier;

public final class DecoderPriorityRule implements MediaCodecUtil.f {
    public static final DecoderPriorityRule INSTANCE = new DecoderPriorityRule();
    public DecoderPriorityRule(){}

    /**
     * Resolves an instance of {@code type} from the scope and passes it, together with {@code receiver}, to {@code block}.
     * **/
    public static Object resolveAndInvoke(Class type, Scope scope, ScopeQualifier qualifier, Function0 parametersProvider, Function2 block, Object receiver) {
        // The Java class becomes a Kotlin class before the lookup, and block's result is returned
        // as is.
        return block.invoke(receiver, scope.b(Reflection.getOrCreateKotlinClass(type), qualifier, parametersProvider));
    }

    @Override
    public int a(Object o) {
        // The cast throws ClassCastException for any other argument type.
        d_2 decoderInfo = (d_2) o;
        // reading the field makes sure MediaCodecUtil is initialized
        Pattern codecPattern = MediaCodecUtil.a;
        int weightCount = 0;
        if (decoderInfo.a.startsWith("OMX.google") || decoderInfo.a.startsWith("c2.android")) {
            weightCount = 1;
        } else {
            int sdkLevel = PlatformInfo.sdkLevel;
            // Example: that exact name at sdkLevel 25 scores -1, while at 26 it scores 0.
            if (sdkLevel < 26 && decoderInfo.a.equals("OMX.MTK.AUDIO.DECODER.RAW")) {
                weightCount = -1;
            }
        }
        return weightCount;
    }
}
