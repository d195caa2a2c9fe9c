package kotlinx.coroutines

/** R8 name of kotlinx.coroutines.Dispatchers as the callers use it: d = IO, b = Default. */
object o0_2 {
    @JvmStatic val d: CoroutineDispatcher get() = Dispatchers.IO
    @JvmStatic val b: CoroutineDispatcher get() = Dispatchers.Default
}
