/*
 * Builds the subscription purchase screen in Compose and starts store purchases from it.
 * SubscriptionScreen reads the view model's UI state, lists the plans and overlays a bottom
 * call-to-action bar that hands clicks to handlePurchaseClick. That handler checks the plan, the
 * store app and the login state, then connects the PurchaseController and launches the store flow.
 * The controller's listener turns a completed purchase into a signed SendPurchaseData intent. A
 * LaunchedEffect watches the resulting purchase status to show a failure dialog or to leave the
 * screen on success.
 */
package app.subscription

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.ImageView
import androidx.activity.result.ActivityResultRegistry
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import com.mellemex.uturn.app.R
import app.billing.PurchaseInfo
import app.billing.PurchaseController
import com.aghajari.rlottie.AXrLottieDrawable
import com.aghajari.rlottie.AXrLottieImageView
import com.mellemex.uturn.app.bazaar.domain.models.UserPurchaseInfo
import com.mellemex.uturn.app.mobile.feature.main.MainRoute as AppScreen
import com.mellemex.uturn.app.mobile.feature.main.MainActivity
import alertdialog.CircleIconButton
import alertdialog.CustomAlertDialog
import components.StoreButton
import app.palette.ColorPalette
import app.palette.AppColors
import designsystem.GameMenuColors
import app.palette.appFontFamily
import app.palette.appTypography
import kotlinx.coroutines.delay
import loading.LoadingOverlay
import org.json.JSONObject
import app.session2.SessionManager
import timber.log.Timber
import app.launch.AppUtils
import util.Store
import app.subscription.PurchaseAction as SubscriptionIntent
import app.subscription.components.CustomRadioButton
import app.launch.Util
import java.util.Locale

/**
 * Checks run in a fixed order and only the first match acts. A missing plan or blank productId
 * gives a toast. A disabled store package opens the install dialog. A logged-in user starts the
 * purchase, and anyone else is sent to login. Because of this order, a logged-out user without the
 * store sees the store dialog rather than the login screen.
 */
private fun handlePurchaseClick(
    plan: PlanOption?,
    context: Context,
    packageName: String,
    sessionManager: SessionManager,
    viewModel: SubscriptionViewModel,
    purchaseController: PurchaseController,
    activity: MainActivity,
    navController: NavController,
    isLoggedIn: State<Boolean>,
    activityResultRegistry: ActivityResultRegistry,
    storeDialogVisible: MutableState<Boolean>,
) {
    when {
        plan == null || plan.productId.isBlank() -> {
            AppUtils.showToast(context, R.string.subscription_plan_unavailable)
        }

        // The store check runs before the login check, so nothing reaches the purchase controller
        // unless the store package is enabled on the device.
        !Util.isPackageEnabled(packageName, context.packageManager) -> {
            storeDialogVisible.value = true
        }

        isLoggedIn.value -> {
            val subscriberId =
                sessionManager.user.value.integrationPayload.ifBlank {
                    AppUtils.showToast(context, R.string.missing_integration_payload)
                    viewModel.onIntent(SubscriptionIntent.SetIdeal)
                    return
                }

            // Loading is set before connecting, so each later failure path must send SetIdeal to
            // undo it.
            viewModel.onIntent(SubscriptionIntent.SetLoading)

            // The purchase can only be launched from inside this callback, after the connection
            // result arrives. plan is smart-cast to non-null here because the first branch already
            // handled null.
            purchaseController.startConnection(activity) { success, message ->
                if (success) {
                    // An exception from launching the flow is logged and turned into a toast plus
                    // a state reset, so the screen does not stay in the loading state.
                    try {
                        purchaseController.launchPurchaseFlow(
                            sku = plan.productId,
                            payload = subscriberId,
                            activityResultRegistry = activityResultRegistry,
                        )
                    } catch (t: Throwable) {
                        Timber
                            .tag("SubscriptionScreen")
                            .d(t, "Launch purchase flow failed")
                        viewModel.onIntent(SubscriptionIntent.SetIdeal)
                        AppUtils.showToast(
                            context,
                            R.string.purchase_failed,
                        )
                    }
                } else {
                    // A failed connection only logs and resets the state. Unlike a failed launch,
                    // it shows the user no toast.
                    Timber.d("Failed to connect to IAP: $message")
                    viewModel.onIntent(SubscriptionIntent.SetIdeal)
                }
            }
        }

        else -> {
            navController.navigate(AppScreen.LOGIN.tag)
        }
    }
}

