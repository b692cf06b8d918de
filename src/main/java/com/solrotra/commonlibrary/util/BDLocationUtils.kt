package com.solrotra.commonlibrary.util

import android.content.Context
import com.baidu.location.BDAbstractLocationListener
import com.baidu.location.BDLocation
import com.baidu.location.LocationClient

/** One locating with the Baidu location client: doLocation() prepares it, mLocationClient.start() runs it. */
class BDLocationUtils(context: Context) {
    val mLocationClient: LocationClient = LocationClient(context.applicationContext)

    /** Logs the answer and stops the client after it, so the location providers are released. */
    fun doLocation() {
        // Each call registers one more listener. Call it once per instance, before
        // mLocationClient.start(), or every answer is logged several times.
        mLocationClient.registerLocationListener(object : BDAbstractLocationListener() {
            override fun onReceiveLocation(location: BDLocation?) {
                // location may be null; the ?. calls log "null" instead of throwing.
                LogUtils.d("BDLocationUtils", "locType=" + location?.locType + " " + location?.latitude + "," + location?.longitude)
                mLocationClient.stop()
            }
        })
    }
}
