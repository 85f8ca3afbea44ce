/*
 * Shows an offline screen and moves on to the splash screen once a connection exists, either when
 * the user taps the button or when the network monitor reports Wifi or Cellular. Both paths go
 * through startHome, whose isOpen flag lets only the first of them launch. Incoming extras are
 * passed on to the splash screen.
 */
package com.zaldevex.v3.psi_home

import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import com.zaldevex.module.core.ProgressDialogCustom
import com.zaldevex.module.core.typeface.CustomButton
import com.zaldevex.moudle.network.fact.ConnectionType
import com.zaldevex.moudle.network.fact.NetworkMonitorUtil
import es.dmoral.toasty.Toasty

class NoNetworkActivity : AppCompatActivity() {
    var dialogCustom : ProgressDialogCustom? = null
    /**
     * Set once in startHome and never reset, so each instance launches the splash screen at most
     * once.
     */
    var isOpen = false
    var networkMonitor : NetworkMonitorUtil? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_no_network)

        dialogCustom = ProgressDialogCustom(this)
        networkMonitor = NetworkMonitorUtil(this)
        findViewById<CustomButton>(R.id.btnLogin).setOnClickListener {
            val typeConnect = CheckNetwork.getConnectionType(this)

            // 0 means no connection
            if (typeConnect == 0) {
                Toasty.warning(this, "Mất kết nối mạng").show()
            } else {
                startHome()
            }
        }
        // The callback is moved onto the UI thread before it starts activities; connection types
        // other than Wifi and Cellular are ignored.
        networkMonitor?.setResult { isAvailable, type ->
            runOnUiThread {
                when {
                    isAvailable -> {
                        when (type) {
                            ConnectionType.Wifi -> {
                                startHome()
                                Log.i("NETWORK_MONITOR_STATUS", "Wifi Connection")
                            }
                            ConnectionType.Cellular -> {
                                startHome()
                                Log.i("NETWORK_MONITOR_STATUS", "Cellular Connection")
                            }
                            else -> {
                            }
                        }
                    }
                    !isAvailable -> {
                        Log.i("NETWORK_MONITOR_STATUS", "No Connection")
                    }
                }
            }
        }
    }

    fun startHome() {
        if (isOpen)
            return

        isOpen = true
        val intent = Intent(this, SplashActivity::class.java)
        intent.putExtras(getIntent())
        // CLEAR_TASK with NEW_TASK removes this screen and the rest of the task, so back from the
        // splash screen cannot return here.
        intent.flags=Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
    }

    override fun onStart() {
        super.onStart()
        // Registered in onStart and unregistered in onStop, so callbacks arrive only while the
        // screen is visible.
        networkMonitor?.register()
    }

    override fun onStop() {
        super.onStop()
        networkMonitor?.unregister()
    }
}