/**
 * Lays out the button content as a store badge followed by the price label. The badge holds an
 * optional icon and the store name, and the label is a formatted string that takes buttonText as
 * its argument.
 */
@Composable
private fun bottomCtaText(
    plan: PlanOption?,
    buttonText: String,
    store: Store?,
    storeDisplayName: String,
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Row(
            modifier = Modifier
                .clip(RoundedCornerShape(10.dp))
                .background(Color.Black.copy(alpha = 0.14f))
                .padding(horizontal = 8.dp, vertical = 5.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // When the store is null or has no icon, both the icon and its 6 dp spacer are
            // skipped, so the badge shows only the name.
            if (store?.iconRes != null) {
                Image(
                    painter = painterResource(store.iconRes),
                    contentDescription = storeDisplayName,
                    modifier = Modifier.size(14.dp),
                )
                Spacer(modifier = Modifier.width(6.dp))
            }
            Text(
                text = storeDisplayName,
                style = appTypography().label.copy(color = Color.White),
            )
        }

        // A null plan or a non-yearly plan uses the regular format string. Only a yearly plan
        // picks the yearly one.
        val localized = if (plan != null && plan.isYearly) R.string.subscribe_yearly_button else R.string.subscribe_button

        Text(
            text = stringResource(localized, buttonText),
            style = appTypography().title.copy(
                color = Color.White,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
                shadow = Shadow(
                    color = Color.Black.copy(alpha = 0.5f),
                    offset = Offset(2f, 2f),
                ),
            ),
        )
    }
}

/**
 * Hosts an rLottie image view inside Compose. The animation loops, starts by itself and is cached.
 */
@Composable
fun SubscriptionHeroAnimation(modifier: Modifier = Modifier) {
    val density = LocalDensity.current
    // The drawable is rasterised at a fixed pixel size taken from 96 dp. For example, a density of
    // 2.75 gives 264 × 264 px, whatever size the modifier later gives the view.
    val targetSize = with(density) { 96.dp.roundToPx() }

    AndroidView(
        factory = { context ->
            AXrLottieImageView(context).apply {
                scaleType = ImageView.ScaleType.FIT_CENTER
                setLottieDrawable(
                    AXrLottieDrawable
                        .fromRes(context, R.raw.subscription_hero, "subscription_hero")
                        .setSize(targetSize, targetSize)
                        .setAutoRepeat(true)
                        .setAutoStart(true)
                        .setCacheEnabled(true)
                        .build(),
                )
                // Playback is also started here explicitly, in addition to the drawable's
                // auto-start flag.
                playAnimation()
            }
        },
        modifier = modifier,
        onRelease = { view -> disposeHeroAnimation(view) },
        update = { view ->
            if (!view.isPlaying()) {
                // update runs on the first composition and on every recomposition that reaches it,
                // so a view that has stopped playing is restarted then.
                view.playAnimation()
            }
        },
    )
}

/**
 * Only onRelease calls this, when AndroidView drops the view.
 */
private fun disposeHeroAnimation(view: AXrLottieImageView) {
    // Release the animation when the view leaves composition.
    view.stopAnimation()
    // Playback is stopped before release so the view is not drawing while its resources are freed.
    // The drawable is cleared afterwards.
    view.release()
    view.setImageDrawable(null)
}

/**
 * Collects the view model state with lifecycle awareness and draws four stacked layers in order:
 * the background, the plan list, the CTA bar and the close button. A loading overlay is added on
 * top while a purchase is loading.
 */
