/*
 * Persists skin grants per controller by mapping each controller and skin pair to a key in one
 * grant store opened from the application context.
 */
package app.session2

import android.content.Context
import com.mellemex.touchinput.radial.settings.TouchControllerID
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class SkinGrantManager @Inject constructor(@ApplicationContext context: Context) {
    private val grantStore = openGrantStore(context.applicationContext)

    fun storeGrant(controllerId: TouchControllerID, skinId: String): Boolean {
        return grantStore.saveGrant(grantKey(controllerId, skinId))
    }

    fun hasGrant(controllerId: TouchControllerID, skinId: String): Boolean {
        return grantStore.hasGrant(grantKey(controllerId, skinId))
    }

    private fun grantKey(controllerId: TouchControllerID, skinId: String): String {
        // The same skin under two controllers gets two distinct keys, so a grant on one controller
        // does not carry over to another.
        return "${controllerId.name}:$skinId"
    }
}
