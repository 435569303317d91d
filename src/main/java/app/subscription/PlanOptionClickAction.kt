/*
 * Click handler that sends the bound plan's product id to the view model as a selection intent.
 */
package app.subscription

internal class PlanOptionClickAction(
    private val viewModel: SubscriptionViewModel,
    private val option: PlanOption,
) : () -> Unit {
    override fun invoke() {
        viewModel.onIntent(
            PurchaseAction.SelectOption(option.productId),
        )
    }
}
