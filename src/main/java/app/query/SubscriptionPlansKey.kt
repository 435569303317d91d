/*
 * Exposes one shared Apollo ObjectType built for the subscription_plans type name.
 */
package app.query

import com.apollographql.apollo.api.ObjectType

abstract class SubscriptionPlansKey {
    companion object {
        val subscriptionPlans: ObjectType = ObjectType.Builder("subscription_plans").build()
    }
}
