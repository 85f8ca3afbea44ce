/*
 * The states a Resource can carry: finished, failed, or still in progress.
 */
package com.zaldevex.moudle.network.base

enum class Status {
    SUCCESS,
    ERROR,
    LOADING
}
