/*
 * Declares the Retrofit endpoints for catalogue lists, the cart, OTP and Firebase login, profile,
 * bookings, payment, notifications, locations and rewards. Every method is a suspend call that
 * returns a NetworkResponse pairing the expected success body with ErrorResponse, so Retrofit must
 * have a call adapter able to build that type. Paths resolve against the Retrofit base URL. The
 * reward purchase path starts with a slash, so it resolves from the host root, outside the base
 * URL's path. Query parameters that are null are dropped from the request.
 */
package com.zaldevex.moudle.network.base

import com.zaldevex.moudle.network.fact.NetworkResponse
import com.zaldevex.moudle.network.model.BlankObject
import com.zaldevex.moudle.network.model.ErrorResponse
import com.zaldevex.moudle.network.model.booking.ImageResponse
import com.zaldevex.moudle.network.model.MyResponse
import com.zaldevex.moudle.network.model.Notification
import com.zaldevex.moudle.network.model.PSPointHeader
import com.zaldevex.moudle.network.model.ProfileUpdateRequest
import com.zaldevex.moudle.network.model.PromoAdCode
import com.zaldevex.moudle.network.model.RsItemReward
import com.zaldevex.moudle.network.model.RsReward
import com.zaldevex.moudle.network.model.UseReward
import com.zaldevex.moudle.network.model.XLocation
import com.zaldevex.moudle.network.model.auth.Auth
import com.zaldevex.moudle.network.model.auth.User
import com.zaldevex.moudle.network.model.booking.ComplainRequest
import com.zaldevex.moudle.network.model.booking.ConfirmBookingRequest
import com.zaldevex.moudle.network.model.booking.CustomerRejectBookingRequest
import com.zaldevex.moudle.network.model.booking.FeedBackRequest
import com.zaldevex.moudle.network.model.booking.LastBooking
import com.zaldevex.moudle.network.model.booking.LoginRequest
import com.zaldevex.moudle.network.model.booking.OnlinePaymentRequest
import com.zaldevex.moudle.network.model.booking.PaymentUrl
import com.zaldevex.moudle.network.model.booking.RsRating
import com.zaldevex.moudle.network.model.cart.request.CartAddOnRequest
import com.zaldevex.moudle.network.model.cart.request.CartConfirmRequest
import com.zaldevex.moudle.network.model.cart.request.CartPackDeleteRequest
import com.zaldevex.moudle.network.model.cart.request.CartPackRequest
import com.zaldevex.moudle.network.model.cart.request.DistanceRequest
import com.zaldevex.moudle.network.model.cart.request.PromotionCodeApplyRequest
import com.zaldevex.moudle.network.model.cart.response.BookingConfirmResponse
import com.zaldevex.moudle.network.model.cart.response.BookingDetailResponse
import com.zaldevex.moudle.network.model.cart.response.CartPackResponse
import com.zaldevex.moudle.network.model.items.Addon
import com.zaldevex.moudle.network.model.items.Category
import com.zaldevex.moudle.network.model.items.PSPackage
import com.zaldevex.moudle.network.model.items.Vehicle

import okhttp3.MultipartBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

interface ApiServiceV2 {


    /**
     * Takes no parameters; the other catalogue calls narrow their lists with an optional vehicle
     * query value.
     */
    @GET("vehicles")
    suspend fun vehicles(): NetworkResponse<MyResponse<List<Vehicle>>, ErrorResponse>

    /**
     * Unlike ApiService.categories, this sends only the vehicle filter; passing null requests
     * every category with no query string.
     */
    @GET("categories")
    suspend fun categories(
        @Query("vehicle") vehicle: Int? = null
    ): NetworkResponse<MyResponse<List<Category>>, ErrorResponse>

    /**
     * page is always sent, while vehicle and location appear only when non-null, so addons(1)
     * requests just page=1.
     */
    @GET("addons")
    suspend fun addons(
        @Query("page") page: Int,
        @Query("vehicle") vehicle: Int? = null,
        @Query("location") location: Int? = null,
    ): NetworkResponse<MyResponse<List<Addon>>, ErrorResponse>

    /**
     * Same query rules as addons: packages(2, vehicle = 3) sends page=2&vehicle=3 and drops the
     * null location.
     */
    @GET("packages")
    suspend fun packages(
        @Query("page") page: Int,
        @Query("vehicle") vehicle: Int? = null,
        @Query("location") location: Int? = null
    ): NetworkResponse<MyResponse<List<PSPackage>>, ErrorResponse>

