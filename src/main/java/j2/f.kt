package j2

import androidx.sqlite.db.SupportSQLiteStatement

/** R8 name of androidx.sqlite.db.SupportSQLiteStatement: wraps the real statement; short members are one-line calls of it. */
class f(val statement: SupportSQLiteStatement) : SupportSQLiteStatement by statement {
    fun P(index: Int, value: Long) = statement.bindLong(index, value)
    fun u(index: Int, value: String) = statement.bindString(index, value)
    fun y0(index: Int) = statement.bindNull(index)
    fun w(): Int = statement.executeUpdateDelete()
}
