/*
 * Runs a subscription screen's logic. When the view model is created it loads purchasable plans
 * from a GraphQL offers query and keeps the user's selected plan. It sends completed store
 * purchases to a backend and saves the returned user into the session, and it loads order history
 * on request. UI intents arrive through onIntent, and each handler writes its outcome back as a
 * copy of SubscriptionUiState through updateState. Plan loading and order history each hold their
 * own Job, so a new request can skip or cancel an older one, while the purchase call keeps no job
 * and runs to the end.
 */
package app.subscription

import com.apollographql.apollo.ApolloClient
import androidx.lifecycle.viewModelScope
import app.launch.ApolloErrorMapper
import app.launch.ApolloErrorResult
import app.launch.awaitResponse
import app.palette.ColorPalette
import app.push.RecorderFactory
import app.query2.GetSubscriptionOffersQuery
import app.query2.subscriptionMarketOffers
import app.query2.displayPrice
import app.query2.displayCompareAtPrice
import app.query2.durationCount
import app.query2.durationUnit
import app.query2.badgeTextFa
import app.query2.isRecommended
import app.query2.isVisible
import app.query2.OrderHistoryQuery
import app.session.RomUrlResolver
import app.session2.SessionManager
import app.session2.launchWithApolloErrors
import app.session2.runTrackedLoad
import com.mellemex.uturn.app.bazaar.domain.BazaarPurchaseApi
import com.mellemex.uturn.app.bazaar.domain.models.UserPurchaseInfo
import com.mellemex.uturn.app.mobile.feature.profile.domain.models.UserAuthResponseModel
import com.google.gson.Gson
import androidx.compose.ui.graphics.Color
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import mvi.MviViewModel
import mvi.updateState
import timber.log.Timber

