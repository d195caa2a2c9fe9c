/*
 * Base encoder that maps each element-level call onto beginElement followed by the value-level
 * call for that type, so subclasses supply beginElement and the value writers. y hands off to c,
 * and h returns w's result for the element's descriptor. Beyond encoding, it declares abstract
 * accessors for index managers, indexers, stores, a mutation queue and transaction runners, plus
 * startup and transaction hooks.
 */
package encoding

import com.google.firebase.firestore.local.IndexManager
import firestore.util.TransactionBlock
import app.splash.User
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.descriptors.SerialDescriptor
import serial.codec.b_2
import serial.codec.d_2

abstract class AbstractEncoder : d_2, b_2 {

    /**
     * Returns c's result for the same descriptor, with no other work.
     */
    override fun y(descriptor: SerialDescriptor): b_2 = c(descriptor)

    /**
     * beginElement runs before w, so w receives the element's own descriptor, e.g. index 2 passes
     * getElementDescriptor(2), not the parent descriptor.
     */
    override fun h(descriptor: SerialDescriptor, index: Int): d_2 {
        beginElement(descriptor, index)
        return w(descriptor.getElementDescriptor(index))
    }

    abstract override fun l(value: Boolean)
    abstract override fun k(value: Byte)
    abstract override fun j(value: Short)
    abstract override fun v(value: Int)
    abstract override fun B(value: Long)
    abstract override fun o(value: Float)
    abstract override fun i(value: Double)
    abstract override fun p(value: Char)
    abstract override fun F(value: String)

    /**
     * Empty body: q has no effect here unless a subclass overrides it.
     */
    override fun q() {
    }

    abstract override fun <T> e(serializer: SerializationStrategy<T>, value: T)

    /**
     * Same two steps as each typed element method below: beginElement with descriptor and index,
     * then the value call, here k for a Byte.
     */
    override fun g(descriptor: SerialDescriptor, index: Int, value: Byte) {
        beginElement(descriptor, index)
        k(value)
    }

    override fun z(descriptor: SerialDescriptor, index: Int, value: Short) {
        beginElement(descriptor, index)
        j(value)
    }

    override fun r(descriptor: SerialDescriptor, index: Int, value: Int) {
        beginElement(descriptor, index)
        v(value)
    }

    override fun C(descriptor: SerialDescriptor, index: Int, value: Long) {

        beginElement(descriptor, index)
        B(value)
    }

    override fun t(descriptor: SerialDescriptor, index: Int, value: String) {

        beginElement(descriptor, index)
        F(value)
    }

    override fun n(descriptor: SerialDescriptor, index: Int, value: Float) {

        beginElement(descriptor, index)
        o(value)
    }

    override fun A(descriptor: SerialDescriptor, index: Int, value: Double) {

        beginElement(descriptor, index)
        i(value)
    }

    override fun E(descriptor: SerialDescriptor, index: Int, value: Char) {

        beginElement(descriptor, index)
        p(value)
    }

    override fun s(descriptor: SerialDescriptor, index: Int, value: Boolean) {

        beginElement(descriptor, index)
        l(value)
    }

    override fun <T : Any> m(
        descriptor: SerialDescriptor,
        index: Int,
        serializer: SerializationStrategy<T>,
        value: T?
    ) {
        beginElement(descriptor, index)
        // A serializer with a nullable descriptor handles null itself
        if (serializer.descriptor.isNullable || value != null) {
            // The unchecked cast to T? lets a null value reach e; erasure means no runtime check
            // happens.
            @Suppress("UNCHECKED_CAST")
            e(serializer as SerializationStrategy<T?>, value)
        } else {
            // Reached only when value is null and the descriptor is not nullable; null with a
            // nullable descriptor goes to e instead.
            f()
        }
    }

    override fun <T> x(
        descriptor: SerialDescriptor,
        index: Int,
        serializer: SerializationStrategy<T>,
        value: T
    ) {
        // No null branch, unlike m: value always goes to e, so the serializer itself must accept
        // whatever T allows.
        beginElement(descriptor, index)
        e(serializer, value)
    }

    abstract override fun w(descriptor: SerialDescriptor): d_2

    /**
     * Every element-level method here calls this first with the element's descriptor and index.
     */
    abstract fun beginElement(descriptor: SerialDescriptor, index: Int)

    abstract fun beginStructure(): Effect

    abstract fun beginCollection(user: User): Editor
    abstract fun getIndexManager(user: User): IndexManager
    abstract fun createIndexer(user: User, im: IndexManager): Indexer
    abstract fun getRecordStore(): RecordStore
    abstract fun getDocumentStore(): DocumentStore
    abstract fun getMutationQueue(): MutationQueue
    abstract fun getTransactionRunner(): TransactionRunner

    companion object {
        const val ZERO = 0
    }

    abstract fun isStarted(): Boolean

    abstract fun startup()
    abstract fun runTransaction(label: String, block: TransactionBlock): Any?
    abstract fun runWithLabel(label: String, r: Runnable)
}
