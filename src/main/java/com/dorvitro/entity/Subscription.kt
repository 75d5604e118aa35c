/*
 * Pairs an optional pricing code with an optional pricing plan.
 */
package com.dorvitro.entity

data class Subscription(
        val pricingCode: PricingCode? = null,
        val pricingPlan: PricingPlan? = null
)
