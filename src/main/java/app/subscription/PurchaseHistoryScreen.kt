/*
 * Shows the user's purchase history by combining two sources in one lazy list: purchases queried
 * from the store through a PurchaseController, and server-side orders from SubscriptionViewModel's
 * order history. The screen collects the view model's state and asks it to load orders if they are
 * still idle. Separately, it connects to the billing client and keeps the queried purchases in
 * local state. When the controller reports a new purchase, the listener signs a payload and sends
 * it to the view model, and a later Success state queries the store again. The nav bar's support
 * action opens PurchaseSupportDialog, disposing the screen resets the purchase state, and the
 * smaller composables below are the headers, rows, chips, cards and loading, empty and error
 * states it is built from.
 */
package app.subscription

import android.app.Activity
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import app.billing.PurchaseController
import app.billing.PurchaseInfo
import com.mellemex.uturn.app.R
import com.mellemex.uturn.app.R as DesignR
import app.launch.AppUtils
import app.launch.Util
import app.palette.AppColors
import app.palette.appTypography
import app.session2.SessionManager
import app.subscription.SubscriptionViewModel.OrderHistoryState
import app.subscription.SubscriptionViewModel.PurchaseState
import app.navbar.NavBarAction
import app.navbar.NavBarState
import app.navbar.ProvideNavBarConfig
import com.mellemex.uturn.app.bazaar.domain.models.UserPurchaseInfo
import com.mellemex.uturn.app.mobile.feature.main.MainRoute
import org.json.JSONObject
import timber.log.Timber

