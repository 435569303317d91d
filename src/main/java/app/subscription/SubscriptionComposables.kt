/*
 * Holds three list-section composables as LazyItemScope lambdas, each stored once in a val of this
 * object. Each lambda delegates to a private extension that renders one section with no
 * parameters.
 */
package app.subscription

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal object SubscriptionComposables {
    @Composable
    private fun LazyItemScope.topSectionItemContent() {
        TopSection()
    }

    /**
     * A single stored instance, so every caller passes the same lambda object.
     */
    val topSectionItem: @Composable LazyItemScope.() -> Unit =
        @Composable { topSectionItemContent() }

    @Composable
    private fun LazyItemScope.emptyPlansItemContent() {
        EmptyPlansMessage()
    }

    val emptyPlansItem: @Composable LazyItemScope.() -> Unit =
        @Composable { emptyPlansItemContent() }

    @Composable
    private fun LazyItemScope.planChoiceHeaderItemContent() {
        PlanChoiceHeader()
    }

    val planChoiceHeaderItem: @Composable LazyItemScope.() -> Unit =
        @Composable { planChoiceHeaderItemContent() }
}
