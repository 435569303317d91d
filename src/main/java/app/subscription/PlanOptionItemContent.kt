/*
 * Draws one purchase-history card in a lazy list for the element at an index. It splits the
 * element's purchase date into parts and passes them to PurchaseHistoryContent inside a tinted
 * card. The user, plan options, view model, clipboard and both shared mutable states go along
 * unchanged.
 */
package app.subscription

import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.runtime.MutableState
import util.Store
import app.launch.DateUtils
import app.palette.AppColors
import androidx.compose.runtime.Composable
import com.mellemex.uturn.app.mobile.feature.profile.domain.models.UserAuthResponseModel
import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope

internal class PlanOptionItemContent(
    private val arcadeNames: List<Any?>,
    private val options: List<Any?>,
    private val user: UserAuthResponseModel.User,
    private val context: Context,
    private val viewModel: SubscriptionViewModel,
    private val clipboard: ClipboardManager,
    private val firstState: MutableState<Any?>,
    private val secondState: MutableState<Any?>,
) {
    @Composable
    fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        // Throws ClassCastException when the element at this index is not an ArcadeNaming.
        val arcade = arcadeNames[index] as ArcadeNaming
        // The store is resolved from a fixed lowercased name rather than from the item, so every
        // card built here shows the same store.
        val entry = Store.fromName("MYKET".lowercase())
        // The parts come out year first but are passed on as day, month, year.
        val (year, month, day) =
            DateUtils.parseDateParts(arcade.getPurchaseDate())

        // Tinted with the warning yellow at 45% opacity.
        renderPurchaseHistoryCard(
            color =
                AppColors.instance.warningYellow
                    .copy(
                        alpha = 0.45f,
                    ),
            content =
                PurchaseHistoryContent(
                    entry,
                    options,
                    day,
                    month,
                    year,
                    arcade,
                    user,
                    context,
                    viewModel,
                    clipboard,
                    firstState,
                    secondState
                ),
        )
    }
}