    /*
            for booking
     */


    @POST("cart/package")
    suspend fun addPackageToCart(@Body request: CartPackRequest): NetworkResponse<MyResponse<CartPackResponse>, ErrorResponse>

    /**
     * Uses the same path, request and response types as addPackageToCart, but sends PUT instead of
     * POST.
     */
    @PUT("cart/package")
    suspend fun putPackageToCart(@Body request: CartPackRequest): NetworkResponse<MyResponse<CartPackResponse>, ErrorResponse>


    @POST("cart/addon")
    suspend fun addAddOnToCart(@Body request: CartAddOnRequest): NetworkResponse<MyResponse<CartPackResponse>, ErrorResponse>

    /**
     * PUT counterpart of addAddOnToCart on the same cart/addon path, with the same request and
     * response types.
     */
    @PUT("cart/addon")
    suspend fun putAddOn(@Body request: CartAddOnRequest): NetworkResponse<MyResponse<CartPackResponse>, ErrorResponse>


    @HTTP(path = "cart/package", method = "DELETE",hasBody = true)
    suspend fun removePack(@Body request: CartPackDeleteRequest): NetworkResponse<MyResponse<Any>, ErrorResponse>

    /**
     * Returns the cart as CartPackResponse, the same body type the package and addon cart calls
     * return.
     */
    @POST("cart/distance-surcharge")
    suspend fun addLocationToCart(@Body request: DistanceRequest): NetworkResponse<MyResponse<CartPackResponse>, ErrorResponse>

    /**
     * sessionId is URL-encoded into the path, so a session id that contains a slash stays a single
     * path segment.
     */
    @GET("cart/session/{sessionId}")
    suspend fun cartDetails(@Path("sessionId") sessionId: String): NetworkResponse<MyResponse<BookingDetailResponse>, ErrorResponse>

    /*
        for user system
     */
    @POST("user-login-firebase")
    suspend fun login(@Body auth: Auth): NetworkResponse<MyResponse<User>, ErrorResponse>

    /**
     * Success data is parsed as BlankObject, unlike verifyCode, which sends the same LoginRequest
     * type and returns a User.
     */
    @POST("user-request-otp")
    suspend fun loginByPhone(@Body request: LoginRequest): NetworkResponse<MyResponse<BlankObject>, ErrorResponse>

    @POST("user-verify-otp")
    suspend fun verifyCode(@Body request: LoginRequest): NetworkResponse<MyResponse<User>, ErrorResponse>

    /**
     * The HashMap becomes the JSON body through the configured converter, so its keys become the
     * JSON field names.
     */
    @Headers("Content-Type: application/json")
    @POST("user/create-device-after-signin")
    suspend fun refreshTokenFCM(
        @Body tokenFirebaseRequest: HashMap<String, Any>
    ): NetworkResponse<MyResponse<Any>, ErrorResponse>

    /**
     * Each array element becomes one multipart/form-data part, and the success body is
     * ImageResponse itself, not wrapped in MyResponse.
     */
    @Multipart
    @POST("user/images")
    suspend fun uploadFile(@Part partData: Array<MultipartBody.Part?>): NetworkResponse<ImageResponse, ErrorResponse>


    //get Profile details
    @Headers("Content-Type: application/json")
    @GET("user/profile")
    suspend fun profileDetails(
    ): NetworkResponse<MyResponse<User>, ErrorResponse>


    /**
     * Returns MyResponse<User>, the same body type that profileDetails returns.
     */
    @Headers("Content-Type: application/json")
    @POST("user/update-profile")
    suspend fun profileUpdate(@Body request: ProfileUpdateRequest): NetworkResponse<MyResponse<User>, ErrorResponse>

    /**
     * get list booking
     */
    @GET("user/booking")
    suspend fun bookingList(
        @Query("statusBooking") statusBooking: String
    ): NetworkResponse<MyResponse<List<LastBooking>>, ErrorResponse>

    /**
     * get booking detail
     */

    @GET("user/booking/{bookingId}")
    suspend fun bookingDetails(
        @Path("bookingId") bookingId: Long
    ): NetworkResponse<MyResponse<LastBooking>, ErrorResponse>

    /**
     * get point history
     */
    @GET("user/point-history")
    @Headers("Content-Type: application/json")
    suspend fun pointList(
        @Query("page") page: Int
    ): NetworkResponse<MyResponse<List<PSPointHeader>>, ErrorResponse>


    /**
     * notification
     */