@Composable
fun SubscriptionScreen(
    modifier: Modifier = Modifier,
    subscriptionViewModel: SubscriptionViewModel,
    navController: NavController,
    sessionManager: SessionManager,
    activityResultRegistry: ActivityResultRegistry,
    activity: MainActivity,
) {

    val state by subscriptionViewModel.uiState.collectAsStateWithLifecycle()

    val plans = state.planOptions
    val selectedPlan = state.selectedOption
    val context = LocalContext.current
    val purchaseStatus = state.purchaseStatus
    val isButtonLoading = state.isPurchaseLoading
    // Local flag for the purchase-failure dialog. The Failure branch of the status effect sets it,
    // and the dialog's buttons clear it.
    val purchaseFailedDialog = remember { mutableStateOf(false) }

    val contentVisible = remember { mutableStateOf(false) }
    // Keyed on Unit, so this runs once per entry into composition. Both alpha animations below
    // start from 0 and then run toward 1.
    LaunchedEffect(Unit) {
        // Fade the content in shortly after the first composition.
        delay(100)
        contentVisible.value = true
    }

    // The bar and the list fade in together, but over different durations: the CTA bar takes 800
    // ms and the list takes 500 ms.
    val ctaAlpha by animateFloatAsState(if (contentVisible.value) 1f else 0f, tween(800))
    val listAlpha by animateFloatAsState(if (contentVisible.value) 1f else 0f, tween(500))

    // The text comes from selectedOption even when effectivePlan falls back to another plan, so
    // the label and the plan that gets bought can differ.
    val buttonText = selectedPlan.badgeTextFa.orEmpty()

    // Prefers the plan whose productId matches the selection and otherwise falls back to the first
    // plan. For example, if the selection has id "b" and the list holds only "a" and "c", plan "a"
    // is used. An empty list gives null, which the click handler reports as unavailable.
    val effectivePlan = plans.find { it.productId == selectedPlan.productId } ?: plans.firstOrNull()

    // Both heights are also used in the list's bottom padding, so changing either one shifts where
    // the last plan can scroll to.
    val bottomBarHeight = 140.dp
    val fadeHeight = 110.dp

    // remember without keys builds the controller once per composition. Its listener keeps the
    // context, sessionManager and view model captured on that first composition.
    val purchaseController = remember {
        PurchaseController(
            object : PurchaseController.PurchaseListener {
                override fun onPurchased(purchase: PurchaseInfo) {
                    val user = sessionManager.user.value
                    // Keeps the purchase's own payload only when it is non-blank and equal to the
                    // session user's integrationPayload. In every other case it falls back to the
                    // user's value, so the payload that is signed and sent always equals that
                    // value.
                    val payload = purchase.payload
                        .takeUnless { it.isBlank() || it != user.integrationPayload }
                        ?: user.integrationPayload
                    val signingKey = context.getString(R.string.purchase_signature_key)
                    // The body is a one-field JSON object, for example {"payload":"abc"} for the
                    // payload abc. The signature is computed over exactly this string.
                    val body = JSONObject(mapOf("payload" to payload)).toString()
                    // The request body is signed with the configured key followed by the payload.
                    val signature = Util.hmacSha256Hex(signingKey + payload, body)
                    // Arguments are positional, so their order must match the UserPurchaseInfo
                    // constructor. The user id comes from the session, and every other field comes
                    // from the purchase apart from the reconciled payload.
                    val purchaseInfo = UserPurchaseInfo(
                        purchase.orderId,
                        user.id,
                        purchase.purchaseToken,
                        payload,
                        purchase.packageName,
                        purchase.purchaseState,
                        purchase.purchaseTime,
                        purchase.productId,
                        purchase.originalJson,
                        purchase.dataSignature,
                    )
                    subscriptionViewModel.onIntent(SubscriptionIntent.SendPurchaseData(signature, purchaseInfo))
                }

                // A controller error only resets the state and shows a toast. It does not open the
                // failure dialog, which only a Failure status opens.
                override fun onError(message: String) {
                    subscriptionViewModel.onIntent(SubscriptionIntent.SetIdeal)
                    AppUtils.showToast(context, R.string.purchase_failed)
                }
            },
        )
    }

    // Purchase failure dialog offering the purchase history.
    if (purchaseFailedDialog.value) {
        CustomAlertDialog(
            title = stringResource(R.string.purchase_failed_dialog_title),
            description = stringResource(R.string.purchase_failed_dialog_message),

            confirmButtonText = stringResource(R.string.view_purchase_history),
            dismissButtonText = stringResource(R.string.cancel),
            onConfirm = {
                navController.navigate(AppScreen.PURCHASE_HISTORY.route)
                purchaseFailedDialog.value = false
            },
            onDismiss = { purchaseFailedDialog.value = false },
        )
    }
    // Re-runs each time purchaseStatus changes. Each branch sends SetIdeal after acting, so the
    // status can move on from Failure or Success.
    LaunchedEffect(purchaseStatus) {
        when (purchaseStatus) {
            is SubscriptionViewModel.PurchaseState.Failure -> {
                Timber
                    .tag("SubscriptionScreen")
                    .d("State: Failure, msg=%s", purchaseStatus.error)
                // The dialog flag is set before the state is reset, so the dialog stays open even
                // after purchaseStatus leaves Failure.
                purchaseFailedDialog.value = true
                subscriptionViewModel.onIntent(SubscriptionIntent.SetIdeal)
            }

            is SubscriptionViewModel.PurchaseState.Success -> {
                Timber
                    .tag("SubscriptionScreen")
                    .d("State: Success")
                AppUtils.showToast(context, R.string.purchase_successful)
                subscriptionViewModel.onIntent(SubscriptionIntent.SetIdeal)
                // On success the screen leaves the back stack after the toast and the state reset.
                navController.popBackStack()
            }

            else -> {}
        }
    }
    // Disconnects the remembered controller when the screen leaves composition, so a connection is
    // not kept past the screen.
    DisposableEffect(Unit) {
        onDispose { purchaseController.disconnect() }
    }

    Box(modifier = modifier.fillMaxSize()) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    Brush.verticalGradient(
                        listOf(Color(0xFF10131A), Color(0xFF0B1017), Color(0xFF06090F)),
                    ),
                ),
        )

        // Read on each recomposition so the list's bottom padding follows the current navigation
        // bar inset.
        val navigationBarBottom = WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding()

        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .alpha(listAlpha),
            contentPadding = PaddingValues(
                start = 16.dp,
                top = 72.dp,
                end = 16.dp,
                bottom = bottomBarHeight + fadeHeight + navigationBarBottom + 20.dp,
            ),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            item { TopSection() }
            if (plans.isEmpty()) {
                // With no plans, only the message is shown: no header and no rows.
                item { EmptyPlansMessage() }
            } else {
                item { PlanChoiceHeader() }
                val planRow = PlanOptionRowContent(plans, selectedPlan, subscriptionViewModel)
                // Keys are productIds, so every plan needs a distinct productId because LazyColumn
                // rejects duplicate keys. planRow is built once per list composition and is called
                // for each index with the item scope.
                items(plans.size, key = { plans[it].productId }) { index -> planRow.invoke(this, index) }
            }
        }

        // Box children are drawn in declaration order, so this gradient lies above the list and
        // below the CTA bar and close button.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(fadeHeight)
                .align(Alignment.BottomCenter)
                .padding(bottom = bottomBarHeight)
                .background(
                    Brush.verticalGradient(
                        listOf(Color.Transparent, Color(0x6610131A), Color(0xCC10131A)),
                    ),
                ),
        )

        // The CTA bar receives effectivePlan rather than selectedPlan, so a purchase uses the
        // fallback plan when the selection is not in the list.
        BottomCtaContainer(
            modifier = Modifier
                .fillMaxWidth()
                .height(bottomBarHeight)
                .align(Alignment.BottomCenter)
                .alpha(ctaAlpha),
            plan = effectivePlan,
            buttonText = buttonText,
            navController = navController,
            sessionManager = sessionManager,
            activity = activity,
            activityResultRegistry = activityResultRegistry,
            purchaseController = purchaseController,
            subscriptionViewModel = subscriptionViewModel,
        )

        CircleIconButton(
            modifier = Modifier
                .align(Alignment.TopStart)
                .padding(16.dp),
            onClick = { navController.popBackStack() },
            icon = R.drawable.ic_close,
        )

        if (isButtonLoading) {
            // An empty dismiss callback means dismiss requests from the overlay change nothing
            // here. It goes away only when isPurchaseLoading becomes false.
            LoadingOverlay(onDismissRequest = {})
        }
    }

}

