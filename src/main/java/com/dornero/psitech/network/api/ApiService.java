/*
 * Declares the technician app's HTTP endpoints for Retrofit, which ApiUtil.createAPIService turns
 * into a client through ServiceGenerator, whose builder supplies the base URL each relative path
 * is appended to. A method only builds a Call, and nothing is sent until the caller runs execute
 * or enqueue. HashMap and model bodies are turned into JSON by the Gson converter, and replies are
 * parsed into the declared type. The client's interceptor adds the bearer token when one is set
 * and posts an Open401Event on every 401 reply.
 */
package com.dornero.psitech.network.api;

import com.dornero.psitech.controller.models.Addons;
import com.dornero.psitech.controller.models.Auth;
import com.dornero.psitech.controller.models.ConfirmBooking;
import com.dornero.psitech.controller.models.HistoryBookingResponse;
import com.zaldevex.moudle.network.model.booking.ImageResponse;
import com.dornero.psitech.controller.models.InProgressBook;
import com.dornero.psitech.controller.models.LastBooking;
import com.dornero.psitech.controller.models.Profile_v2;
import com.dornero.psitech.controller.models.RequestAfterRepairCar;
import com.dornero.psitech.controller.models.ResponsePromotionCode;
import com.dornero.psitech.controller.models.technician;
import com.zaldevex.moudle.network.model.Notification;
import com.dornero.psitech.controller.models.v2.ScheduleData;
import com.dornero.psitech.controller.models.v2.ScheduleItem;

import java.util.HashMap;
import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ApiService {

    String API_ROOT = "https://app.carservice.example/api/v2/vi/";

    @POST("technician/send-to-customer")
    Call<ApiResponse<RequestAfterRepairCar>> sendToCustomer(@Body HashMap<String, Object> body);

    @POST("technician-login-firebase")
    Call<ApiResponse<technician>> login(@Body Auth params);

    @GET("technician/profile")
    Call<Profile_v2> profile();

    /**
     * The page is sent as a query parameter, so page 2 requests notification-history?page=2.
     */
    @GET("technician/notification-history")
    Call<ApiResponse<List<Notification>>> getNotificationList(@Query("page") int page);

    /**
     * A raw ApiResponse leaves the reply's payload untyped, so callers cannot read it as a model.
     */
    @POST("technician/isonline")
    Call<ApiResponse> isOnline(@Body HashMap<String, Boolean> body);

    /**
     * Gson writes the map as a JSON object with numeric values.
     */
    @POST("technician/update-location")
    Call<ApiResponse> updateLocation(@Body HashMap<String, Double> body);

    @GET("technician/logout")
    Call<ApiResponse> logOut();

    @POST("technician/booking/technician-confirm")
    Call<ApiResponse<ConfirmBooking>> confirmBooking(@Body HashMap<String, Object> body);

    @GET("technician/in-progress")
    Call<InProgressBook> getInProgressBooking();

    /**
     * A null bookingId makes Retrofit throw IllegalArgumentException, because path values may not
     * be null. The interceptor also adds its own Content-Type header to this request.
     */
    @Headers("Content-Type: application/json")
    @GET("technician/booking/{bookingId}")
    Call<ApiResponse<LastBooking>> getDetailBooking(@Path("bookingId") Long bookingId);

    @GET("technician/history-booking")
    Call<HistoryBookingResponse> getHistoryBooking();

    /**
     * Each element of parts becomes one multipart section with its own name and file name, as
     * ApiUtil.prepareFilePart builds them.
     */
    @Multipart
    @POST("technician/images")
    Call<ImageResponse> addPhotoConfirm(@Part MultipartBody.Part[] parts);

    @Headers("Content-Type: application/json")
    @POST("technician/create-device-after-signin")
    Call<ApiResponse> updateTokenFirebase(@Body HashMap<String, Object> body);

    @Headers("Content-Type: application/json")
    @POST("technician/check-price")
    Call<ApiResponse> checkPrice(@Body HashMap<String, Object> body);

    @Headers("Content-Type: application/json")
    @POST("technician/check-promotion-code")
    Call<ApiResponse<ResponsePromotionCode>> checkPromotionCode(@Body HashMap<String, Object> body);

    /**
     * Unlike the other paths, this one has no technician prefix.
     */
    @GET("addons")
    Call<ApiResponse<List<Addons>>> getAddons();

    // Calendar
    @GET("technician/work-time")
    Call<ApiResponse<ScheduleData>> workTimeList();

    @Headers("Content-Type: application/json")
    @POST("technician/work-time")
    Call<ApiResponse<ScheduleItem>> addTime(@Body HashMap<String, String> body);

    @Headers("Content-Type: application/json")
    @PUT("technician/work-time/change-one-day")
    Call<ApiResponse> activeDay(@Body HashMap<String, Object> body);

    /**
     * Retrofit's DELETE annotation cannot carry a body, so the generic HTTP annotation with
     * hasBody set sends the JSON map.
     */
    @Headers("Content-Type: application/json")
    @HTTP(method = "DELETE", path = "technician/work-time", hasBody = true)
    Call<ApiResponse> deleteTime(@Body HashMap<String, Object> body);

}