    @GET("user/notification-history")
    @Headers("Content-Type: application/json")
    suspend fun getNotification(
        @Query("page") page: Int
    ): NetworkResponse<MyResponse<List<Notification>>, ErrorResponse>

    /**
     * Posts the same CustomerRejectBookingRequest body as customerBookingReject, but to the
     * customer-cancel path.
     */
    @POST("user/booking/customer-cancel")
    suspend fun cancelBooking(@Body request: CustomerRejectBookingRequest): NetworkResponse<MyResponse<Any>, ErrorResponse>

    /**
     * The success body is parsed as a MyResponse nested inside another MyResponse, so RsRating
     * sits two levels down.
     */
    @POST("user/rating")
    suspend fun rattingTech(@Body request: FeedBackRequest): NetworkResponse<MyResponse<MyResponse<RsRating>>, ErrorResponse>

    @POST("user/complaint")
    suspend fun complaintBooking(@Body request: ComplainRequest): NetworkResponse<MyResponse<Any>, ErrorResponse>


    /**
     * The body is a plain string map serialized as JSON field names and values; the reply data is
     * parsed as BlankObject.
     */
    @POST("user/refresh-token")
    suspend fun refreshToken(@Body bodyRequest: HashMap<String, String>): NetworkResponse<MyResponse<BlankObject>, ErrorResponse>

    /**
     * Create Booking
     */
    @POST("user/booking")
    suspend fun doBookingConfirm(@Body request: CartConfirmRequest): NetworkResponse<MyResponse<BookingConfirmResponse>, ErrorResponse>

    /**
     * Customer confirms the booking
     */
    @POST("user/booking/customer-confirm/confirm")
    suspend fun confirmBookingWithNoUpSale(@Body request: ConfirmBookingRequest): NetworkResponse<MyResponse<Any>, ErrorResponse>

    /**
     * Posts the same ConfirmBookingRequest as confirmBookingWithNoUpSale and differs only in its
     * confirm-upsale path.
     */
    @POST("user/booking/customer-confirm/confirm-upsale")
    suspend fun confirmBooking(@Body request: ConfirmBookingRequest): NetworkResponse<MyResponse<Any>, ErrorResponse>
    /**
     * Reject booking
     */
    @POST("user/booking/customer-confirm/reject")
    suspend fun customerBookingReject(@Body request: CustomerRejectBookingRequest): NetworkResponse<MyResponse<Any>, ErrorResponse>
    /**
     * Get online payment url
     */
    @POST("user/request-payment-vnpay")
    suspend fun getPayURL(@Body request: OnlinePaymentRequest): NetworkResponse<MyResponse<PaymentUrl>, ErrorResponse>
    /**
     * apply promotion code to cart
     */
    @POST("user/cart/promotion-code")
    suspend fun applyCode(@Body bodyRequest: PromotionCodeApplyRequest): NetworkResponse<MyResponse<UseReward>, ErrorResponse>


    @GET("promotion-code")
    suspend fun promotions(
    ): NetworkResponse<MyResponse<List<PromoAdCode>>, ErrorResponse>

    /**
     * Both coordinates are optional: with both null the request has no query, and lat 10.8 with
     * lng 106.7 sends lat=10.8&lng=106.7.
     */
    @GET("location")
    suspend fun loadLocations(
        @Query("lat") lat: Double?,
        @Query("lng") lon: Double?

    ): NetworkResponse<MyResponse<List<XLocation>>, ErrorResponse>


    /**
     * Only page is sent; fetchMyRewards adds an isExpired filter.
     */
    @GET("user/reward")
    suspend fun rewardSystemList(@Query("page") page: Int): NetworkResponse<MyResponse<List<RsItemReward>>, ErrorResponse>

    /**
     * buy reward
     */
    @POST("/api/v1/user/reward/purchase")
    suspend fun purchaseRewardSystem(
        @Body bodyRequest: HashMap<String, Any>
    ): NetworkResponse<MyResponse<UseReward>, ErrorResponse>


    /**
     * use reward
     */
    @POST("user/reward/use")
    suspend fun useReward(
        @Body bodyRequest: HashMap<String, Any>
    ): NetworkResponse<MyResponse<UseReward>, ErrorResponse>


    /**
     * isExpired is a non-null Boolean, so every request carries isExpired=true or isExpired=false
     * alongside page.
     */
    @GET("user/my-reward")
    suspend fun fetchMyRewards(
        @Query("page") page: Int,
        @Query("isExpired") isExpired: Boolean
    ): NetworkResponse<MyResponse<List<RsReward>>, ErrorResponse>


}
