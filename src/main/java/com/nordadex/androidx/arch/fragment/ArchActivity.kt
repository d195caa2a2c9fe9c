/*
 * Base activity that installs the splash screen before super.onCreate, then lays out arch_activity
 * edge to edge and adds an ArchNavHostFragment whose graph is set once the transaction commits.
 * Both modules are fetched from App.modules and cast, so each must be registered there.
 */
package com.nordadex.androidx.arch.fragment

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import com.nordadex.androidx.arch.core.App
import com.nordadex.androidx.arch.core.splash.SplashModule
import com.nordadex.androidx.arch.fragment.navigation.NavigationModule
import com.nordadex.androidx.navigation.fragment.SetNavGraphRunnable
import com.nordadex.beautyplusvideo.R
import f2.ArchNavHostFragment

abstract class ArchActivity : AppCompatActivity() {

    final override fun onCreate(savedInstanceState: Bundle?) {
        (App.modules[SplashModule::class.java] as SplashModule).install(this)
        super.onCreate(savedInstanceState)

        WindowCompat.setDecorFitsSystemWindows(window, false)
        setContentView(R.layout.arch_activity)

        val builder = (App.modules[NavigationModule::class.java] as NavigationModule).builder

        val navHostFragment = ArchNavHostFragment()
        supportFragmentManager.beginTransaction().apply {
            replace(R.id.nav_graph_container, navHostFragment, "NavHostFragment")
            setPrimaryNavigationFragment(navHostFragment)
            // The runnable runs only after the commit completes, so the nav host fragment is
            // already added when its graph is set.
            runOnCommit(SetNavGraphRunnable(navHostFragment, this@ArchActivity, builder))
            commit()
        }
    }
}
