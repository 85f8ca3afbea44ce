package com.zaldevex.moudle.network

/**
 * reload lai screen profile
 */
class ReloadProfile {
}
