package androidx.room

import androidx.sqlite.db.SupportSQLiteStatement

/** R8 name of androidx.room.EntityDeletionOrUpdateAdapter: c() = createQuery, e() = bind, f() = handle, g() = handleMultiple. */
abstract class j_2<T>(database: RoomDatabase) : EntityDeletionOrUpdateAdapter<T>(database) {
    abstract fun c(): String
    abstract fun e(statement: j2.f, entity: T)
    override fun createQuery(): String = c()
    override fun bind(statement: SupportSQLiteStatement, entity: T) = e(j2.f(statement), entity)
    fun f(entity: T): Int = handle(entity)
    fun g(entities: Iterable<T>): Int = handleMultiple(entities)
}
