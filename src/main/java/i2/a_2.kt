package i2

import android.database.Cursor
import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow

/** R8 name of androidx.room.util.CursorUtil. */
object a_2 {
    @JvmStatic fun a(cursor: Cursor, name: String): Int = getColumnIndexOrThrow(cursor, name)
    @JvmStatic fun b(cursor: Cursor, name: String): Int = getColumnIndex(cursor, name)
}
