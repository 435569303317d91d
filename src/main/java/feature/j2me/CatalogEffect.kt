package feature.j2me

import android.content.Intent
import mvi.MviEffect

/**
 * One-off events GameCatalogViewModel sends to the Java screen.
 */
sealed interface CatalogEffect : MviEffect {
    data object RequestStorage : CatalogEffect
    data class Launch(val intent: Intent) : CatalogEffect
    data object LaunchFailed : CatalogEffect
    data object ActionFailed : CatalogEffect
}
