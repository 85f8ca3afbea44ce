package com.zaldevex.moudle.network

/**
 * xử lý unauthen token (401)
 */
class Open401Event {
}
