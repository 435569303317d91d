package app.subscription

import androidx.compose.runtime.remember
import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.h
import androidx.compose.ui.Modifier
import app.subscription.components.CustomRadioButton
import androidx.compose.foundation.lazy.LazyItemScope

internal class PlanOptionRowContent(
    private val options: List<Any?>,
    private val selectedOption: PlanOption,
    private val viewModel: SubscriptionViewModel,
) : @Composable LazyItemScope.(Int) -> Unit {
    @Composable
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        val option = options[index] as PlanOption
        CustomRadioButton(
            iconResId = option,
            isSelected =
                option.getProductId() ==
                    selectedOption.getProductId(),
            onClick =
                remember(viewModel, option) {
                    PlanOptionClickAction(
                        viewModel,
                        option,
                    )
                },
            isRecommended = option.isRecommended(),
            modifier = Modifier.h(),
        )
    }
}