@Composable
fun PurchaseHistoryScreen(
    subscriptionViewModel: SubscriptionViewModel,
    purchaseSupportViewModel: PurchaseSupportViewModel,
    sessionManager: SessionManager,
    navController: NavHostController,
    modifier: Modifier = Modifier,
    activity: Activity
) {

    val state by subscriptionViewModel.state.collectAsStateWithLifecycle()
    val uiState = state

    // Copying both parts into local vals lets the when blocks below smart-cast them, for example
    // reading error inside the Failure branch, which a delegated property would not allow.
    val orderHistoryState = uiState.orderHistory
    val purchaseState = uiState.purchaseStatus

    // Starts true, so the store section shows a loading row until the first purchase query reports
    // back. It also keeps the full-screen empty, error and loading states from appearing before
    // that query has answered.
    var isForceRefresh by remember {
        mutableStateOf(true)
    }

    var isPurchasing by remember {
        mutableStateOf(false)
    }

    // Holds the purchases returned by the store query. It is replaced as a whole on each
    // successful query and never merged with the old list.
    var myPurchases by remember {
        mutableStateOf<List<PurchaseInfo>>(emptyList())
    }

    val clipboard = LocalClipboardManager.current

    val context = LocalContext.current
    val userInfo = sessionManager.user.value

    // Remembered per view model so the nav bar receives the same lambda across recompositions,
    // instead of a new instance each time.
    val onOpenSupportDialog: () -> Unit = remember(purchaseSupportViewModel) {
        {
            purchaseSupportViewModel.onIntent(PurchaseSupportIntent.OpenDialog)
        }
    }

    // Title and subtitle are only shown when explicitly enabled; here they stay hidden.
    val showNavBarText: Boolean? = null
    val title = if (showNavBarText == true) stringResource(R.string.purchase_history_title) else null
    val subtitle = if (showNavBarText == true) stringResource(R.string.purchase_history_subtitle) else null
    // Popping the back stack returns to whatever screen opened this one, and the nav bar's back
    // action calls it.
    val onBack: () -> Unit = remember(navController) {
        {
            navController.popBackStack()
        }
    }

    // Registers a contextual nav bar for this route. It holds the back action and one primary
    // support action that sends OpenDialog to the support view model, which PurchaseSupportDialog
    // at the end of the screen reacts to.
    ProvideNavBarConfig(
        MainRoute.PURCHASE_HISTORY,
        NavBarState.ContextualState(
            key = "purchaseHistory",
            title = title,
            supportingText = subtitle,
            onBack = onBack,
            primary = NavBarAction(
                id = "purchase-support",
                iconRes = DesignR.drawable.ic_support,
                label = stringResource(R.string.purchase_support),
                onClick = onOpenSupportDialog
            )
        )
    )

    // Created once for the life of this composition, so its listener keeps the context and view
    // models captured on the first composition. The user, however, is read fresh from the session
    // each time a purchase arrives.
    val purchaseController = remember {
        PurchaseController(
            listener = object : PurchaseController.PurchaseListener {
                override fun onPurchased(purchase: PurchaseInfo) {
                    val user = sessionManager.user.value
                    // The store's payload is kept only when it is non-blank and matches the
                    // session user's integrationPayload; otherwise the session value is sent. The
                    // same payload feeds the hash key, the signed body and the request.
                    val purchasePayload =
                        purchase.payload.takeIf { it.isNotBlank() && it == user.integrationPayload } ?: user.integrationPayload
                    // The hash key is the configured prefix followed by the payload.
                    val tokenVal = context.getString(R.string.purchase_signature_key) + purchasePayload
                    // The signed body is a one-field JSON object, so a payload of abc gives
                    // {"payload":"abc"}. The server-side check presumably has to hash the same
                    // string, so field name and shape must stay in step with it.
                    val dataPost = JSONObject(mapOf("payload" to purchasePayload)).toString()
                    val hashToken = Util.hmacSha256Hex(tokenVal, dataPost)
                    val requestData = UserPurchaseInfo(
                        orderId = purchase.orderId,
                        uid = user.id,
                        purchaseToken = purchase.purchaseToken,
                        payload = purchasePayload,
                        packageName = purchase.packageName,
                        purchaseState = purchase.purchaseState,
                        purchaseTime = purchase.purchaseTime,
                        productId = purchase.productId,
                        originalJson = purchase.originalJson,
                        dataSignature = purchase.dataSignature
                    )
                    // The view model uploads the purchase. Its resulting purchaseState drives the
                    // rest of the flow: Success triggers the store refresh further down, and
                    // Failure shows the error toast.
                    subscriptionViewModel.onIntent(PurchaseAction.SendPurchaseData(hashToken, requestData))
                }

                override fun onError(error: String) {
                    // Resets the view model's purchase state before the toast, so the screen does
                    // not stay in an in-progress state after the store reports an error.
                    subscriptionViewModel.onIntent(PurchaseAction.SetIdeal)
                    AppUtils.showToast(context, R.string.purchase_failed)
                }
            }
        )
    }

    // Keyed on Unit, so this runs once each time the screen enters composition. It only requests
    // orders when none have been requested yet; a Loaded, Loading or Failure state left in the
    // view model is reused as it is.
    LaunchedEffect(Unit) {
        if (orderHistoryState is OrderHistoryState.Idle) {
            subscriptionViewModel.onIntent(
                PurchaseAction.LoadOrderHistory
            )
        }
    }

    // First store query. isForceRefresh is cleared on both success and failure, so the loading row
    // gives way either to the purchase cards or to nothing. If the connection itself fails, only a
    // log line is written and isForceRefresh stays true.
    LaunchedEffect(Unit) {
        purchaseController.startConnection(activity) { success, billingState ->
            if (success) {
                purchaseController.queryPurchases { result ->
                    result.fold(
                        onSuccess = { purchases ->
                            isForceRefresh = false
                            myPurchases = purchases
                        },
                        onFailure = { error ->
                            isForceRefresh = false
                            Timber.tag("fucking ppp").d(error, context.getString(R.string.query_purchases_failed))
                        }
                    )
                }
            } else {
                Timber.d(context.getString(R.string.billing_connection_failed, billingState))
            }
        }
    }

    // Restarts whenever purchaseState changes. Only Success acts: it shows the success toast and
    // queries the store again, so the newly confirmed purchase appears in the list.
    LaunchedEffect(purchaseState) {
        if (purchaseState is PurchaseState.Success) {
            AppUtils.showToast(activity, R.string.purchase_successful)
            isPurchasing = false
            purchaseController.startConnection(activity) { success, billingState ->
                if (success) {
                    purchaseController.queryPurchases { result ->
                        result.fold(
                            onSuccess = { purchases ->
                                isForceRefresh = false
                                myPurchases = purchases
                            },
                            onFailure = { error ->
                                isForceRefresh = false
                                Timber.tag("fucking ppp").d(error, context.getString(R.string.query_purchases_failed))
                            }
                        )
                    }
                } else {
                    Timber.d(context.getString(R.string.billing_connection_failed, billingState))
                }
            }
        }
    }

    // Runs during composition rather than in an effect, mapping the purchase state onto the
    // isPurchasing flag. Failure also shows the error toast from here.
    when (purchaseState) {
        is PurchaseState.Failure -> {
            isPurchasing = false
            AppUtils.showToast(activity, R.string.purchase_error)
        }
        PurchaseState.PurchaseIdle -> isPurchasing = false
        PurchaseState.PurchaseInProgress -> isPurchasing = true
        is PurchaseState.Success -> {}
    }

    // Resetting to idle when the screen leaves composition keeps a stale Success or Failure from
    // triggering the toast and refresh effects on the next visit.
    DisposableEffect(Unit) {
        onDispose { subscriptionViewModel.onIntent(PurchaseAction.SetIdeal) }
    }

    Scaffold(containerColor = AppColors.neutralGray) { innerPadding ->
        Box(
            modifier = modifier
                .fillMaxSize()
                .background(AppColors.neutralGray)
                .padding(innerPadding)
        ) {
            // Orders only exist in the Loaded state. Idle, Loading and Failure all give an empty
            // list, so the list body simply omits the orders section.
            val plans = (orderHistoryState as? OrderHistoryState.Loaded)?.result?.toList() ?: emptyList()

            // The full-screen states are used only when the store query has finished and both
            // lists are empty. For example, with isForceRefresh false, no store purchases and
            // Loaded holding no orders, EmptyState is shown. With Idle, nothing is drawn at all.
            if (!isForceRefresh && myPurchases.isEmpty() && plans.isEmpty()) {
                when (orderHistoryState) {
                    is OrderHistoryState.Failure -> {
                        // Retry only reloads the order history; it does not repeat the store
                        // query.
                        ErrorState(
                            message = orderHistoryState.error.message ?: stringResource(R.string.unknown_error),
                            onRetry = {
                                subscriptionViewModel.onIntent(
                                    PurchaseAction.LoadOrderHistory
                                )
                            },
                            modifier = Modifier.align(Alignment.Center)
                        )
                    }
                    is OrderHistoryState.Loading -> {
                        LoadingState(
                            Modifier.align(Alignment.Center)
                        )
                    }
                    is OrderHistoryState.Loaded -> {
                        EmptyState(
                            Modifier.align(Alignment.Center)
                        )
                    }
                    else -> {}
                }
            } else {
                // List order is fixed: the page header, then the store section or its loading row,
                // then the orders section. Each section header appears only when its list has
                // items.
                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    contentPadding = PaddingValues(
                        SubscriptionDimens.listContentPadding,
                        SubscriptionDimens.listContentPadding,
                        SubscriptionDimens.listContentPadding,
                        SubscriptionDimens.listContentPadding
                    ),
                    verticalArrangement = Arrangement.spacedBy(SubscriptionDimens.itemSpacing)
                ) {
                    item {
                        SectionHeader(
                            title = stringResource(R.string.purchase_history_header_title),
                            subtitle = stringResource(R.string.purchase_history_header_subtitle),
                            accentColor = AppColors.primaryBlue
                        )
                    }

                    // While the first store query is still pending, a single loading row stands in
                    // for the whole store section, and orders can already render below it.
                    if (!isForceRefresh) {
                        if (myPurchases.isNotEmpty()) {
                            item {
                                SectionHeader(
                                    title = stringResource(R.string.purchases_section_title),
                                    subtitle = "",
                                    accentColor = AppColors.primaryBlue
                                )
                            }
                        }
                        // Lazy keys must be unique across the whole column, including the plan
                        // keys below. A repeated orderId throws at layout time.
                        // Store purchases are PlanOptionItemContent's cards (warning yellow: not
                        // yet verified by the server).
                        itemsIndexed(items = myPurchases, key = { _, purchase -> purchase.orderId }) { index, _ ->
                            PlanOptionItemContent(myPurchases, emptyList(), userInfo, context, subscriptionViewModel, clipboard,
                                remember { mutableStateOf<Any?>(null) }, remember { mutableStateOf<Any?>(null) }).invoke(this, index)
                        }
                    } else {
                        item { LoadingState(Modifier.fillMaxWidth()) }
                    }

                    // Orders come from the server and are listed after the store purchases, with
                    // their own header.
                    if (plans.isNotEmpty()) {
                        item {
                            SectionHeader(
                                title = stringResource(R.string.orders_section_title),
                                subtitle = "",
                                accentColor = AppColors.primaryBlue
                            )
                        }
                    }

                    // A null purchase token falls back to the row index. An Int key cannot equal a
                    // String token, so the fallback cannot collide with a real one.
                    itemsIndexed(
                        items = plans,
                        key = { index, order -> order.purchaseToken ?: index }
                    ) { index, _ ->
                        PlanOptionIndexedContent(plans, clipboard, context).invoke(this, index)
                    }
                }
            }
        }
    }

    // Placed outside the Scaffold so the dialog overlays the whole screen. Whether it shows is
    // driven by the support view model, and opening a ticket navigates to its profile tickets
    // route by id.
    PurchaseSupportDialog(
        viewModel = purchaseSupportViewModel,
        onOpenTicket = { ticketId -> navController.navigate("profile/tickets/$ticketId") }
    )

}