/**
 * Draws the bottom purchase bar and owns the store-install dialog. A click passes the login state,
 * the dialog flag and the controller to handlePurchaseClick, which decides what happens.
 */
@Composable
fun BottomCtaContainer(
    modifier: Modifier,
    plan: PlanOption?,
    buttonText: String,
    navController: NavController,
    sessionManager: SessionManager,
    activity: MainActivity,
    activityResultRegistry: ActivityResultRegistry,
    purchaseController: PurchaseController,
    subscriptionViewModel: SubscriptionViewModel,
) {
    // Kept as a State and not read into a plain value, so handlePurchaseClick reads the login
    // status at click time.
    val isLoggedIn = sessionManager.loggedInFlow.collectAsStateWithLifecycle()
    val showDialog = remember { mutableStateOf(false) }
    // The store is fixed to one hard-coded name. After lowercasing, it is used both for
    // Store.fromName and for storeBrandColor.
    val storeName = "MYKET".lowercase(Locale.ROOT)
    val store = Store.fromName(storeName)
    val brandColor = storeBrandColor(storeName)
    // A recommended plan uses the highlight colour, and anything else, including a null plan, uses
    // the store's brand colour. The bar border takes the same colour at 18% alpha.
    val buttonColor = if (plan != null && plan.isRecommended) AppColors.highlight else brandColor
    val context = LocalContext.current
    val storeDisplayName = "\u0645\u0627\u06cc\u06a9\u062a"

    Box(
        modifier = modifier
            .navigationBarsPadding()
            .background(Color(0xF710131A))
            .border(
                1.dp,
                buttonColor.copy(alpha = 0.18f),
                RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp),
            )
            .padding(start = 16.dp, top = 10.dp, end = 16.dp, bottom = 8.dp),
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(3.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            StoreButton(
                onClick = {
                    handlePurchaseClick(
                        plan = plan,
                        context = context,
                        packageName = "ir.mservices.market",
                        sessionManager = sessionManager,
                        viewModel = subscriptionViewModel,
                        purchaseController = purchaseController,
                        activity = activity,
                        navController = navController,
                        isLoggedIn = isLoggedIn,
                        activityResultRegistry = activityResultRegistry,
                        storeDialogVisible = showDialog,
                    )
                },
                content = {
                    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
                        bottomCtaText(
                            plan = plan,
                            buttonText = buttonText,
                            store = store,
                            storeDisplayName = storeDisplayName,
                        )
                    }
                },
                containerColor = buttonColor,
                elevation = 2.dp,
                modifier = Modifier.fillMaxWidth(),
            )
            Text(
                text = stringResource(R.string.payment_via_store, storeDisplayName),
                color = GameMenuColors.caption(),
                textAlign = TextAlign.Center,
                style = appTypography().label,
            )
        }
    }

    // showDialog is set only by handlePurchaseClick's store check. Both buttons close the dialog,
    // and confirm first opens the store's page with ACTION_VIEW.
    if (showDialog.value) {
        CustomAlertDialog(
            title = stringResource(R.string.store_not_installed_title, storeDisplayName),
            description = stringResource(R.string.store_not_installed_message, storeDisplayName),
            confirmButtonText = stringResource(R.string.install_store, storeDisplayName),
            dismissButtonText = stringResource(R.string.cancel),
            onConfirm = {
                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://myket.ir/")))
                showDialog.value = false
            },
            onDismiss = { showDialog.value = false },
        )
    }

}

