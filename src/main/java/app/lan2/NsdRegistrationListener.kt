/*
 * Acts only on a failed NSD registration, turning it into a failure message on the rendezvous
 * state; the other callbacks do nothing.
 */
package app.lan2

import android.net.nsd.NsdManager
import android.net.nsd.NsdServiceInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive

internal class NsdRegistrationListener(
    private val scope: CoroutineScope,
    private val rendezvous: LanRendezvous,
) : NsdManager.RegistrationListener {
    override fun onServiceRegistered(info: NsdServiceInfo) = Unit
    override fun onRegistrationFailed(info: NsdServiceInfo, code: Int) {
        // Skipped once the scope is cancelled, so a late callback leaves the state untouched.
        if (scope.isActive)
            rendezvous.stateFlow.update {
                it.copy(failure = "Unable to advertise local multiplayer")
            }
    }

    override fun onServiceUnregistered(info: NsdServiceInfo) = Unit
    override fun onUnregistrationFailed(info: NsdServiceInfo, code: Int) = Unit
}
