// Stand-in for the device that hosts the app: Robolectric runs it on the JVM. This points the app
// at a freshly seeded StubServer and waits on the main looper for the replies.
package miderex.server

import android.os.Looper
import miderex.app.net.RetrofitFactory
import org.robolectric.Shadows.shadowOf
import java.time.Duration

object Host {
    fun startServer(): StubServer {
        val server = StubServer()
        RetrofitFactory.baseUrl = server.start()
        return server
    }

    /** Runs the main looper until condition holds; fails after ten seconds. */
    fun waitUntil(what: String, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "timed out waiting for $what" }
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        }
    }
}
