package i2

import android.database.Cursor
import androidx.room.RoomDatabase
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteQuery

/** R8 name of androidx.room.util.DBUtil. */
object b_2 {
    @JvmStatic fun b(db: RoomDatabase, sqLiteQuery: SupportSQLiteQuery): Cursor = query(db, sqLiteQuery, false, null)
}
