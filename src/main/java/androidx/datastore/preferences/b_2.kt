package androidx.datastore.preferences

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import kotlin.properties.ReadOnlyProperty

/** R8 name of the property delegate that preferencesDataStore(name) returns (one DataStore per process). */
class b_2(delegate: ReadOnlyProperty<Context, DataStore<Preferences>>) :
    ReadOnlyProperty<Context, DataStore<Preferences>> by delegate
