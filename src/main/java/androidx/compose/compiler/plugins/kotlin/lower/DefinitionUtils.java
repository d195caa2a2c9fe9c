package androidx.compose.compiler.plugins.kotlin.lower;

import org.koin.core.definition.BeanDefinition;
import org.koin.core.instance.SingleInstanceFactory;
import org.koin.core.module.Module;

public final class DefinitionUtils {
    /**
     * Returns the same factory it indexed in the module, so callers can keep a reference to it.
     */
    public static SingleInstanceFactory registerSingle(BeanDefinition definition, Module module) {
        SingleInstanceFactory singleInstanceFactory = new SingleInstanceFactory<>(definition);
        module.indexPrimaryType(singleInstanceFactory);
        return singleInstanceFactory;
    }

    /**
     * Integer.hashCode(value) is value itself: (2, 3, 31) gives 155. Large inputs wrap on
     * overflow.
     */
    public static int combineHash(int value, int hash, int multiplier) {
        return (Integer.hashCode(value) + hash) * multiplier;
    }
}