/**
 * Header card with the hero animation, a premium badge, the title and description, and a row of
 * three benefits.
 */
@Composable
internal fun TopSection() {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(24.dp))
            .background(
                Brush.linearGradient(
                    listOf(Color(0xFF182B3C), Color(0xFF111A2B), Color(0xFF171327)),
                ),
            )
            .border(1.dp, GameMenuColors.primary().copy(alpha = 0.32f), RoundedCornerShape(24.dp))
            .padding(horizontal = 14.dp, vertical = 14.dp),
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The 96 dp size matches the pixel size the animation is rasterised at inside
                // SubscriptionHeroAnimation, so changing one without the other would scale the
                // frames.
                SubscriptionHeroAnimation(Modifier.size(96.dp))
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.spacedBy(5.dp),
                ) {
                    Row(
                        modifier = Modifier
                            .clip(RoundedCornerShape(999.dp))
                            .background(GameMenuColors.accent().copy(alpha = 0.13f))
                            .border(
                                1.dp,
                                GameMenuColors.accent().copy(alpha = 0.35f),
                                RoundedCornerShape(999.dp),
                            )
                            .padding(horizontal = 9.dp, vertical = 4.dp),
                        horizontalArrangement = Arrangement.spacedBy(6.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Icon(
                            painter = painterResource(R.drawable.ic_premium),
                            contentDescription = null,
                            modifier = Modifier.size(14.dp),
                            tint = GameMenuColors.accent(),
                        )
                        Text(
                            text = stringResource(R.string.premium_badge),
                            color = GameMenuColors.accent(),
                            style = appTypography().label.copy(fontWeight = FontWeight.SemiBold),
                        )
                    }
                    Text(
                        text = stringResource(R.string.subscription_hero_title),
                        modifier = Modifier.fillMaxWidth(),
                        color = GameMenuColors.onSurface(),
                        textAlign = TextAlign.Start,
                        lineHeight = 27.sp,
                        style = appTypography().headline.copy(
                            fontWeight = FontWeight.Bold,
                            fontFamily = appFontFamily(),
                        ),
                    )
                    Text(
                        text = stringResource(R.string.subscription_hero_description),
                        modifier = Modifier.fillMaxWidth(),
                        color = GameMenuColors.textMuted(),
                        textAlign = TextAlign.Start,
                        style = appTypography().bodySmall,
                    )
                }
            }
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(16.dp))
                    .background(Color.Black.copy(alpha = 0.16f))
                    .padding(horizontal = 7.dp, vertical = 7.dp),
                horizontalArrangement = Arrangement.spacedBy(6.dp),
            ) {
                // Each benefit gets weight 1f, so the three share the row's width equally.
                CompactHeroBenefit(
                    R.drawable.ic_benefit_start,
                    GameMenuColors.primary(),
                    stringResource(R.string.hero_benefit_start),
                    Modifier.weight(1f),
                )
                CompactHeroBenefit(
                    R.drawable.ic_benefit_middle,
                    GameMenuColors.accent(),
                    stringResource(R.string.hero_benefit_middle),
                    Modifier.weight(1f),
                )
                CompactHeroBenefit(
                    R.drawable.ic_benefit_end,
                    GameMenuColors.secondary(),
                    stringResource(R.string.hero_benefit_end),
                    Modifier.weight(1f),
                )
            }
        }
    }
}

