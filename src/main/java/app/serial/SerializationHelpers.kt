/*
 * Picks kotlinx.serialization serializers either from runtime values or from TypeInfo, and wraps a
 * few Compose, navigation and Boolean DataStore calls in plain functions. guessSerializer branches
 * on the value's runtime shape and recurses through guessCollectionSerializer for lists, sets and
 * map keys and values. serializerForTypeInfo works from static type information instead and relies
 * on nullableIfMarked to honour a nullable declared type. The String-key preference overloads
 * build the key with booleanPreferencesKey before delegating.
 */
@file:OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)

package app.serial

import android.graphics.Canvas
import androidx.compose.ui.graphics.b_2
import androidx.compose.ui.graphics.e_2
import androidx.compose.ui.graphics.m0_2
import androidx.compose.ui.graphics.u_2
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.navigation.n_2
import androidx.navigation.o_2
import com.google.android.gms.internal.measurement.ha_2
import com.google.android.gms.internal.measurement.ia_2
import com.google.android.gms.measurement.internal.x0_2
import com.nordadex.androidx.data.preferences.dataFlow
import com.nordadex.androidx.data.preferences.readData
import com.nordadex.androidx.data.preferences.writeData
import reflect.TypeInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.SetSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.serializer
import kotlinx.serialization.serializerOrNull
import ui.unit.c_2
import ui.unit.d_2
import ui.unit.i_2
import ui.unit.k_2
import ui.unit.l_2

fun createCanvas(image: m0_2): u_2 {
    // Assigns a Canvas built from e_2.a(image) to field a of a new b_2, which is then returned as
    // the u_2.
    val canvas = b_2()
    canvas.a = Canvas(e_2.a(image))
    return canvas
}

fun guessCollectionSerializer(collection: Collection<*>, serializersModule: SerializersModule): KSerializer<*> {
    // Nulls are dropped before guessing and duplicates are collapsed by serial name, so listOf(1,
    // 2) leaves one Int serializer and an empty or all-null collection leaves none.
    val annotatedSerializers = collection
        .filterNotNull()
        .map { guessSerializer(it, serializersModule) }
        .distinctBy { it.descriptor.serialName }

    // Mixed element types such as listOf(1, "a") give two serial names and throw
    // IllegalStateException.
    if (annotatedSerializers.size > 1) {
        error(
            "Serializing collections of different element types is not yet supported. " +
                "Selected serializers: ${annotatedSerializers.map { it.descriptor.serialName }}"
        )
    }

    val serializer = when (val selector = annotatedSerializers.singleOrNull()) {
        // With no candidates the String serializer is used, so an empty list is treated as a list
        // of strings.
        null -> String.serializer()
        else -> selector
    }

    if (serializer.descriptor.isNullable) return serializer
    @Suppress("UNCHECKED_CAST")
    serializer as KSerializer<Any>
    // Nulls removed earlier are accounted for here: listOf(1, null) gives
    // Int.serializer().nullable, while listOf(1, 2) stays non-null.
    val hasNulls = collection.any { it == null }
    if (!hasNulls) return serializer
    return serializer.nullable
}

/**
 * Simple guessing serialization primitives, collections and maps.
 */
@Suppress("UNCHECKED_CAST")
fun guessSerializer(value: Any?, serializersModule: SerializersModule): KSerializer<Any> = when (value) {
    null -> String.serializer().nullable
    is List<*> -> ListSerializer(guessCollectionSerializer(value, serializersModule))
    is Array<*> -> value.firstOrNull()?.let { guessSerializer(it, serializersModule) } ?: ListSerializer(String.serializer())
    is Set<*> -> SetSerializer(guessCollectionSerializer(value, serializersModule))
    is Map<*, *> -> {
        // Keys and values are guessed independently, so mapOf("a" to 1) yields
        // MapSerializer(String, Int), and mixed key or value types throw as in any collection.
        val keySerializer = guessCollectionSerializer(value.keys, serializersModule)
        val valueSerializer = guessCollectionSerializer(value.values, serializersModule)
        MapSerializer(keySerializer, valueSerializer)
    }
    else -> serializersModule.getContextual(value::class) ?: value::class.serializer()
} as KSerializer<Any>

