package app.subscription

import E1.o0_2
import androidx.compose.runtime.Composable
import android.content.Context
import app.launch.ClipboardEntry
import app.launch.DateUtils
import app.query2.OrderHistoryQuery
import androidx.compose.foundation.lazy.LazyItemScope

internal class PlanOptionIndexedContent(
    private val orderItems: List<Any?>,
    private val discItem: o0_2,
    private val context: Context,
) : @Composable LazyItemScope.(Int) -> Unit {
    @Composable
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        // Throws ClassCastException if the element is not an OrderHistoryItem.
        val item = orderItems[index] as OrderHistoryQuery.OrderHistoryItem
        // The entry comes from each item's own market.
        val entry = ClipboardEntry.fromName(item.getMarket())
        // Parts come back year first but are passed day, month, year.
        val (year, month, day) =
            DateUtils.parseDate(item.getConsumedOn().toString())

        renderPurchaseHistoryCard(
            color = SubscriptionDimens.animationDuration,
            content =
                PurchaseItemContent(
                    item = item,
                    discItem = discItem,
                    context = context,
                    entry,
                    day,
                    month,
                    year,
                ),
        )
    }
}
