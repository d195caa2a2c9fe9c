package androidx.appcompat.widget

/** The eraser clients' event (an R8 name): the reply has been received in full. */
class o_2
