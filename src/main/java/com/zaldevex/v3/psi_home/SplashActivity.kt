package com.zaldevex.v3.psi_home

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.zaldevex.module.core.ProgressDialogCustom
import com.zaldevex.moudle.network.Config
import com.zaldevex.moudle.network.UserService
import com.zaldevex.moudle.network.viewmodel.UserViewModel

class SplashActivity : AppCompatActivity() {
    var dialogCustom : ProgressDialogCustom? = null
    var userViewModel: UserViewModel? = null
    private var authOpened = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)

        userViewModel = ViewModelProvider(this).get(UserViewModel::class.java)
        dialogCustom = ProgressDialogCustom(this)

        // Logs every extra received, printing "NULL" for null values.
        val intentData = intent
        val bundle = intentData.extras
        if (bundle != null) {
            for (key in bundle.keySet()) {
                Log.e(
                    "FirebaseFCM",
                    key + " : " + if (bundle[key] != null) bundle[key] else "NULL"
                )
            }
        }
    }

    /**
     * Runs on every resume, so returning from login checks it again and opens home; back from
     * login without a login leaves the app.
     */
    override fun onResume() {
        super.onResume()
        if (authOpened && !UserService.isLogin(this)) finish() else checkAuthAccess()
    }

    /**CHUA DANG NHAP: chuyen den trang login
     * ---------------------------------------------------------------------
     * DA DANG NHAP: chuyen den trang home*/
    private fun checkAuthAccess() {
        // Waits 500 ms on the main thread before routing.
        Handler().postDelayed(Runnable {
            openHomePage()
        }, 500)
    }

    private fun openHomePage() {
        // 0 means no connection: the offline screen reopens this one once a connection is found.
        if (CheckNetwork.getConnectionType(this) == 0) {
            startActivity(Intent(this, NoNetworkActivity::class.java).putExtras(intent))
        } else if (UserService.isLogin(this)) {
            val user = UserService.getUser(this)
            Config.token = user.accesstoken

            // A count of 25 or more clears the stored token and sends the user to login even when
            // logged in.
            val count = UserService.daysSinceLastLogin(this)
            if (count >= 25) {
                // Token is reset before opening login so no stale token remains set.
                Config.token = null
                UserService.clearToken(this)
                openAuth()
            } else {
                openHome()
            }
        } else {
            Config.token = null
            openAuth()
        }
    }

    private fun openAuth() {
        val intentData = intent
        val intent = Intent(this, AuthActivity::class.java)
        if (intentData.extras != null)
            // Extras are passed on so both login and home receive the launch data.
            intent.putExtras(intentData.extras!!)
        startActivity(intent)
        authOpened = true
    }

    private fun openHome() {
        val intent = Intent(this, HomeActivity::class.java)
        if (this.intent.extras != null)
            intent.putExtras(this.intent.extras!!)
        startActivity(intent)
        // Home replaces this screen, so back from home leaves the app.
        finish()
    }
}
