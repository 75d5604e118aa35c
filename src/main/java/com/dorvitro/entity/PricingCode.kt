/*
 * Eleven bare constants; a code that combines products is its own constant, not a set of flags.
 */
package com.dorvitro.entity

/**
 * A tenant's pricing code, as ResponseSubscription maps it from the server's code name.
 */
enum class PricingCode {
    PROJECT,
    MAIL,
    PROJECT_MAIL,
    LITE,
    FREE_TRIAL,
    WORKFLOW,
    MAIL_WORKFLOW,
    WORKFLOW_PROJECT,
    MAIL_WORKFLOW_PROJECT,
    MEETING,
    BOARD
}
