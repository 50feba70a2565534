package com.tormetra.attendance.sync

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData

/**
 * Follows the device's default network through ConnectivityManager, so that observers hear of each
 * change between online and offline. One instance serves the whole process.
 */
class NetworkMonitor private constructor(context: Context) {
    private val connectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    private val online = MutableLiveData(isNetworkAvailable())

    init {
        connectivityManager.registerDefaultNetworkCallback(object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                online.postValue(true)
            }

            override fun onLost(network: Network) {
                online.postValue(isNetworkAvailable())
            }
        })
    }

    @Suppress("DEPRECATION")
    fun isNetworkAvailable(): Boolean = connectivityManager.activeNetworkInfo?.isConnected == true

    /**
     * The observer hears the current state at once, then every change while the owner is started.
     */
    fun observe(owner: LifecycleOwner, onChange: (Boolean) -> Unit) {
        online.observe(owner) { onChange(it) }
    }

    companion object {
        @Volatile
        private var INSTANCE: NetworkMonitor? = null

        fun getInstance(context: Context): NetworkMonitor =
            INSTANCE ?: synchronized(this) {
                INSTANCE ?: NetworkMonitor(context.applicationContext).also { INSTANCE = it }
            }
    }
}
