/*
 * Names three kinds of library maintenance work.
 */
package com.mellemex.uturn.app.shared.library

enum class MaintenanceWorkKind {
    LIBRARY,
    METADATA,
    PROVISIONING,
}
