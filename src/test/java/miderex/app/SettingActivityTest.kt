/*
 * Tests the settings screen, built fresh for each test: the about and version submenus and going
 * back through the menu. It also covers deleting the account through a confirmation dialog, signed
 * in, signed out, refused or cancelled.
 */
package miderex.app

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.TextView
import miderex.app.common.BasePreference
import miderex.app.ui.activity.AgreementActivity
import miderex.app.ui.activity.SettingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

class SettingActivityTest : AppTest() {
    private val activity = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
    private fun text(id: Int) = activity.findViewById<TextView>(id)

    private fun deleteAccount(button: Int) {
        // Opens the confirmation dialog, presses the given button, then runs what that press
        // posted to the main thread.
        text(R.id.setting_three).performClick()
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aboutOpensTheAgreementAndBackWalksTheMenu() {
        text(R.id.setting_one).performClick()
        assertEquals("关于Miderex", text(R.id.center_txt).text)
        assertEquals("服务协议和隐私政策", text(R.id.setting_one).text)
        // Index 2 is the right-hand drawable, so the agreement row shows an arrow.
        assertNotNull(text(R.id.setting_one).compoundDrawables[2])
        assertEquals(View.GONE, text(R.id.setting_two).visibility)

        text(R.id.setting_one).performClick()
        assertEquals(AgreementActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        // Tapping the back label returns to the main menu; a second back then finishes the screen.
        tap(activity.window.decorView, "返回")
        assertEquals("系统设置", text(R.id.center_txt).text)
        assertEquals(View.VISIBLE, text(R.id.setting_three).visibility)
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun versionShowsTheManifestVersionWithoutArrow() {
        text(R.id.setting_two).performClick()
        assertEquals("当前版本", text(R.id.center_txt).text)
        // The version shown comes from the manifest, here 1.0.0.
        assertEquals("版本号1.0.0", text(R.id.setting_one).text)
        assertNull(text(R.id.setting_one).compoundDrawables[2])
    }

    @Test
    fun deletingTheSignedInAccountRemovesItOnTheServer() {
        signIn("token-2")
        deleteAccount(DialogInterface.BUTTON_POSITIVE)
        waitUntil("the screen to close") { activity.isFinishing }
        // A completed deletion finishes with result code 1010 and clears the stored sign-in. It
        // also removes user 2 and their posts from the server.
        assertEquals(1010, shadowOf(activity).resultCode)
        assertFalse(BasePreference.isLogin)
        assertEquals("", BasePreference.token)
        synchronized(server) {
            assertTrue(server.users.none { it.id == "2" })
            assertTrue(server.posts.none { it.author == "2" })
        }
    }

    @Test
    fun deletingWhenSignedOutOnlyToasts() {
        // The token is set without marking the user as logged in.
        BasePreference.token = "token-2"
        deleteAccount(DialogInterface.BUTTON_POSITIVE)
        assertEquals("未登录", ShadowToast.getTextOfLatestToast())
        // The sleep and idle give any request time to finish before the checks.
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(activity.isFinishing)
        assertEquals(2, synchronized(server) { server.users.size })
    }

    @Test
    fun aRefusedDeletionKeepsTheSignInAndTheScreen() {
        // token-9 belongs to no user, so the server refuses.
        signIn("token-9")
        deleteAccount(DialogInterface.BUTTON_POSITIVE)
        waitUntil("the refusal") { ShadowToast.getTextOfLatestToast() == "账号不存在" }
        assertFalse(activity.isFinishing)
        assertTrue(BasePreference.isLogin)
        assertEquals("token-9", BasePreference.token)
    }

    @Test
    fun cancellingTheDialogClosesWithoutTheDeletionResult() {
        signIn("token-1")
        deleteAccount(AlertDialog.BUTTON_NEGATIVE)
        assertTrue(activity.isFinishing)
        // Cancelling finishes the screen too, but with the cancelled result and no deletion.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
        assertEquals(2, synchronized(server) { server.users.size })
    }
}
