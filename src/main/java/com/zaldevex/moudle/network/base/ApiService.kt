/*
 * Declares Retrofit suspend endpoints for the vehicle, category, addon and package lists. Each one
 * returns MyResponse directly rather than a NetworkResponse, so a failed HTTP status reaches the
 * caller as an exception. Optional filters default to null, and Retrofit leaves null query values
 * out of the request.
 */
package com.zaldevex.moudle.network.base

import com.zaldevex.moudle.network.model.MyResponse
import com.zaldevex.moudle.network.model.items.Addon
import com.zaldevex.moudle.network.model.items.Category
import com.zaldevex.moudle.network.model.items.PSPackage
import com.zaldevex.moudle.network.model.items.Vehicle

import retrofit2.http.GET
import retrofit2.http.Query

interface ApiService {

    @GET("vehicles")
    suspend fun vehicles(): MyResponse<List<Vehicle>>

    @GET("categories")
    suspend fun categories(
        @Query("vehicle") vehicle: Int? = null,
        @Query("location") location: Int? = null
    ): MyResponse<List<Category>>

    /**
     * addons(1, category = 4) sends page=1&category=4; the other null filters stay out of the URL.
     */
    @GET("addons")
    suspend fun addons(
        @Query("page") page: Int,
        @Query("vehicle") vehicle: Int? = null,
        @Query("location") location: Int? = null,
        @Query("package") packagePs: Long? = null,
        @Query("category") category: Int? = null,


        ): MyResponse<List<Addon>>

    @GET("packages")
    suspend fun packages(
        @Query("page") page: Int,
        @Query("vehicle") vehicle: Int? = null,
        @Query("location") location: Int? = null,
        @Query("category") category: Int? = null,


        ): MyResponse<List<PSPackage>>


}
