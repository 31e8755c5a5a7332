/*
 * Advertises this device as a DNS-SD _http._tcp. service under a caller-given name and port, and
 * announces success with a Nsd_service_isRegistered local broadcast. registerService hands the
 * request to NsdManager. The listener's callbacks then update the registered flag, the name the
 * system actually assigned and a retry counter for failed unregistration.
 */
package nsd

import android.content.Context
import android.content.Intent
import android.net.nsd.NsdManager
import android.net.nsd.NsdServiceInfo
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.localbroadcastmanager.content.LocalBroadcastManager

class NsdRegistration(private val context: Context?) {
    /**
     * Replaced in onServiceRegistered by the name the system confirms, which may differ from the
     * requested one.
     */
    private var serviceName = "RECEIVER_PHONE"
    private var port: Int = 0
    private var registered = false
    private var nsdManager: NsdManager? = null
    private var retryCount = 0


    /**
     * registered turns true only in onServiceRegistered, so the guard takes effect once the system
     * confirms. The manager is refreshed on every call.
     */
    fun registerService(port: Int, name: String) {
        nsdManager = context!!.getSystemService(Context.NSD_SERVICE) as NsdManager
        if (!registered) {
            this.port = port
            val serviceInfo = NsdServiceInfo()
            serviceInfo.serviceName = name
            serviceInfo.serviceType = "_http._tcp."
            serviceInfo.port = port

            nsdManager!!.registerService(
                serviceInfo,
                NsdManager.PROTOCOL_DNS_SD,
                registrationListener
            )
        }
    }


    private val registrationListener: NsdManager.RegistrationListener = object : NsdManager.RegistrationListener {

        override fun onServiceRegistered(info: NsdServiceInfo) {
            registered = true
            serviceName = info.serviceName
            println("Listening Registered name : $serviceName")
            Toast.makeText(context!!, "Registered Service$serviceName", Toast.LENGTH_SHORT).show()
            if (context == null || nsdManager == null) return
            LocalBroadcastManager.getInstance(context).sendBroadcast(Intent("Nsd_service_isRegistered"))
        }

        override fun onRegistrationFailed(serviceInfo: NsdServiceInfo, errorCode: Int) {
            val handler = Handler(
                Looper.getMainLooper()
            )
            handler.postDelayed({
            }, 2000)
            println("Listening Registered failed : $errorCode")
        }

        override fun onServiceUnregistered(serviceInfo: NsdServiceInfo) {
            println("Listening Service Unregistered : " + serviceInfo.serviceName)
        }

        // For up to three failures, each one retries unregistering, drops the manager and leaves
        // registered false so registerService can submit again. After that the flag stays true.
        override fun onUnregistrationFailed(serviceInfo: NsdServiceInfo, errorCode: Int) {
            registered = true
            if (retryCount < 3) {
                if (nsdManager != null) {
                    nsdManager!!.unregisterService(this)
                    nsdManager = null
                }
                registered = false
                retryCount++
            }
            println("Listening Unregistration failed : $errorCode")
        }
    }
}