fun <T : Any> nullableIfMarked(serial: KSerializer<T>, typeInfo: TypeInfo): KSerializer<*> =
    when {
        typeInfo.kotlinType?.isMarkedNullable == true -> serial.nullable
        else -> serial
    }

fun buildNavOptions(optionsBuilder: o_2.() -> Unit): n_2 {
    // Runs the caller's configuration on a fresh o_2, then copies its fields into the object held
    // in its field a before a() is called on that object.
    val builder = o_2().apply(optionsBuilder)

    return builder.a.apply {
        a = builder.b
        b = builder.c

        val value = builder.e
        // A non-null e takes priority: d receives it, c becomes -1, and e and f come from builder
        // f and g; otherwise b is called with builder d, f and g.
        if (value != null) {
            // popping up to a route clears the destination id
            d = value
            c = -1
            e = builder.f
            f = builder.g
        } else b(
            builder.d,
            builder.f,
            builder.g,
        )
    }.a()
}

fun serializerForTypeInfo(typeInfo: TypeInfo, serializersModule: SerializersModule): KSerializer<*> {
    val kotlinType = typeInfo.kotlinType
    if (kotlinType != null) {
        // types without arguments are looked up by their class below
        val serializer = if (kotlinType.arguments.isEmpty()) null else serializersModule.serializerOrNull(kotlinType)
        if (serializer != null) return serializer
    }
    val contextual = serializersModule.getContextual(typeInfo.type)
    if (contextual != null) return nullableIfMarked(contextual, typeInfo)
    // For a declared String? with no contextual entry, this returns String.serializer().nullable;
    // a class with no serializer makes serializer() throw SerializationException.
    return nullableIfMarked(typeInfo.type.serializer(), typeInfo)
}

object SpecialFilesKt : x0_2 {
    override fun zza(): Any {
        // The cast throws ClassCastException if ha_2.d.c.zza() returns anything other than an
        // ia_2.
        return (ha_2.d.c.zza() as ia_2).zza().toInt()
    }
}

fun defaultScale(): c_2 {
    return d_2(1f, 1f);
}

fun intRectFromPacked(offset: Long, size: Long): k_2 {
    // The high 32 bits of each packed Long give the horizontal edges: an offset with high bits 10
    // and a size with high bits 5 give left 10 and right 15, while top comes from i_2.c(offset)
    // and bottom adds l_2.c(size) to top.
    val x = offset shr 32
    val top = i_2.c(offset)
    val bottom = l_2.c(size) + top
    val offsetMax = k_2(
        x.toInt(),
        top,
        x.toInt() + (size shr 32).toInt(),
        bottom
    )
    return offsetMax
}

fun observePreference(
    store: DataStore<Preferences>,
    key: Preferences.Key<Boolean>,
    defaultValue: Boolean,
): Flow<Boolean> {
    var result: Flow<Boolean> = dataFlow(
        store,key,defaultValue
    )
    return result
}

fun observeStringPreference(
    store: DataStore<Preferences>,
    key: String,
    defaultValue: Boolean
): Flow<Boolean> {
    val preferencesKey = booleanPreferencesKey(key);
    val result: Flow<Boolean> =  dataFlow(
        store,preferencesKey,defaultValue
    )
    return result
}

suspend fun readPreferenceOrDefault(
    dataStore: DataStore<Preferences>,
    key: String,
    default: Boolean
): Boolean {
    val preferencesKey = booleanPreferencesKey(key);
    val result: Boolean =  readData(
        dataStore,preferencesKey,default
    )
    return result
}


suspend fun setPreference(
    store: DataStore<Preferences>,
    key: Preferences.Key<Boolean>,
    value: Boolean?,
) {
    writeData(
        store,key,value
    )
}

suspend fun setStringPreference(
    store: DataStore<Preferences>,
    key: String,
    value: Boolean?
) {
    val preferencesKey = booleanPreferencesKey(key);
    writeData(
        store,preferencesKey,value
    )
}
