// Stand-in for Anko's click listener extension (Anko is not served here): the handler runs on each click.
package org.jetbrains.anko.sdk25.coroutines

import android.view.View

/**
 * Runs the handler directly, while Anko's version launches a suspending handler as a coroutine.
 */
fun View.onClick(handler: (v: View?) -> Unit) {
    setOnClickListener { v -> handler(v) }
}
