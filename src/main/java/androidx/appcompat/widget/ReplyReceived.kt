package androidx.appcompat.widget

/** The eraser clients' event: the reply has been received in full. */
class ReplyReceived