/**
 * Section header shown above the plan rows, only when at least one plan exists.
 */
@Composable
internal fun PlanChoiceHeader() {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 8.dp, bottom = 2.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            painter = painterResource(R.drawable.ic_plan_choice),
            contentDescription = null,
            modifier = Modifier.size(22.dp),
            tint = GameMenuColors.accent(),
        )
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(2.dp),
        ) {
            Text(
                text = stringResource(R.string.choose_plan_title),
                color = GameMenuColors.onSurface(),
                style = appTypography().title.copy(fontWeight = FontWeight.Bold),
            )
            Text(
                text = stringResource(R.string.choose_plan_subtitle),
                color = GameMenuColors.textMuted(),
                style = appTypography().bodySmall,
            )
        }
    }
}

/**
 * Placeholder row shown in place of the header and plan rows when the plan list is empty.
 */
@Composable
internal fun EmptyPlansMessage() {
    Text(
        text = stringResource(R.string.no_subscription_plans),
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(Color.Black.copy(alpha = 0.2f))
            .padding(12.dp),
        style = appTypography().body.copy(color = Color.White.copy(alpha = 0.8f)),
    )
}

/**
 * One benefit cell with a tinted 26 dp icon tile above a caption. The tile background is the same
 * colour at 13% alpha.
 */
@Composable
internal fun CompactHeroBenefit(
    iconRes: Int,
    color: Color,
    text: String,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier.padding(vertical = 3.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Box(
            modifier = Modifier
                .size(26.dp)
                .clip(RoundedCornerShape(8.dp))
                .background(color.copy(alpha = 0.13f)),
            contentAlignment = Alignment.Center,
        ) {
            Icon(
                painter = painterResource(iconRes),
                contentDescription = null,
                modifier = Modifier.size(15.dp),
                tint = color,
            )
        }
        // maxLines = 1 keeps the three cells the same height, but long captions are cut off
        // because each cell gets only a third of the width.
        Text(
            text = text,
            color = GameMenuColors.onSurface(),
            textAlign = TextAlign.Center,
            maxLines = 1,
            style = appTypography().label.copy(fontWeight = FontWeight.SemiBold),
        )
    }
}


/**
 * The name is lowercased again, so the match ignores case. Any name other than the two listed
 * gives black, and the CTA then uses that colour for non-recommended plans.
 */
private fun storeBrandColor(storeFlavor: String): Color =
    when (storeFlavor.lowercase(Locale.ROOT)) {
        "bazaar" -> Color(ColorPalette.colorSlot01.toULong())
        "myket" -> Color(0xFF0091EA)
        else -> Color.Black
    }
