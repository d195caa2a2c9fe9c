/*
 * Two shortcuts: one feeds the boxed character at an index to a function, and the other passes two
 * keys to composer.e before returning composer.f().
 */
package androidx.compose.animation;

import kotlin.jvm.functions.Function1;

public final class m_2 {
    public static Object b(CharSequence charSequence, int index, Function1 function1) {
        return function1.invoke(Character.valueOf(charSequence.charAt(index)));
    }

    public static Object a(androidx.compose.runtime.g_2 composer, int key, int key2) {
        composer.e(key);
        composer.e(key2);
        return composer.f();
    }
}
