package com.nordadex.beautyplusvideo

import androidx.fragment.app.FragmentActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

/** The app as Android starts it: the activity that the manifest's launcher intent names, created and resumed. */
fun launchFromLauncherIntent(): FragmentActivity {
    val app = RuntimeEnvironment.getApplication()
    val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
    @Suppress("UNCHECKED_CAST")
    val cls = Class.forName(intent.component!!.className) as Class<FragmentActivity>
    return Robolectric.buildActivity(cls, intent).setup().get()
}