/**
 * Full-screen message shown when the store query has finished and the loaded order history, like
 * the store, has nothing to list.
 */
@Composable
private fun EmptyState(modifier: Modifier = Modifier) {
    Column(
        modifier = modifier.padding(SubscriptionDimens.screenPadding),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(R.string.purchase_history_empty_title),
            style = appTypography.titleTypography,
            color = AppColors.primaryText
        )
        Spacer(Modifier.height(SubscriptionDimens.iconSpacing))
        Text(
            text = stringResource(R.string.purchase_history_empty_subtitle),
            style = appTypography.bodyTypography,
            color = AppColors.mutedText
        )
    }
}

/**
 * Shows a fixed error title, the caller's message and a retry button. The screen passes the
 * failure's message, or a generic unknown-error string when that message is null.
 */
@Composable
private fun ErrorState(
    message: String,
    onRetry: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier.padding(SubscriptionDimens.errorPadding),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(R.string.purchase_history_error_title),
            style = appTypography.titleTypography,
            color = AppColors.errorRed
        )
        Spacer(Modifier.height(SubscriptionDimens.iconSpacing))
        Text(
            text = message,
            style = appTypography.bodyTypography,
            color = AppColors.mutedText
        )
        Spacer(Modifier.height(SubscriptionDimens.sectionPadding))
        Button(
            onClick = onRetry,
            colors = ButtonDefaults.buttonColors(
                containerColor = AppColors.primaryBlue,
                contentColor = AppColors.white
            )
        ) {
            Text(stringResource(R.string.retry), style = appTypography.bodyTypography)
        }
    }
}

