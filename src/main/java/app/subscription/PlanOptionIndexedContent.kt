package app.subscription

import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.runtime.Composable
import android.content.Context
import util.Store
import app.launch.DateUtils
import app.query2.OrderHistoryQuery
import androidx.compose.foundation.lazy.LazyItemScope

internal class PlanOptionIndexedContent(
    private val orderItems: List<Any?>,
    private val clipboard: ClipboardManager,
    private val context: Context,
) {
    @Composable
    fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        // Throws ClassCastException if the element is not an Order_history.
        val item = orderItems[index] as OrderHistoryQuery.Order_history
        // The entry comes from each item's own market.
        val entry = Store.fromName(item.market.orEmpty())
        // Parts come back year first but are passed day, month, year. An order not consumed yet
        // has no consumed_on and shows its purchase time.
        val (year, month, day) =
            DateUtils.parseDate((item.consumedOn ?: item.purchaseTime).toString())

        renderPurchaseHistoryCard(
            color = SubscriptionDimens.animationDuration,
            content =
                PurchaseItemContent(
                    item = item,
                    clipboard = clipboard,
                    context = context,
                    entry,
                    day,
                    month,
                    year,
                ),
        )
    }
}
