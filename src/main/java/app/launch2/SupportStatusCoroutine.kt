/*
 * Suspending wrapper that returns Ps2Runtime's support status for the given activity.
 */
package app.launch2

import android.app.Activity
import com.mellemex.uturn.ps2.Ps2Runtime
import com.mellemex.uturn.ps2.Ps2Runtime.SupportStatus as Ps2Support

internal suspend fun supportStatus(activity: Activity): Ps2Support =
    Ps2Runtime.supportStatus(activity)
