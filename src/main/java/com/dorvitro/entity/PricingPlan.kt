/*
 * Four bare constants; FREE_TRIAL and LITE also appear in PricingCode.
 */
package com.dorvitro.entity

/**
 * A tenant's subscription plan, as ResponseSubscription maps it from the server's plan name.
 */
enum class PricingPlan {
    BASIC,
    BUSINESS,
    FREE_TRIAL,
    LITE
}
