package app.subscription

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import app.billing.PurchaseInfo
import app.launch.AppUtils
import app.query2.OrderHistoryQuery
import com.mellemex.uturn.app.R
import com.mellemex.uturn.app.mobile.feature.profile.domain.models.UserAuthResponseModel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import util.Store

/** A purchase history card's body, drawn inside the card that [renderPurchaseHistoryCard] frames. */
internal interface PurchaseCardContent {
    @Composable
    fun Content()
}

/** One purchase history row: the screen's card, bordered in [color], around [content]. */
@Composable
internal fun renderPurchaseHistoryCard(color: Color, content: PurchaseCardContent) {
    PurchaseHistoryCard(borderColor = color) { content.Content() }
}

/** A store purchase as the purchase history's rows name it. */
internal typealias ArcadeNaming = PurchaseInfo

/** The purchase's day as "yyyy-MM-dd" (UTC), the form the date helpers split. */
internal fun PurchaseInfo.getPurchaseDate(): String =
    SimpleDateFormat("yyyy-MM-dd", Locale.US)
        .apply { timeZone = java.util.TimeZone.getTimeZone("UTC") }
        .format(Date(purchaseTime))

/** The body of a server order: its store, date and purchase token, which copies to [clipboard]. */
internal class PurchaseItemContent(
    private val item: OrderHistoryQuery.Order_history,
    private val clipboard: ClipboardManager,
    private val context: Context,
    private val entry: Store?,
    private val day: Int,
    private val month: Int,
    private val year: Int,
) : PurchaseCardContent {
    @Composable
    override fun Content() {
        PurchaseCardBody(item.productName, entry, "$year/$month/$day", item.purchaseToken.orEmpty()) {
            clipboard.setText(AnnotatedString(item.purchaseToken.orEmpty()))
            AppUtils.showToast(context, R.string.copied)
        }
    }
}

/** The body of a store purchase: its plan, store, date and purchase token, which copies to [clipboard]. */
internal class PurchaseHistoryContent(
    private val entry: Store?,
    private val options: List<Any?>,
    private val day: Int,
    private val month: Int,
    private val year: Int,
    private val purchase: ArcadeNaming,
    private val user: UserAuthResponseModel.User,
    private val context: Context,
    private val viewModel: SubscriptionViewModel,
    private val clipboard: ClipboardManager,
    private val firstState: MutableState<Any?>,
    private val secondState: MutableState<Any?>,
) : PurchaseCardContent {
    @Composable
    override fun Content() {
        PurchaseCardBody(purchase.productId, entry, "$year/$month/$day", purchase.purchaseToken) {
            clipboard.setText(AnnotatedString(purchase.purchaseToken))
        }
    }
}

/** A card's rows: the product id, the store with the date, and the purchase token with its copy button. */
@Composable
private fun PurchaseCardBody(productId: String?, entry: Store?, date: String, token: String, onCopy: () -> Unit) {
    Column(
        modifier = Modifier.padding(SubscriptionDimens.listContentPadding),
        verticalArrangement = Arrangement.spacedBy(SubscriptionDimens.itemSpacing),
    ) {
        InfoRow(label = stringResource(R.string.product_id), value = productId)
        InfoRow(label = entry?.name?.lowercase().orEmpty(), value = date)
        PurchaseTokenRow(label = stringResource(R.string.purchase_token), value = token, onCopy = onCopy)
    }
}
