/*
 * Renders one full-width radio row for the plan option at an index. The row counts as selected
 * when its product id equals the current selection's, even if other fields differ.
 */
package app.subscription

import androidx.compose.runtime.remember
import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.ui.Modifier
import app.subscription.components.CustomRadioButton
import androidx.compose.foundation.lazy.LazyItemScope

internal class PlanOptionRowContent(
    private val options: List<Any?>,
    private val selectedOption: PlanOption,
    private val viewModel: SubscriptionViewModel,
) {
    @Composable
    fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        // Throws ClassCastException if the element is not a PlanOption.
        val option = options[index] as PlanOption
        CustomRadioButton(
            option = option,
            selected =
                option.productId ==
                    selectedOption.productId,
            onClick =
                remember(viewModel, option) {
                    PlanOptionClickAction(
                        viewModel,
                        option,
                    )
                },
            recommended = option.isRecommended,
            modifier = Modifier.fillMaxWidth(),
        )
    }
}
