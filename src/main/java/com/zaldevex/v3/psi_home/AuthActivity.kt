/*
 * Runs a two-step phone sign-in screen. The user enters a phone number, a login request goes
 * through UserViewModel, and on success the phone panel gives way to a code-entry panel.
 * Completing the OTP field sends the number and code for verification. Success closes the screen
 * and posts a ReloadProfile event on the default EventBus. Each request returns an observable
 * result whose LOADING, SUCCESS and ERROR states show and hide the one shared progress dialog, and
 * errors appear in a message dialog.
 */
package com.zaldevex.v3.psi_home

import android.content.DialogInterface
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.zaldevex.module.core.DialogUtils
import com.zaldevex.module.core.ProgressDialogCustom
import com.zaldevex.moudle.network.ReloadProfile
import com.zaldevex.moudle.network.base.Status
import com.zaldevex.moudle.network.viewmodel.UserViewModel

import es.dmoral.toasty.Toasty

import kotlinx.android.synthetic.main.activity_auth.*

import org.greenrobot.eventbus.EventBus

class AuthActivity : AppCompatActivity() {
    /**
     * Both request flows use this progress dialog, and the LOADING branches dereference it with
     * !!, so it must be created in onCreate before any request starts.
     */
    var dialogCustom: ProgressDialogCustom? = null
    val TAG = "SplashActivity"
    var userViewModel: UserViewModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_auth)

        dialogCustom = ProgressDialogCustom(this)
        // The screen always opens on the phone-number step, with the code step hidden.
        llInputPhone.visibility = View.VISIBLE
        llVerifyCode.visibility = View.GONE
        btnLogin.setOnClickListener {
            setBtnLoginByPhone()
        }
        goBack.setOnClickListener {
            onBackPressed()
        }
        userViewModel = ViewModelProvider(this).get(UserViewModel::class.java)
        otp_view.setOtpCompletionListener {
            onVerifyCode(it)
        }

        // Resend repeats the full login request, so the number is validated again and the code
        // panel stays visible after a new success.
        tvReSend.setOnClickListener {
            setBtnLoginByPhone()
        }
    }

    private fun onVerifyCode(code: String) {
        // The number is read again from the field when the code is complete, so whatever the field
        // holds at that moment is what gets verified.
        val phoneNumber = etPhoneNumber.text.toString()
        userViewModel!!.verifyCode(this, phoneNumber, code)
            ?.observe(
                this,
                Observer { result ->
                    when (result.status) {
                        Status.SUCCESS -> {
                            // The screen is closed before the event is posted, and the post still
                            // happens in the same callback.
                            onBackPressed()
                            val reloadProfile = ReloadProfile()
                            EventBus.getDefault().post(reloadProfile)
                            dialogCustom?.hideDialog()
                        }
                        Status.ERROR -> {
                            dialogCustom?.hideDialog()
                            showErrorLogin(result.message ?: getString(R.string.error_pull_refesh))
                        }
                        Status.LOADING -> {
                            dialogCustom!!.showDialog()
                        }

                    }
                })
    }

    private fun setBtnLoginByPhone() {
        val phoneNumber = etPhoneNumber.text.toString()
        // For example, an 8-character entry is rejected while any 9-character one passes; the
        // length counts every character, including spaces and symbols.
        if (phoneNumber.isBlank() || phoneNumber.length < 9) {
            Toasty.error(this, "Vui lòng nhập đúng số điện thoại").show()
            return
        }
        phoneNumberText.text = "đã gởi đến số: $phoneNumber"
        userViewModel!!.loginByPhone(this, phoneNumber)?.observe(
            this,
            Observer { result ->
                when (result.status) {
                    Status.SUCCESS -> {
                        llInputPhone.visibility = View.GONE
                        llVerifyCode.visibility = View.VISIBLE
                        otp_view.requestFocus()
                        dialogCustom?.hideDialog()
                    }

                    Status.ERROR -> {
                        dialogCustom?.hideDialog()
                        // With no server message this passes an empty string, so the alert shows
                        // only its title.
                        showErrorLogin(result.message ?: "")
                    }
                    Status.LOADING -> {
                        dialogCustom!!.showDialog()
                    }
                }
            })
    }

    private fun showErrorLogin(msg: String) {
        dialogCustom?.hideDialog()
        // The button listener does nothing, so the alert only informs the user.
        val clickListener = DialogInterface.OnClickListener { _, _ ->
        }
        DialogUtils.showMessageDialog(
            msg,
            getString(R.string.alert),
            this,
            clickListener
        )
    }

}
