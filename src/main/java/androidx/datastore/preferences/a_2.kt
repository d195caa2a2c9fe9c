package androidx.datastore.preferences

/** R8 name of PreferenceDataStoreDelegateKt: a(name) = preferencesDataStore(name). */
object a_2 {
    @JvmStatic fun a(name: String): b_2 = b_2(preferencesDataStore(name))
}
