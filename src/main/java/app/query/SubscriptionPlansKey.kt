package app.query

import schema.FieldKey

abstract class SubscriptionPlansKey {
    companion object {
        /**
         * Companion-held key; the abstract class only scopes this constant.
         */
        val subscriptionPlans: FieldKey = FieldKey.Builder("subscription_plans").build()
    }
}
