/*
 * Holds an ID token that may be null, in a read-only property.
 */
package com.zaldevex.moudle.network.model.auth

class Auth(val idToken: String?)
