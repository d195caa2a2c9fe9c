package androidx.compose.compiler.plugins.kotlin.lower;

import app.koin.Scope2;

import org.koin.core.definition.BeanDefinition;
import org.koin.core.instance.SingleInstanceFactory;

public final class DefinitionUtils {
    /**
     * Returns the same factory it declared in the scope, so callers can keep a reference to it.
     */
    public static SingleInstanceFactory registerSingle(BeanDefinition definition, Scope2 definitionScope) {
        SingleInstanceFactory singleInstanceFactory = new SingleInstanceFactory<>(definition);
        definitionScope.declareDefinition(singleInstanceFactory);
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
