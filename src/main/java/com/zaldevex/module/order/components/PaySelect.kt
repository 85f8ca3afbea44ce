package com.zaldevex.module.order.components

/**
 * Enum class representing the payment select.
 */
enum class PaySelect {
    /**
     * Cash is the only value CartPayView checks for; anything else shows as card.
     */
    Cash,
    Master
}
