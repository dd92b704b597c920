/*
 * Lets the signed-in user attach a mobile number to the account, or replace the one already
 * stored, and chooses the mode from whether the stored user's mobile is empty. handleChildLogic
 * sets that mode, the title, the code-send listener, the input watchers and the submit button.
 * Sending a code and submitting both check the phone number first. They then call AccountApi, with
 * an IdsLingdo callback in bind mode or a SimpleJsonCallback tagged with TAG in replace mode. On
 * success the number is written to UserManager and saved, RESULT_OK is set and the screen
 * finishes.
 */
package com.zalderix.ipgclub.ui.my

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import com.zalderix.ipgclub.R
import com.zalderix.ipgclub.net.api.AccountApi
import com.zalderix.ipgclub.net.callback.SimpleJsonCallback
import com.zalderix.ipgclub.session.UserManager
import com.zalderix.ipgclub.ui.other.UserAgreementActivity
import com.norbenor.talvetro.weplay.base.BaseActivity
import com.norbenor.talvetro.weplay.utils.ActivityUtils
import com.norbenor.talvetro.weplay.utils.ToastUtils
import com.norbenor.talvetro.weplay.utils.ValidationUtils
import com.ixlavik.lingdo.api.IdsLingdo
import com.magicalxu.library.CountDownTextView
import kotlinx.android.synthetic.main.activity_bind_phone.*
import org.json.JSONObject

/**
 * 绑定手机
 */
class BindPhoneActivity : BaseActivity() {
    companion object {
        const val TAG = "BindPhoneActivity"
        fun show(activity: Activity, requestCode: Int){
            activity.startActivityForResult(createIntent(activity),requestCode)
        }
        /**
         * Fragment.startActivityForResult delivers the result to this fragment's onActivityResult
         * with requestCode, not to the host activity's.
         */
        fun show(fragment: Fragment, requestCode: Int){
            fragment.startActivityForResult(fragment.activity?.let {
                createIntent(it)
            }, requestCode)
        }

        private fun createIntent(context:Context):Intent{
            return Intent(context, BindPhoneActivity::class.java)
        }
    }
    override fun addTitleBar(): Boolean {
        return true
    }

    override fun getContentLayoutId(): Int {
        return R.layout.activity_bind_phone
    }

    /**
     * True when the stored mobile is empty (bind mode), false when a number already exists
     * (replace mode). The title, toasts, code sending and submit all branch on it, so it is set
     * first in handleChildLogic.
     */
    var isBind=false
    /**
     * Shown when a request is submitted and dismissed only in the failure callbacks; on success
     * the activity finishes instead.
     */
    private var loading: Dialog? = null

    override fun handleChildLogic(savedInstanceState: Bundle?) {
        isBind = TextUtils.isEmpty(UserManager.getInstance().userInfoWrapper.userInfo.mobile)
        setTitle(if(isBind) "绑定手机" else "更换手机")

        vVerifyCode.setSendListener(object : CountDownTextView.a{
            override fun a(v: View?) {
                if(vVerifyCode.d()){
                    return
                }
                onSendCode()
            }
        })


        idLicense.setOnClickListener {
            Intent(this@BindPhoneActivity, UserAgreementActivity::class.java).apply {
                startActivity(this)
            }
        }


        ivDelete.setOnClickListener {
            etPhoneNum.setText(null)
        }


        // One watcher is shared by both fields, so any edit to either field recomputes whether
        // btnNext is enabled.
        val textWatcher = object : TextWatcher{
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                btnNext.isEnabled = checkEnable()
            }
        }


        etPhoneNum.addTextChangedListener(textWatcher)
        etCode.addTextChangedListener(textWatcher)

        // The agreement box is part of the same enable condition, so ticking or unticking it also
        // updates btnNext.
        idLicenseBox.setOnCheckedChangeListener { buttonView, isChecked ->
            btnNext.isEnabled = checkEnable()
        }

