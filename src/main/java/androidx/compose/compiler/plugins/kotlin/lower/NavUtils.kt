/*
 * Resolves a fragment's NavController by walking up the fragment tree and then falling back to
 * views. Builds a cache path for feature-usage data, and wraps small XmlPullParser checks, a
 * reflective load of the platform emoji consistency set and a wrapping counter.
 */
package androidx.compose.compiler.plugins.kotlin.lower

import android.content.Context
import android.os.Environment
import androidx.datastore.preferences.protobuf.d1_2
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.Navigation
import com.google.android.gms.internal.measurement.ea_2
import com.google.android.gms.measurement.internal.a1_2
import com.google.android.gms.measurement.internal.x0_2
import com.google.android.gms.measurement.internal.z0
import navhost.NavHostFragment
import java.io.File
import org.xmlpull.v1.XmlPullParser

object NavUtils : x0_2 {


    const val DEFAULT_FLAGS = 0
    fun Fragment.findNavController(): NavController {
        var findFragment: Fragment? = this
        // At each level the fragment itself is checked before its manager's primary navigation
        // fragment, and the walk then moves to the parent, so the closest NavHostFragment up the
        // tree is used.
        while (findFragment != null) {
            if (findFragment is NavHostFragment) {
                return findFragment.navController as NavController
            }
            // parentFragmentManager throws IllegalStateException for a fragment not associated
            // with a manager, so such a fragment fails here before any view fallback.
            val primaryNavFragment = findFragment.parentFragmentManager.primaryNavigationFragment
            if (primaryNavFragment is NavHostFragment) {
                return primaryNavFragment.navController as NavController
            }
            findFragment = findFragment.parentFragment
        }

        val view = view
        if (view != null) {
            return Navigation.findNavController(view)
        }

        // A dialog fragment may have no view of its own, so its dialog window's decor view is the
        // last place searched.
        val viewParent = (this as? DialogFragment)?.dialog?.window?.decorView
        if (viewParent != null) {
            return Navigation.findNavController(viewParent)
        }

        throw IllegalStateException("Fragment $this does not have a NavController set")
    }

    val featureUsageInfoDir: String
        get() {
            val builder = StringBuilder()
            val dirBuilder = StringBuilder()
            val context: Context? = d1_2.b
            // With a context, the directory sits under its external cache dir; otherwise it is
            // built under external storage with a trailing cache segment.
            if (context != null) {
                dirBuilder.append(context.externalCacheDir)
                dirBuilder.append(File.separator)
            } else {
                val absolutePath = Environment.getExternalStorageDirectory().absolutePath
                val separator = File.separator
                // No context to ask for it: the package is the manifest's.
                val packageDir = "Android/data/com.nordadex.beautyplusvideo"
                dirBuilder.append(absolutePath + separator + packageDir + separator)
                dirBuilder.append("cache")
                dirBuilder.append(separator)
            }
            // Both branches end in a separator, so "files" follows directly, as in <cache>/files/.
            val path = dirBuilder.append("files").append(File.separator).toString()
            val file = File(path)
            if (file.exists()) {
                file.isDirectory
            } else {
                file.mkdirs()
            }
            // No separator is added, so FeatureUsageInfo names an entry inside the files
            // directory, which is created above if missing.
            return builder.append(path).append("FeatureUsageInfo").toString()
        }

    fun isEndTagNamed(parser: XmlPullParser, name: String): Boolean {
        return parser.eventType == XmlPullParser.END_TAG && parser.name == name
    }

    fun findAttributeValue(parser: XmlPullParser, name: String?): String? {
        // A linear scan returns the value of the first attribute whose name equals name, or null
        // when none matches.
        repeat(parser.attributeCount) {
            if (parser.getAttributeName(it) == name) {
                return parser.getAttributeValue(it)
            }
        }
        return null
    }

    // Empty when the platform class is missing, returns null, or holds anything but IntArrays.
    fun loadEmojiConsistencySet(): Set<IntArray> {
        val runCatching = runCatching {
            val emojiConsistency = Class.forName("android.text.EmojiConsistency")
            val getEmojiConsistencySet = emojiConsistency.getMethod("getEmojiConsistencySet")
            // Because runCatching is inline, return emptySet() leaves the whole function at once.
            // A non-Set result makes the cast throw, and getOrElse turns that into an empty set
            // too.
            val invoke = getEmojiConsistencySet.invoke(null) ?: return emptySet()
            val set = invoke as Set<*>
            for (item in set) {
                if (item !is IntArray) {
                    return emptySet()
                }
            }
            @Suppress("UNCHECKED_CAST")
            set as Set<IntArray>
        }.getOrElse { emptySet() }



        return runCatching
    }

    fun isStartTag(parser: XmlPullParser): Boolean {
        return parser.eventType == XmlPullParser.START_TAG
    }

    fun isStartTagNamed(parser: XmlPullParser, name: String): Boolean {
        return isStartTag(parser) && parser.name == name
    }

    fun Int.incrementOrZero(): Int {
        // Counts 0 through 7 and then wraps: 6 becomes 7, while 7, any negative value and anything
        // above 7 become 0.
        return when (this) {
            0 -> 1
            1 -> 2
            2 -> 3
            3 -> 4
            4 -> 5
            5 -> 6
            6 -> 7
            else -> 0
        }
    }

    override fun zza(): Any? {
        val flag: z0 = a1_2.c
        return ea_2.d.zza().E()
    }
}
