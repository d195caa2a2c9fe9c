package app.util2

// The time formats of CommonUtils2 as top-level functions, the form the lifetime offer imports them in.
fun formatHours(milliseconds: Long): String = CommonUtils2.formatHours(milliseconds)

fun formatMinutes(milliseconds: Long): String = CommonUtils2.formatMinutes(milliseconds)

fun formatSeconds(milliseconds: Long): String = CommonUtils2.formatSeconds(milliseconds)
