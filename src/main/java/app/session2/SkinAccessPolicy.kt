/*
 * Applies the access rules for touch-controller skins. The "uturn-native" skin is always
 * permitted; any other skin combines the account tier from SessionManager with per-controller
 * grants from SkinGrantManager.
 */
package app.session2

import com.mellemex.touchinput.radial.settings.TouchControllerID
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class SkinAccessPolicy @Inject constructor(private val sessionManager: SessionManager, private val grants: SkinGrantManager) {
    fun currentAccess(): AccountAccess {
        // Tier is checked only when logged in, so a premium userG with loggedInFlow false still
        // gives LOGGED_OUT.
        if (!sessionManager.loggedInFlow.value) return AccountAccess.LOGGED_OUT
        return if (isPremiumTier(sessionManager.userG.value)) AccountAccess.PREMIUM else AccountAccess.FREE
    }

    fun activateSkin(controllerId: TouchControllerID, skinId: String): SkinAccessResult {
        if (skinId == "uturn-native") return SkinAccessResult.ALLOWED
        val entitled = grants.hasGrant(controllerId, skinId)
        val result = decideAccess(currentAccess(), SkinAction.ACTIVATE, entitled)
        // Only an allowed activation without a grant reaches storeGrant. For example, a premium
        // user activating skin X saves a grant, so after dropping to FREE, checkSkinAccess for X
        // still returns ALLOWED.
        if (result != SkinAccessResult.ALLOWED || entitled) return result
        return if (grants.storeGrant(controllerId, skinId)) SkinAccessResult.ALLOWED else SkinAccessResult.GRANT_FAILED
    }

    fun downloadAccess(): SkinAccessResult = decideAccess(currentAccess(), SkinAction.DOWNLOAD, false)

    fun checkSkinAccess(controllerId: TouchControllerID, skinId: String): SkinAccessResult {
        if (skinId == "uturn-native") return SkinAccessResult.ALLOWED
        return decideAccess(
            currentAccess(),
            SkinAction.ACTIVATE,
            grants.hasGrant(controllerId, skinId)
        )
    }

    /**
     * Account state is ignored here; only the grant counts.
     */
    fun canUseSkin(controllerId: TouchControllerID, skinId: String): Boolean {
        return skinId == "uturn-native" || grants.hasGrant(controllerId, skinId)
    }
}
