/*
 * Defines the single intent for switching a system's emulation core.
 */
package app.routes

import cores.ContentId
import app.core.CoreResponse

sealed interface CoreIntent : mvi.MviIntent {
    data class ChangeCore(val system: ContentId, val coreConfig: CoreResponse) : CoreIntent
}