        btnNext.setOnClickListener {
            // Checks run in order: agreement, empty phone, phone format, then empty code. The
            // first one that fails shows a toast and returns before any request or loading dialog.
            if (!idLicenseBox.isChecked) {
                ToastUtils.showShort(if(isBind) "需要同意服务协议才可绑定" else "需要同意服务协议才可更换")
                return@setOnClickListener
            }
            val phoneNum = etPhoneNum.text.toString()
            if (TextUtils.isEmpty(phoneNum)) {
                ToastUtils.showShort("请先输入手机号！")
                return@setOnClickListener
            }
            if (!ValidationUtils.isMobile(phoneNum)) {
                ToastUtils.showShort("请输入正确的手机号码！")
                return@setOnClickListener
            }

            val verifyCode = etCode.text.toString()
            if (TextUtils.isEmpty(verifyCode)) {
                ToastUtils.showShort("请先输入验证码")
                return@setOnClickListener
            }

            // Shown before the branch so both request paths share one dialog.
            loading = ActivityUtils.showLoading(this@BindPhoneActivity)
            if(isBind) {
                bindPhone(phoneNum,verifyCode)
            }else{
                replacePhone(phoneNum,verifyCode)
            }
        }

    }

    /**
     * 更换手机
     */
    private fun replacePhone(phoneNum: String, code: String) {
        // Replace mode uses the session API tagged with TAG; a failure message from
        // SimpleJsonCallback is shown as it is.
        AccountApi.changePhone(BindPhoneActivity.TAG, phoneNum, code, object : SimpleJsonCallback() {
            override fun onSuccess(message: String?) {
                ToastUtils.showLong("更换成功")
                // setMobile then saveUser keeps the stored copy current, so reopening this screen
                // reads a non-empty mobile and enters replace mode.
                UserManager.getInstance().setMobile(phoneNum)
                UserManager.getInstance().saveUser()//更新手机号
                setResult(Activity.RESULT_OK)
                finish()
            }

            override fun onFailure(errorCode: Int, message: String?) {
                loading?.dismiss()
                ToastUtils.showLong(message)
            }
        })
    }

    private fun bindPhone(phoneNum: String, code: String) {
        AccountApi.bindPhone(this, phoneNum, code,object :IdsLingdo.IdsLingdoCallBack(){
            override fun onFailed(desc: String?) {
                loading?.dismiss()
                // Bind failures carry a JSON text whose "desc" field holds the message to display.
                val errorJson =JSONObject(desc)
                val errorMessage = errorJson.getString("desc")
                ToastUtils.showLong(errorMessage)
            }

            override fun onSucceeded(desc: String?) {
                ToastUtils.showLong("绑定成功")
                UserManager.getInstance().setMobile(phoneNum)
                UserManager.getInstance().saveUser()//更新手机号
                setResult(Activity.RESULT_OK)
                finish()
            }

        })
    }

    /**
     * Validates the phone number the same way submit does, but needs neither the agreement nor a
     * code, then asks for a code through the API that matches the mode.
     */
    private fun onSendCode() {
        val phoneNum = etPhoneNum.text.toString()
        if (TextUtils.isEmpty(phoneNum)) {
            ToastUtils.showShort("请先输入手机号！")
            return
        }
        if (!ValidationUtils.isMobile(phoneNum)) {
            ToastUtils.showShort("请输入正确的手机号码！")
            return
        }
        if(isBind) {
            AccountApi.sendBindCode(this, phoneNum, object : IdsLingdo.IdsLingdoCallBack() {
                override fun onFailed(desc: String) {
                    val errorJson =JSONObject(desc)
                    val errorMessage = errorJson.getString("desc")
                    ToastUtils.showLong(errorMessage)
                    vVerifyCode.c()
                }

                override fun onSucceeded(desc: String) {
                    vVerifyCode.a()
                    ToastUtils.showShort("已成功发送验证码！")
                }

            })
        }else {
            // The "replace" argument is what separates this code request from the bind-mode one
            // sent through sendBindCode.
            AccountApi.requestSmsCode(BindPhoneActivity.TAG, phoneNum, "replace", object : SimpleJsonCallback() {
                override fun onSuccess(message: String?) {
                    vVerifyCode.a()
                    ToastUtils.showShort("已成功发送验证码！")
                }

                override fun onFailure(errorCode: Int, message: String?) {
                    ToastUtils.showLong(message)
                    vVerifyCode.c()
                }
            })
        }
    }

    /**
     * Tests only that the fields are non-empty, so a phone "123" with any code and the box ticked
     * enables the button; the mobile format is checked on click.
     */
    private fun checkEnable(): Boolean {
        return idLicenseBox.isChecked
                && !TextUtils.isEmpty(etPhoneNum.text)
                && !TextUtils.isEmpty(etCode.text)
    }
}