/**
 * An empty message falls back to the generic loading string, so callers that pass nothing still
 * get a label under the spinner.
 */
@Composable
internal fun LoadingState(modifier: Modifier = Modifier, message: String = "") {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        CircularProgressIndicator(
            color = AppColors.primaryBlue,
            trackColor = AppColors.trackGray
        )
        Spacer(Modifier.height(SubscriptionDimens.loadingSpacing))
        Text(
            text = message.ifEmpty { stringResource(R.string.loading) },
            style = appTypography.bodyTypography,
            color = AppColors.mutedText
        )
    }
}

/**
 * A null or blank value is shown as a dash, so a row never ends in empty space after the colon.
 */
@Composable
internal fun InfoRow(label: String, value: String?) {
    Row(
        modifier = Modifier
            .padding(horizontal = SubscriptionDimens.rowSpacing),
        horizontalArrangement = Arrangement.SpaceAround
    ) {
        Text(
            text = "$label : ",
            style = appTypography.bodyTypography,
            color = AppColors.mutedText
        )
        Text(
            text = if (value.isNullOrBlank()) "—" else value,
            style = appTypography.bodyTypography,
            color = AppColors.primaryText,
            fontWeight = FontWeight.Medium
        )
    }
}


/**
 * The subtitle Text is always emitted, even when the screen passes an empty string. Empty section
 * subtitles therefore still take their 2.dp spacing slot.
 */
