/*
 * Holds shared mutable network settings; BASE_URL reads defaultLang only once, when initialized.
 */
package com.zaldevex.moudle.network

object Config {
    var defaultLang = "vi"
    var BASE_URL: String = "https://app.carwash.example/api/v2/$defaultLang/"
    var token: String? = ""
}
