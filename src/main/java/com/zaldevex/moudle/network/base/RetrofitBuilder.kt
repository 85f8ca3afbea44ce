/*
 * Creates the three API clients once, when this object is first accessed. techService uses the
 * same generator as apiServiceV2.
 */
package com.zaldevex.moudle.network.base

object RetrofitBuilder {

    val apiService: ApiService = ServiceGenerator.createService(ApiService::class.java)

    val apiServiceV2: ApiServiceV2 = ServiceGeneratorV2.createService(ApiServiceV2::class.java)

    val techService: ApiTechService = ServiceGeneratorV2.createService(ApiTechService::class.java)
}
