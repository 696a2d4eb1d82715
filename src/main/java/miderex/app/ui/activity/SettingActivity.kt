/*
 * A settings screen that shows different content in the same three rows depending on two fields.
 * `step` tracks depth: 0 exits, 1 is the root list, 2 is a sub page and 3 is an action. `type`
 * records which branch the user entered, row one or row two. Row taps call stepTop, while the back
 * arrow and system back call stepLow, and both re-render through judgeStep. Row three asks for
 * confirmation before account deletion is passed to the presenter, and delResult clears the stored
 * login.
 */
package miderex.app.ui.activity

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import miderex.app.R
import miderex.app.common.BaseActivity
import miderex.app.common.BasePreference
import miderex.app.ext.toast
import miderex.app.mvp.impls.SettingPresenter
import miderex.app.utils.ScreenUtils
import miderex.app.utils.Utils
import kotlinx.android.synthetic.main.activity_setting.*
import org.jetbrains.anko.sdk25.coroutines.onClick

class SettingActivity : BaseActivity<SettingPresenter>() {

    private var step = 0
    private var type = 1
    lateinit var builder: AlertDialog.Builder

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setting)
        initView()
    }

    private fun initView() {
        center_txt.text = "系统设置"
        left_img.setImageResource(R.drawable.xj_nav_back_black)
        left_img.onClick {
            stepLow()
        }

        // The screen starts at the root depth without calling judgeStep, so the first row texts
        // and arrows come from the layout.
        step = 1
        setting_one.onClick {
            // Each root row sets `type` before climbing, so judgeStep renders that row's branch.
            // For example, tapping row one at step 1 moves to step 2 and shows the about page.
            type = 1
            stepTop()
        }

        setting_two.onClick {
            type = 2
            stepTop()
        }

        setting_three.onClick {

            // The builder is rebuilt on every tap, so the lateinit field is always set before
            // create() reads it.
            builder = AlertDialog.Builder(this@SettingActivity)
                    .setIcon(R.mipmap.ic_launcher)
                    .setMessage("注销当前账号\n注销当前账号将同时删除此账号\n相关的所有内容，\n确定要执行此账号的注销操作吗？")
                    .setPositiveButton("确定", DialogInterface.OnClickListener { dialog, _ ->

                        delAccount()

                        dialog.dismiss()
                    })
                    .setNegativeButton("取消", DialogInterface.OnClickListener { dialog, _ ->
                        setResult(Activity.RESULT_CANCELED)
                        dialog.dismiss()
                        finish()
                    })

            builder.create().show()
        }

    }

    /**
     * The rows are re-rendered from (`type`, `step`); pairs with no branch, such as type 2 at step
     * 3, change nothing above the arrow update. Step 0 finishes in both branches.
     */
    private fun judgeStep() {
        when (type) {
            1 -> {
                when (step) {
                    0 -> {
                        finish()
                    }
                    1 -> {
                        center_txt.text = "系统设置"
                        setting_one.text = "关于" + getString(R.string.app_name)
                        setting_two.visibility = View.VISIBLE
                        setting_three.visibility = View.VISIBLE
                    }
                    2 -> {
                        center_txt.text = "关于" + getString(R.string.app_name)
                        setting_one.text = "服务协议和隐私政策"
                        setting_two.visibility = View.GONE
                        setting_three.visibility = View.GONE
                    }
                    3 -> {
                        // Step 3 opens the agreement only if row one currently shows that label,
                        // which it does after type 1 reaches step 2.
                        if (setting_one.text.toString().contains("服务协议和隐私政策")) {
                            startActivity(Intent(this@SettingActivity, AgreementActivity::class.java))
                        }
                    }
                }
            }
            2 -> {
                when (step) {
                    0 -> {
                        finish()
                    }
                    1 -> {
                        center_txt.text = "系统设置"
                        setting_one.text = "关于" + getString(R.string.app_name)
                        setting_two.visibility = View.VISIBLE
                        setting_three.visibility = View.VISIBLE
                    }
                    2 -> {
                        center_txt.text = "当前版本"
                        setting_one.text = "版本号" + Utils.getAppVersionName(this@SettingActivity)
                        setting_two.visibility = View.GONE
                        setting_three.visibility = View.GONE
                    }
                }
            }
        }

        // A row showing the version number gets no arrow. Any other row gets the detail drawable,
        // whose bounds must be set because setCompoundDrawables draws by bounds.
        if (setting_one.text.toString().contains("版本号")) {
            setting_one.setCompoundDrawables(null, null, null, null)
        } else {
            val drawable = resources.getDrawable(R.drawable.xj_cell_detail_img)
            val drawablePadding = ScreenUtils.dip2px(this@SettingActivity, 15f)
            drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            setting_one.compoundDrawablePadding = drawablePadding
            setting_one.setCompoundDrawables(null, null, drawable, null)
        }
    }

    private fun stepLow() {
        // Steps 3 and 2 both return to the root, and the root falls to 0, which judgeStep turns
        // into finish().
        if (step == 3) {
            step = 1
        } else if (step == 2) {
            step = 1
        } else if (step == 1) {
            step = 0
        }
        judgeStep()
    }

    private fun stepTop() {
        // At step 3 the value stays 3, so another tap re-runs judgeStep and can open the agreement
        // again.
        if (step == 1) {
            step = 2
        } else if (step == 2) {
            step = 3
        }
        judgeStep()
    }

    fun delAccount(){
        // The presenter is called only while logged in; otherwise the user only sees a toast.
        if (BasePreference.isLogin){
            presenter.delAccount(this)
        }else{
            toast("未登录")
        }
    }

    fun delResult(){
        BasePreference.isLogin = false
        BasePreference.token = ""
        // The screen returns result code 1010 after the login flag and token are cleared.
        setResult(1010)
        finish()
    }

    /**
     * super is not called, so system back walks down one step instead of closing the screen at
     * once.
     */
    override fun onBackPressed() {
        stepLow()
    }
}
