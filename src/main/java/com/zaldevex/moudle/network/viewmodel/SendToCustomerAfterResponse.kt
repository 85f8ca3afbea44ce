/*
 * Alias for the MyResponse envelope whose data is of any type.
 */
package com.zaldevex.moudle.network.viewmodel

import com.zaldevex.moudle.network.model.MyResponse

typealias SendToCustomerAfterResponse = MyResponse<Any>