@HiltViewModel
class SubscriptionViewModel @Inject constructor(
    private val bazaarPurchaseApi: BazaarPurchaseApi,
    private val sessionManager: SessionManager,
    private val apolloErrorHandler: ApolloErrorMapper,
    private val apolloClient: ApolloClient,
    private val baseGen: RomUrlResolver,
    private val performanceTracer: RecorderFactory
) : MviViewModel<SubscriptionUiState, PurchaseAction, Nothing>(
    initialState = SubscriptionUiState()
) {

    /**
     * Starts the plan load as soon as the view model is built, so server plans can replace the
     * initial local list without any intent from the UI.
     */
    init {
        loadPlans()
    }

    /**
     * Holds the running order-history fetch so that a new fetch or a clear can cancel it first and
     * stop stale results from landing in state.
     */
    private var orderHistoryJob: Job? = null
    /**
     * Tracks one purchase submission from idle through in-progress to success or failure; every
     * update to it in this class also sets isPurchaseLoading.
     */
    sealed class PurchaseState {
        object PurchaseIdle : PurchaseState()
        object PurchaseInProgress : PurchaseState()
        data class Success(val message: String = "Purchase successful!") : PurchaseState()
        data class Failure(val error: String) : PurchaseState()
    }

    /**
     * Loaded holds the raw query list, which is empty when the response has no data, and Failure
     * carries the mapped Apollo error.
     */
    sealed class OrderHistoryState {
        object Idle : OrderHistoryState()
        object Loading : OrderHistoryState()
        class Loaded(val result: List<OrderHistoryQuery.Order_history>) : OrderHistoryState()
        data class Failure(val error: ApolloErrorResult) : OrderHistoryState()
    }
    /**
     * SetLoading and SendPurchaseData both move the purchase to in-progress, while
     * SetPurchaseLoading and ResetPurchaseLoading change only the spinner flag and leave
     * purchaseStatus as it is.
     */
    override fun onIntent(intent: PurchaseAction) {
        when(intent){
            is PurchaseAction.SelectOption -> selectPlan(intent.productId)
            PurchaseAction.SetFailure -> showEmptyResponseError()
            is PurchaseAction.SendPurchaseData -> sendPurchaseData(intent.signature, intent.purchaseData)
            PurchaseAction.SetIdeal -> resetPurchaseState()
            PurchaseAction.SetLoading -> startPurchase()
            PurchaseAction.ResetPurchaseLoading -> updateState { copy(
                isPurchaseLoading = false
            ) }
            PurchaseAction.SetPurchaseLoading -> updateState { copy(
                isPurchaseLoading = true
            ) }
            PurchaseAction.ClearOrderHistoryToEmpty -> cancelOrderHistory()
            PurchaseAction.LoadOrderHistory -> fetchOrderHistory()
            // Sets Loading at once before the fetch starts, whereas LoadOrderHistory leaves the
            // state to whatever fetchOrderHistory sets.
            PurchaseAction.RefreshOrderHistory -> {
                updateState { copy(orderHistory = OrderHistoryState.Loading) }
                fetchOrderHistory()
            }
        }
    }

    /**
     * A productId that is not in planOptions leaves the current selection unchanged.
     */
    private fun selectPlan(productId: String){
        val selected = state.value.planOptions.find { it.productId == productId }
        selected?.let { option -> updateState { copy(selectedOption = option) } }
    }

    /**
     * Lets loadPlans see whether a load is still running, so repeated non-forced calls do not
     * start duplicates.
     */
    private var plansJob: Job? = null

    /**
     * A non-forced call returns while a load is active, and a forced call cancels it and starts
     * over. GraphQL errors, failures and empty results only log, so planOptions keeps its earlier,
     * local value. The selection follows the product id: if "p3" was selected and the new list has
     * "p3", it stays selected; otherwise the first server plan is chosen.
     */
    fun loadPlans(forceRefresh: Boolean = false) {
        if (!forceRefresh && plansJob?.isActive == true) return
        plansJob?.cancel()
        plansJob = viewModelScope.launch(Dispatchers.IO) {
            launchWithApolloErrors(
                onSuccess = { response ->
                    if (response.hasErrors()) {
                        Timber.tag("SubscriptionPlans")
                            .d("GraphQL returned errors, keeping local fallback")
                        return@launchWithApolloErrors
                    }

                    val offers = response.data?.subscriptionMarketOffers.orEmpty()
                    val serverPlans = buildPlans(offers)
                    if (serverPlans.isNotEmpty()) {
                        val previouslySelectedProductId = state.value.selectedOption.productId
                        updateState {
                            copy(
                                planOptions = serverPlans,
                                selectedOption = serverPlans.firstOrNull { it.productId == previouslySelectedProductId }
                                    ?: serverPlans.first()
                            )
                        }
                    } else {
                        Timber.tag("SubscriptionPlans")
                            .d("Server returned no valid plans, keeping local fallback")
                    }
                },
                onError = { error: ApolloErrorResult ->
                    Timber
                        .tag("SubscriptionPlans")
                        .d(
                            "Plan fetch failed: %s", error.message
                        )
                },
                defaultErrorMessage = "Unknown error: fetching subscription plans failed",
                errorHandler = apolloErrorHandler,
                operation = {
                    performanceTracer.runTrackedLoad(
                        traceName = "subscription_load",
                        getItemCount = { it.subscriptionMarketOffers.size }
                    ) {
                        // Wrapped in runTrackedLoad under the trace "subscription_load", with the
                        // number of returned offers as the item count.
                        apolloClient.query(
                                GetSubscriptionOffersQuery(
                                    market = "MYKET".lowercase()
                                )
                            ).awaitResponse()
                    }
                }
            )
        }
    }

    /**
     * Drops any offer with a null or blank sku or no displayPrice. It also drops offers with no
     * plan or durationCount, a status other than "published" in any case, a visibility that is not
     * true, or a unit other than month or year. For example, sku "s1" with price 90, no compare-at
     * price, and a published, visible yearly plan of 12 gives productPrice 90, discountPrice 90,
     * durationCount 1 and the label for one. Recommended plans get colorSlot12 and all others
     * colorSlot04.
     */
    private fun buildPlans(offers: List<GetSubscriptionOffersQuery.Subscription_market_offer>): List<PlanOption> {
        return offers.mapNotNull { offer ->
            if (offer.sku.isNullOrBlank()) return@mapNotNull null
            val displayPrice = offer.displayPrice ?: return@mapNotNull null
            val plan = offer.plan ?: return@mapNotNull null
            val plansDurationCount = plan.durationCount ?: return@mapNotNull null
            // Status is compared after lowercasing, so "Published" passes, and a null isVisible
            // counts as hidden.
            if (plan.status?.lowercase() != "published" || plan.isVisible != true) return@mapNotNull null

            val plansDurationUnit = parseDuration(plan.durationUnit)
            if (plansDurationUnit == DurationUnit.UNKNOWN) return@mapNotNull null

            // With no compare-at price, both prices get the same value.
            val compareAtPrice = offer.displayCompareAtPrice ?: displayPrice
            val normalizedDurationCount = normalizeDuration(plansDurationCount, plansDurationUnit)

            PlanOption(
                id = offer.id,
                discountPrice = displayPrice,
                productId = offer.sku,
                productPrice = compareAtPrice,
                durationCount = normalizedDurationCount,
                durationUnit = plansDurationUnit,
                duration = durationLabel(normalizedDurationCount),
                color = Color(if (plan.isRecommended == true) ColorPalette.colorSlot12.toULong() else ColorPalette.colorSlot04.toULong()),
                badgeTextFa = plan.badgeTextFa,
                isRecommended = plan.isRecommended == true
            )
        }
    }

    /**
     * Matches without regard to case; null or any other text gives UNKNOWN, which buildPlans then
     * drops.
     */
    private fun parseDuration(unit: String?): DurationUnit {
        return when (unit?.lowercase()) {
            "month" -> DurationUnit.MONTH
            "year" -> DurationUnit.YEAR
            else -> DurationUnit.UNKNOWN
        }
    }

    // A yearly plan given as 12 units is shown as a single year.
    private fun normalizeDuration(rawDurationCount: Int, durationUnit: DurationUnit): Int{
        // Other counts pass through unchanged: YEAR with 2 stays 2, and MONTH with 12 stays 12.
        return if (durationUnit == DurationUnit.YEAR && rawDurationCount == 12) 1 else rawDurationCount
    }

    /**
     * Only 1, 3, 6 and 12 get spelled-out Persian words; any other count falls back to its digits,
     * so 2 gives "2". The unit is not part of the label.
     */
    private fun durationLabel(durationCount: Int): String {
        return when (durationCount) {
            1 -> "یک"
            3 -> "سه"
            6 -> "شش"
            12 -> "دوازده"
            else -> durationCount.toString()
        }
    }

    /**
     * Moves to in-progress at once, then posts the signature and purchase info on the IO
     * dispatcher. A success status with a non-blank body is parsed into a user, saved to the
     * session and reported as success. A blank body, a parse failure, an error status or a thrown
     * exception each give a Failure. On every path isPurchaseLoading is set back to false.
     */
    private fun sendPurchaseData(signature: String, purchaseInfo: UserPurchaseInfo) {
        val startTime = System.currentTimeMillis()
        
        Timber.tag("SubscriptionScreen").d(
            "sendPurchaseData: START | uid=%s, productId=%s, orderId=%s, pkg=%s, state=%s, time=%s",
            purchaseInfo.uid,
            purchaseInfo.productId,
            purchaseInfo.orderId,
            purchaseInfo.packageName,
            purchaseInfo.purchaseState,
            purchaseInfo.purchaseTime
        )
        
        updateState { copy(purchaseStatus = PurchaseState.PurchaseInProgress, isPurchaseLoading = true) }

        viewModelScope.launch(Dispatchers.IO) {
            try {
                val response = bazaarPurchaseApi.sendPurchase(signature, purchaseInfo)
                if (response.isSuccessful) {
                    // A body that cannot be read is treated like an empty one and gives the same
                    // empty-response failure.
                    val result = try {
                        response.body()?.string()
                    } catch (e: Exception) {
                        Timber.tag("SubscriptionScreen").d(e, "sendPurchaseData: reading body failed")
                        null
                    }
                    if (result.isNullOrBlank()) {
                        updateState { copy(purchaseStatus = PurchaseState.Failure("Empty response from server."), isPurchaseLoading = false)}
                    } else {
                        // Parsing, building the user and the session writes share one runCatching,
                        // so any exception here, such as a missing data object, becomes
                        // Failure("Parse error") instead of escaping the coroutine.
                        runCatching {
                            val gson = Gson()
                            val userAuthResponseModel = gson.fromJson(result, UserAuthResponseModel::class.java)
                            val data = userAuthResponseModel.data
                            // Copies the parsed data field by field, except that a missing
                            // bazaarAccountId is filled with "myket".
                            val user = UserAuthResponseModel.User(
                                firstName = data.firstName,
                                lastName = data.lastName,
                                title = data.title,
                                tags = data.tags,
                                phoneNumber = data.phoneNumber,
                                initiationTimestampMsec = data.initiationTimestampMsec,
                                validUntilTimestampMsec = data.validUntilTimestampMsec,
                                deviceSignature = data.deviceSignature,
                                bazaarAccountId = data.bazaarAccountId ?: "myket",
                                deviceName = data.deviceName,
                                username = data.username,
                                remainingJalali = data.remainingJalali,
                                integrationPayload = data.integrationPayload,
                                userGroup = data.userGroup,
                                id = data.id,
                                createdDate = data.createdDate
                            )
                            // The session is written only after parsing and building the user
                            // succeed, so a malformed body leaves it as it was.
                            sessionManager.saveUser(user)
                            sessionManager.setLoggedIn(true)
                            sessionManager.saveUserGroup(data.userGroup)
                        }.onSuccess {
                            updateState { copy(purchaseStatus = PurchaseState.Success(), isPurchaseLoading = false)}
                        }.onFailure {
                            updateState { copy(purchaseStatus = PurchaseState.Failure("Parse error"), isPurchaseLoading = false)}
                        }
                    }
                } else {
                    // Gateway and availability codes share one retry message, and every other code
                    // is reported as is; for example, 500 gives "Failed with code: 500".
                    val message = when (response.code()) {
                        502, 503, 504 -> "Server timeout/unavailable. Try again."
                        else -> "Failed with code: ${response.code()}"
                    }
                    updateState { copy(purchaseStatus = PurchaseState.Failure(message), isPurchaseLoading = false)}
                }
            } catch (e: Exception) {
                // Catches exceptions thrown by the network call, and falls back to "Unknown error"
                // when the exception has no localized message.
                updateState { copy(purchaseStatus = PurchaseState.Failure("Error: ${e.localizedMessage ?: "Unknown error"}"), isPurchaseLoading = false)}
            } finally {
                // Runs on every outcome, including failures and exceptions, so the elapsed time is
                // always logged.
                val elapsed = System.currentTimeMillis() - startTime
                Timber.tag("SubscriptionScreen").d(
                    "sendPurchaseData: FINISH | took=%dms",
                    elapsed
                )
            }
        }
    }

    /**
     * Uses the same message as the blank-body case in sendPurchaseData.
     */
    private fun showEmptyResponseError() {
        updateState { copy(purchaseStatus = PurchaseState.Failure("Empty response from server."), isPurchaseLoading = false
        ) }
    }

    private fun resetPurchaseState() {
        updateState { copy(purchaseStatus = PurchaseState.PurchaseIdle, isPurchaseLoading = false) }
    }

    private fun startPurchase() {
        updateState { copy(purchaseStatus = PurchaseState.PurchaseInProgress, isPurchaseLoading = true) }
    }

    /**
     * Cancels any fetch in flight, then clears the reference so a later fetch has nothing stale to
     * cancel, and puts the state back to Idle.
     */
    private fun cancelOrderHistory() {
        orderHistoryJob?.cancel()
        orderHistoryJob = null
        updateState { copy(orderHistory = OrderHistoryState.Idle) }
    }

    /**
     * Cancels the previous fetch first, so only the latest request writes to state. Transport
     * failures come through onError, while GraphQL errors inside a response are handled in
     * onSuccess.
     */
    private fun fetchOrderHistory() {
        orderHistoryJob?.cancel()
        orderHistoryJob = viewModelScope.launch(Dispatchers.IO) {
            launchWithApolloErrors(
                onLoading = { updateState { copy(orderHistory = OrderHistoryState.Loading) } },
                onSuccess = { response ->
                    if (response.hasErrors()) {
                        // Unlike loadPlans, which ignores response errors, errors here are mapped
                        // into a Failure the UI can show.
                        val error = apolloErrorHandler.toErrorResult(response.errors)
                        updateState {
                            copy(
                                orderHistory = OrderHistoryState.Failure(error)
                            )
                        }
                    } else {
                        // A null data object or a null orderHistory gives Loaded with an empty
                        // list rather than a failure.
                        updateState {
                            copy(
                                orderHistory = OrderHistoryState.Loaded(
                                    response.data?.orderHistory ?: emptyList()
                                )
                            )
                        }
                    }
                },
                onError = { error: ApolloErrorResult ->
                    updateState { copy(orderHistory = OrderHistoryState.Failure(error)) }
                },
                defaultErrorMessage = "Unknown error: fetching order history failed",
                errorHandler = apolloErrorHandler,
                operation = { apolloClient.query(OrderHistoryQuery()).awaitResponse() }
            )
        }
    }
}
