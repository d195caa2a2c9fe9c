package kotlinx.coroutines

/** R8 name of kotlinx.coroutines.Dispatchers as its one caller uses it: b = Default. */
object o0_2 {
    @JvmStatic val b: CoroutineDispatcher get() = Dispatchers.Default
}
