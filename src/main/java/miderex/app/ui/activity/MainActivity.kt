/*
 * Hosts MainFragment directly in android.R.id.content.
 */
package miderex.app.ui.activity

import android.os.Bundle
import android.support.v4.app.FragmentActivity
import miderex.app.ui.fragment.MainFragment

/**
 * The launcher: shows the home page.
 */
class MainActivity : FragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On recreation the fragment manager restores MainFragment by itself, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(android.R.id.content, MainFragment()).commit()
        }
    }
}
