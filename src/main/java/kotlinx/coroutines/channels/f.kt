package kotlinx.coroutines.channels

typealias f<E> = SendChannel<E>
