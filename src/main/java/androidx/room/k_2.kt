package androidx.room

import androidx.sqlite.db.SupportSQLiteStatement

/** R8 name of androidx.room.EntityInsertionAdapter: c() = createQuery, e() = bind, f() = insert. */
abstract class k_2<T>(database: RoomDatabase) : EntityInsertionAdapter<T>(database) {
    abstract fun c(): String
    abstract fun e(statement: j2.f, entity: T)
    override fun createQuery(): String = c()
    override fun bind(statement: SupportSQLiteStatement, entity: T) = e(j2.f(statement), entity)
    fun f(entities: Iterable<T>) = insert(entities)
}
