/*
 * Holds one scope's registrations. declareDefinition derives a string key from the a field of a
 * c_2 factory and stores the factory under that key, while addInstanceFactory collects
 * SingleInstanceFactory objects in a set. equals and hashCode rest only on scopeId.
 */
package app.koin

import org.koin.core.definition.indexKey
import org.koin.core.instance.SingleInstanceFactory
import org.koin.core.instance.c_2
import qualifier.Qualifier
import java.util.UUID

class Scope2(
    private val isRoot: Boolean = false
) {

    /**
     * Each instance gets a fresh random UUID, so scopes built separately compare unequal.
     */
    val scopeId = UUID.randomUUID().toString()

    var instanceFactories: HashSet<SingleInstanceFactory<*>> = hashSetOf()

    val factoryMappings: HashMap<String, c_2<*>> = hashMapOf()

    val callbacks: HashSet<Qualifier> = hashSetOf()

    val closeables = arrayListOf<Any?>()

    fun isRoot(): Boolean {
        return isRoot
    }

    fun declareDefinition(
        instanceFactory: c_2<*>
    ) {
        instanceFactory.a.let {
            mapFactory(
                mapping = indexKey(it.b, it.c, it.a),
                factory = instanceFactory
            )
        }
    }

    fun addInstanceFactory(
        instanceFactory: SingleInstanceFactory<*>
    ) {
        instanceFactories.add(instanceFactory)
    }

    @PublishedApi
    internal fun mapFactory(
        mapping: String,
        factory: c_2<*>
    ) {
        // A second factory with the same key replaces the first one.
        factoryMappings[mapping] = factory
    }

    override fun equals(
        other: Any?
    ): Boolean {
        if (this === other) return true

        if (other == null || (Scope2::class.java != other.javaClass)) return false

        other as Scope2

        if (scopeId != other.scopeId) return false

        return true
    }

    override fun hashCode(): Int {
        return scopeId.hashCode()
    }

}
