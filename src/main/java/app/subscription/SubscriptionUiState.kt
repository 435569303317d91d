package app.subscription

import app.subscription.FallbackPlans.fallbackPlans
import mvi.UiState

// ── UI state ────────────────────────────────────────────────────────────────

data class SubscriptionUiState(
    val purchaseStatus: SubscriptionViewModel.PurchaseState = SubscriptionViewModel.PurchaseState.PurchaseIdle,
    val isPurchaseLoading: Boolean = false,
    val orderHistory: SubscriptionViewModel.OrderHistoryState = SubscriptionViewModel.OrderHistoryState.Idle,
    val checkPurchaseStatus: SubscriptionViewModel.PurchaseState = SubscriptionViewModel.PurchaseState.PurchaseIdle,
    val planOptions: List<PlanOption> = fallbackPlans(),
    val selectedOption: PlanOption = planOptions.first(),
) : UiState
