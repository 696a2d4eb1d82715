/*
 * A static screen that shows the agreement layout, with a back button that closes it.
 */
package miderex.app.ui.activity

import android.app.Activity
import android.os.Bundle
import kotlinx.android.synthetic.main.activity_agreement.*
import miderex.app.R
import org.jetbrains.anko.sdk25.coroutines.onClick

/**
 * The service agreement and privacy policy.
 */
class AgreementActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_agreement)
        // Anko's onClick runs the handler in a coroutine on the main thread.
        left_img.onClick { finish() }
    }
}