@Composable
internal fun SectionHeader(title: String, subtitle: String, accentColor: Color) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 4.dp, vertical = 6.dp),
        verticalArrangement = Arrangement.spacedBy(2.dp)
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Box(
                modifier = Modifier
                    .size(8.dp)
                    .background(accentColor, SubscriptionDimens.dotShape)
            )
            Spacer(Modifier.width(SubscriptionDimens.headerPadding))
            Text(
                text = title,
                style = appTypography.headerTypography,
                color = AppColors.primaryText,
                fontWeight = FontWeight.Bold
            )
        }

        Text(
            text = subtitle,
            style = appTypography.captionTypography,
            color = AppColors.mutedText
        )
    }
}

/**
 * Draws a pill-shaped label: the 999.dp corner radius rounds the ends fully at any chip height.
 * The outer padding is applied before the clip, so it acts as a margin outside the tinted
 * background.
 */
@Composable
private fun StatusChip(label: String, color: Color, modifier: Modifier = Modifier) {
    Row(
        modifier = modifier
            .padding(SubscriptionDimens.chipPadding)
            .clip(RoundedCornerShape(999.dp))
            .background(color.copy(alpha = 0.12f))
            .padding(horizontal = 10.dp, vertical = 5.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            modifier = Modifier
                .size(8.dp)
                .background(color, SubscriptionDimens.dotShape)
        )
        Spacer(Modifier.width(SubscriptionDimens.iconSpacing))
        Text(
            text = label,
            style = appTypography.labelTypography,
            color = color,
            fontWeight = FontWeight.Bold
        )
    }
}

/**
 * A labelled value with a copy button. The button only calls onCopy, so the caller decides what
 * reaches the clipboard.
 */
@Composable
internal fun PurchaseTokenRow(label: String, value: String, onCopy: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(AppColors.neutralGray, SubscriptionDimens.roundedShape)
            .padding(horizontal = 12.dp, vertical = 10.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(4.dp)
        ) {
            Text(
                text = label,
                style = appTypography.labelTypography,
                color = AppColors.darkText
            )
            Text(
                text = if (value.isBlank()) "—" else value,
                style = appTypography.labelTypography,
                color = AppColors.mutedText,
                fontWeight = FontWeight.Bold
            )
        }
        OutlinedButton(
            onClick = onCopy,
            shape = RoundedCornerShape(8.dp),
            border = BorderStroke(1.dp, AppColors.outline),
            contentPadding = PaddingValues(horizontal = 10.dp, vertical = 4.dp)
        ) { Text(stringResource(R.string.copy), style = appTypography.labelTypography) }
    }
}


/**
 * Wraps the card content in a full-width card on the shared card background. Only the border
 * colour changes between uses, so callers can mark a card's status by colour alone.
 */
@Composable
internal fun PurchaseHistoryCard(borderColor: Color, content: @Composable () -> Unit) {
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 4.dp),
        shape = SubscriptionDimens.roundedShape,
        colors = CardDefaults.cardColors(
            containerColor = AppColors.cardBackground
        ),
        border = BorderStroke(1.dp, borderColor)
    ) {
        content()
    }
}
