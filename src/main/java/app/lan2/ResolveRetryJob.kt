/*
 * Resolves a discovered service, retrying only while the system reports that a resolution is
 * already active. Each attempt suspends until the listener answers. On cancellation, resolution is
 * stopped on newer platform versions.
 */
package app.lan2

import android.net.nsd.NsdManager
import android.net.nsd.NsdServiceInfo
import android.os.Build
import app.lan2.LanRendezvous.ResolveAttempt
import kotlinx.coroutines.delay
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

class ResolveRetryJob(private val manager: NsdManager, private val info: NsdServiceInfo) {
    suspend fun run(): NsdServiceInfo? {
        repeat(5) { attempt ->
            val result = suspendCancellableCoroutine<ResolveAttempt> { cont ->
                val listener = object : NsdManager.ResolveListener {
                    override fun onResolveFailed(serviceInfo: NsdServiceInfo, errorCode: Int) {
                        if (cont.isActive) cont.resume(ResolveAttempt(null, errorCode == NsdManager.FAILURE_ALREADY_ACTIVE))
                    }
                    override fun onServiceResolved(serviceInfo: NsdServiceInfo) {
                        if (cont.isActive) cont.resume(ResolveAttempt(serviceInfo, false))
                    }
                }
                cont.invokeOnCancellation { if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) runCatching { manager.stopServiceResolution(listener) } }
                // If the call throws, that attempt counts as a non-busy failure, so retrying ends
                // with null.
                try { manager.resolveService(info, listener) } catch (e: Throwable) { if (cont.isActive) cont.resume(ResolveAttempt(null, false)) }
            }
            if (!result.busy) return result.info
            // Waits 200, 400, 800 and 1600 ms after attempts 0 to 3. A fifth busy result falls
            // through to null.
            if (attempt < 4) delay(200L shl attempt)
        }
        return null
    }
}
