/*
 * Pairs a core type with the provisioning targets still needed; hasNoTargets means none remain.
 */
package com.mellemex.uturn.app.shared.library

import cores.CoreType
import com.mellemex.uturn.app.shared.library.ProvisioningTarget.ProvisioningTargetType

data class RuntimeRequirements(
    val coreId: CoreType,
    val targets: Set<ProvisioningTargetType>,
) {
    val hasNoTargets: Boolean get() = targets.isEmpty()
}
