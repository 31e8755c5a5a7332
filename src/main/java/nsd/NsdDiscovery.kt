/*
 * Browses the local network over DNS-SD for _http._tcp. services and resolves the one whose name
 * equals the id given to startDiscovery. Results arrive on discoveryListener, which passes each
 * service with a name other than localName to a new ResolveCallback. A matched IPv4 address and
 * port are announced in a device_isConnected local broadcast. startDiscovery, stopDiscovery and
 * the callbacks share the discovering flag and nsdManager, and stopDiscovery clears the manager so
 * later callbacks find it null.
 */
package nsd

import android.content.Context
import android.content.Intent
import android.net.nsd.NsdManager
import android.net.nsd.NsdServiceInfo
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.Toast
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import java.net.Inet6Address
import java.net.InetAddress
import java.net.Socket
import java.net.UnknownHostException

class NsdDiscovery(private val context: Context) {

    /**
     * Last resolved endpoint, overwritten by every matching resolve.
     */
    private var resolvedPort = 0
    private var resolvedAddress: InetAddress? = null
    /**
     * Name treated as this device's own; found services with this name are never resolved.
     */
    private val localName = "SENDER_PHONE"
    private val serviceType = "_http._tcp."
    private var nsdManager: NsdManager? = null
    /**
     * Set by startDiscovery so a second call does not register the same listener again.
     */
    private var discovering = false
    /**
     * Expected service name, compared as its decimal string, e.g. 4821 matches only a service
     * named "4821".
     */
    private var serviceId: Int = 0

    /**
     * With force false this acts only while discovering is set; force true also stops when the
     * flag is already false, provided a manager is still held. Both paths null the manager
     * afterwards, so a repeated call does nothing.
     */
    fun stopDiscovery(force: Boolean) {
        if (discovering) {
            discovering = false
            if (nsdManager == null) return
            nsdManager!!.stopServiceDiscovery(discoveryListener)
            nsdManager = null
        } else {
            if (!force) return
            discovering = false
            if (nsdManager == null) return
            nsdManager!!.stopServiceDiscovery(discoveryListener)
            nsdManager = null
        }
    }

    /**
     * The id is stored before the guard, so a call while already discovering only changes which
     * name is accepted. The manager is fetched on every call, but discoverServices runs only when
     * not already discovering.
     */
    fun startDiscovery(serviceId: Int) {
        this.serviceId = serviceId
        nsdManager = context.getSystemService(Context.NSD_SERVICE) as NsdManager
        if (!discovering) {
            discovering = true
            nsdManager!!.discoverServices(
                serviceType,
                NsdManager.PROTOCOL_DNS_SD,
                discoveryListener
            )
        }
    }

    /**
     * Handles one resolve result; only a service named after serviceId is used.
     */
    private inner class ResolveCallback : NsdManager.ResolveListener {

        override fun onResolveFailed(serviceInfo: NsdServiceInfo, errorCode: Int) {
            println("Listening  Resolve failed $errorCode")
            println("Listening serivce = $serviceInfo")
        }

        override fun onServiceResolved(serviceInfo: NsdServiceInfo) {

            Log.d("IPTrack", "service resolved with name:${serviceInfo.serviceName}")
            if (serviceInfo.serviceName == serviceId.toString()) {
                Log.d(
                    "IPTrack",
                    "service name matched with random:${serviceId}"
                )

                println("Listening . ${serviceInfo.serviceName}")
                if (serviceInfo.serviceName == localName) {
                    println("Listening port $serviceInfo")
                    return
                }
                var address: InetAddress? = null
                try {
                    address = InetAddress.getByName(serviceInfo.host.hostAddress)
                } catch (e: UnknownHostException) {
                    e.printStackTrace()
                }
                try {
                    address!!.address
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // The endpoint is taken straight from serviceInfo.
                resolvedPort = serviceInfo.port
                resolvedAddress = serviceInfo.host
                println("Listening port $resolvedPort")
                println("Listening ip $resolvedAddress")

                Toast.makeText(context, "Obtained IP: \n$resolvedAddress", Toast.LENGTH_SHORT)
                    .show()

                Log.d(
                    "IPTrack",
                    "ip received in NSd resolving method: $resolvedAddress"
                )
                Log.d(
                    "IPTrack",
                    "socket address: ${Socket().inetAddress}"
                )

                // An IPv6 result stops discovery if it is still running and is never broadcast.
                if (resolvedAddress is Inet6Address) {
                    Log.d(
                        "IPTrack",
                        "ip6 received in NSd resolving method: $resolvedAddress"
                    )
                    stopDiscovery(false)
                    val handler = Handler(Looper.getMainLooper())
                    handler.postDelayed({
                    }, 3000)
                }
                try {
                    Log.d(
                        "IPTrack",
                        "" + InetAddress.getLocalHost().hostAddress
                    )
                } catch (e: UnknownHostException) {
                    e.printStackTrace()
                }
                // Broadcasts the address in text form and the port, except for one fixed address,
                // which is skipped.
                if (resolvedAddress!!.hostAddress != "192.168.43.1" && resolvedAddress !is Inet6Address) {
                    LocalBroadcastManager.getInstance(context).sendBroadcast(
                        Intent("device_isConnected")
                            .putExtra("ip_address", resolvedAddress!!.hostAddress)
                            .putExtra("port", serviceInfo.port)
                    )
                }
            }
        }
    }

    /**
     * The same object must go to discoverServices and to stopServiceDiscovery.
     */
    private val discoveryListener: NsdManager.DiscoveryListener = object : NsdManager.DiscoveryListener {

        override fun onStartDiscoveryFailed(serviceType: String, errorCode: Int) {
            println("Listening failed: Error code:$errorCode")
            // The listener is not registered after a failed start, so there is nothing to stop;
            // the next startDiscovery may try again.
            discovering = false
        }

        // Retries the stop through the current manager, and is skipped when stopDiscovery has
        // already cleared it.
        override fun onStopDiscoveryFailed(serviceType: String, errorCode: Int) {
            println("Listening failed: Error code:$errorCode")
            nsdManager?.stopServiceDiscovery(this)
        }

        override fun onDiscoveryStarted(regType: String) {
            println("Listening Service discovery started")
        }

        // Only logs; the discovering flag is cleared in stopDiscovery, not here.
        override fun onDiscoveryStopped(serviceType: String) {
            println("Listening Discovery stopped: $serviceType")
            Log.d("IPTrack", "discovery stopped")
        }

        override fun onServiceFound(service: NsdServiceInfo) {
            println("Listening Service discovery success : $service")
            println("Listening Host = ${service.serviceName}")
            println("Listening port = ${service.port}")
            // Filters by type first, then skips this device's own name.
            if (service.serviceType != serviceType) {
                println("Listening Unknown Service Type: ${service.serviceType}")
            } else if (service.serviceName != localName) {
                println("Listening Diff Machine : ${service.serviceName}")
                // A fresh listener for each resolve, because NsdManager rejects a listener that is
                // already in use.
                // Once discovery was stopped the manager is cleared and a late result is ignored.
                nsdManager?.resolveService(service, ResolveCallback())
            } else {
                println("Listening Same machine: $localName")
            }       }

        override fun onServiceLost(service: NsdServiceInfo) {
            println("Listening service lost$service")
        }
    }

}
