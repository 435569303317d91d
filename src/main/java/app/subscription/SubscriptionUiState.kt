package app.subscription

import mvi.UiState

// ── UI state ────────────────────────────────────────────────────────────────

data class SubscriptionUiState(
    val purchaseStatus: SubscriptionViewModel.PurchaseStatus = SubscriptionViewModel.PurchaseStatus.PurchaseIdle,
    val isPurchaseLoading: Boolean = false,
    val orderHistory: SubscriptionViewModel.OrderHistoryState = SubscriptionViewModel.OrderHistoryState.EmptyPlans,
    val checkPurchaseStatus: SubscriptionViewModel.PurchaseStatus = SubscriptionViewModel.PurchaseStatus.PurchaseIdle,
    val planOptions: List<PlanOption> = fallbackPlans(),
    val selectedOption: PlanOption = planOptions.first(),
) : UiState
