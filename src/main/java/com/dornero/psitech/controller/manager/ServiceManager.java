/*
 * Wraps the Retrofit ApiService built by ApiUtil so screens can reach the technician backend for
 * profile, login, push-token registration, bookings, photo upload, location, add-ons, history,
 * online status, work schedule, pricing and notifications. Most methods enqueue a request and turn
 * the reply into calls on an OnCallBack. The methods that use execute() instead block the calling
 * thread, return the raw Response and throw IOException. Methods differ in how they report
 * failure: several pass false or null to onSuccess rather than calling onError, so callers must
 * check the value as well as the path. Each instance builds its ApiService once, and every request
 * made through that instance uses it.
 */
package com.dornero.psitech.controller.manager;

import android.content.Context;
import android.net.Uri;
import android.provider.Settings;
import android.util.Log;

import com.google.android.gms.maps.model.LatLng;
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
import com.dornero.psitech.network.api.ApiResponse;
import com.dornero.psitech.network.api.ApiService;
import com.dornero.psitech.network.api.ApiUtil;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ServiceManager {

    private static ServiceManager instance;
    /**
     * Set once in the constructor; every request method builds its Call from this service.
     */
    private ApiService mService;

    /**
     * The constructor is public, so a second instance with its own ApiService can exist alongside
     * the one returned by getInstance().
     */
    public ServiceManager() {
        mService = ApiUtil.createAPIService();
    }

    /**
     * Result channel for the enqueued requests; which failures reach onError and which come back
     * as onSuccess(false) or onSuccess(null) differs from method to method.
     */
    public interface OnCallBack<T> {
        void onSuccess(T data);

        void onError(Exception exception);
    }

    /**
     * Success depends only on a non-null body, not on the status code. Retrofit leaves body() null
     * for non-2xx replies and for 204/205, so those cases reach onError with the same message as a
     * transport failure.
     */
    public void fetchProfile(OnCallBack<Profile_v2> callBack) {
        mService.profile().enqueue(new Callback<Profile_v2>() {
            @Override
            public void onResponse(Call<Profile_v2> call, Response<Profile_v2> response) {
                Profile_v2 profile = response.body();
                if (profile != null) {
                    callBack.onSuccess(response.body());
                } else {
                    callBack.onError(new Exception("Fetch details with failure"));
                }
            }

            @Override
            public void onFailure(Call<Profile_v2> call, Throwable t) {
                t.printStackTrace();
                callBack.onError(new Exception("Fetch details with failure"));
            }
        });
    }
    /**
     * Lazy and unsynchronized: two threads calling this at once may each build an instance.
     */
    public static ServiceManager getInstance() {
        if (instance == null) {
            instance = new ServiceManager();
        }
        return instance;
    }

    /**
     * Package-private. It needs a 2xx reply with both a body and a data object; if either is
     * missing, or the status is not 2xx, onError is called.
     */
    void getLastBookingDetails(Long bookingId, final OnCallBack<LastBooking> onCallBack) {
        mService.getDetailBooking(bookingId)
                .enqueue(new Callback<ApiResponse<LastBooking>>() {
                    @Override
                    public void onResponse(Call<ApiResponse<LastBooking>> call, Response<ApiResponse<LastBooking>> response) {
                        if (response.isSuccessful() && response.body() != null && response.body().getData() != null) {
                            // Copies the envelope's promotion-code info onto the LastBooking
                            // before handing it over, so callers read the promotion from the
                            // booking alone and never see the ApiResponse wrapper.
                            response.body().getData().setPromotionCodeInfo(response.body().getPromotionCodeInfo());
                            onCallBack.onSuccess(response.body().getData());
                        } else {
                            onCallBack.onError(new Exception("Fetch details with failure"));
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResponse<LastBooking>> call, Throwable t) {
                        onCallBack.onError(new Exception("Fetch details with failure"));
                    }


                });
    }

    /**
     * Wraps the code in Auth and posts it to login. Each outcome has its own message: status 200
     * with data gives the technician, 200 without data gives "ERROR NULL", another status gives
     * "login_failure" and a transport failure gives "Login with failure".
     */
    public void doLoginAccountKit(String code, final OnCallBack<technician> onCallBack) {
        Auth auth = new Auth(code);
        mService.login(auth).enqueue(new Callback<ApiResponse<technician>>() {
            @Override
            public void onResponse(Call<ApiResponse<technician>> call, Response<ApiResponse<technician>> response) {
                if (response.code() == 200) {
                    technician user = response.body().getData();

                    if (user != null) {
                        onCallBack.onSuccess(user);
                    } else {
                        onCallBack.onError(new Exception("ERROR NULL"));
                    }

                } else {
                    onCallBack.onError(new Exception("login_failure"));
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<technician>> call, Throwable t) {
                onCallBack.onError(new Exception("Login with failure"));
            }
        });
    }


    /**
     * @param context    application context
     * @param tokenFCM   firebase cloud message token
     * @param onCallBack callback
     */
    public void doRegisterTokenFirebase(Context context, String tokenFCM, final OnCallBack<Boolean> onCallBack) {

        // Builds the registration body from three keys: the FCM token, the device's ANDROID_ID
        // read from Settings.Secure, and the fixed platform value "android".
        HashMap<String, Object> params = new HashMap<>();
        Log.e("Orin", "token received");
        params.put("token", tokenFCM);

        String android_id = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);

        params.put("deviceId", android_id);
        params.put("platform", "android");

        // This method never calls onError: a non-2xx reply and a transport failure both report
        // onSuccess(false), so callers learn the outcome only from the Boolean.
        mService.updateTokenFirebase(params).enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                if (response.isSuccessful()) {
                    Log.e("Orin", "register firebase success ");
                    onCallBack.onSuccess(true);
                } else {
                    onCallBack.onSuccess(false);
                    Log.e("Orin", "register firebase error ");
                }
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                onCallBack.onSuccess(false);
                Log.e("Orin", "register firebase error ");
            }
        });
    }

    public void doConfirmBooking(Long bookingId, boolean isConfirm, String reasonForRejection, final OnCallBack<Boolean> callBack) {
        // The rejection reason is put into the map as given, even when isConfirm is true.
        HashMap<String, Object> values = new HashMap<>();
        values.put("bookingId", bookingId);
        values.put("confirm", isConfirm);
        values.put("reasonForRejection", reasonForRejection);

        // Status 200 gives onSuccess(true) and any other status gives onSuccess(false); only a
        // transport failure reaches onError.
        mService.confirmBooking(values).enqueue(new Callback<ApiResponse<ConfirmBooking>>() {
            @Override
            public void onResponse(Call<ApiResponse<ConfirmBooking>> call, Response<ApiResponse<ConfirmBooking>> response) {
                if (response.code() == 200) {
                    callBack.onSuccess(true);
                } else {
                    callBack.onSuccess(false);
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<ConfirmBooking>> call, Throwable t) {
                callBack.onError(new Exception("confirm_failure"));
            }
        });

    }

    public interface OnCallBackV2<T> {
        void onCompleted(T data);

    }

    /**
     * A null or empty list is reported to onError without a request, as doUploadImageSync's null
     * counts as a failed upload.
     */
    public void doUploadImage(List<File> listFiles, final OnCallBack<List<String>> imagesCallBack) {
        if (listFiles == null || listFiles.isEmpty()) {
            Log.e("Orin", "doUploadImage null");
            imagesCallBack.onError(new Exception("upload photo failure"));
            return;
        }
        Log.e("Orin", "uploading images");
        // Builds one multipart part per file, all under the form field name "file" and in list
        // order. For example, three files produce three "file" parts in a single request.
        MultipartBody.Part[] parts = new MultipartBody.Part[listFiles.size()];

        for (int index = 0; index < listFiles.size(); index++) {
            parts[index] = ApiUtil.prepareFilePart("file", Uri.fromFile(listFiles.get(index)));

        }

        mService.addPhotoConfirm(parts).enqueue(new Callback<ImageResponse>() {
            @Override
            public void onResponse(Call<ImageResponse> call, Response<ImageResponse> response) {
                // Only status 200 counts as success; the image list from getImages() is passed on
                // exactly as the server returned it.
                if (response.code() == 200) {
                    imagesCallBack.onSuccess(response.body().getImages());
                } else {
                    imagesCallBack.onError(new Exception("upload photo failure"));
                }
            }

            @Override
            public void onFailure(Call<ImageResponse> call, Throwable t) {
                imagesCallBack.onError(new Exception("upload photo failure"));
            }
        });
    }

    /**
     * Fire-and-forget: the body carries only the "lat" and "lng" doubles from latLng, and the
     * reply goes to LocationUpdateCallback, which only logs it, so callers get no success signal.
     */
    public void updateLocation(LatLng latLng) {
        HashMap<String, Double> params = new HashMap<>();
        params.put("lat", latLng.latitude);
        params.put("lng", latLng.longitude);
        mService.updateLocation(params).enqueue(new LocationUpdateCallback(this));
    }

    /**
     * The caller builds the whole request body. Status 200 gives true and any other status gives
     * false; only a transport failure calls onError.
     */
    public void sendToCustomer(final HashMap<String, Object> requestBody, final OnCallBack<Boolean> callBack) {
        mService.sendToCustomer(requestBody).enqueue(new Callback<ApiResponse<RequestAfterRepairCar>>() {
            @Override
            public void onResponse(Call<ApiResponse<RequestAfterRepairCar>> call, Response<ApiResponse<RequestAfterRepairCar>> response) {
                if (response.code() == 200) {
                    callBack.onSuccess(true);
                } else {
                    callBack.onSuccess(false);
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<RequestAfterRepairCar>> call, Throwable t) {
                callBack.onError(new Exception("sendToCustomerFailure"));
            }
        });
    }

    /**
     * Sends the same request as sendToCustomer but uses execute(), which blocks until the reply
     * arrives and throws IOException on a transport failure. On Android it must run off the main
     * thread, and the caller reads the status from the returned Response.
     */
    public Response<ApiResponse<RequestAfterRepairCar>> sendToCustomerSync(HashMap<String, Object> requestBody) throws IOException {
        return mService.sendToCustomer(requestBody).execute();
    }

    /**
     * A non-200 reply reaches onError, as a transport failure does.
     */
    public void fetchListAddOns(final OnCallBack<List<Addons>> callBack) {
        mService.getAddons().enqueue(new Callback<ApiResponse<List<Addons>>>() {
            @Override
            public void onResponse(Call<ApiResponse<List<Addons>>> call, Response<ApiResponse<List<Addons>>> response) {
                if (response.code() == 200) {
                    // The list is taken from the envelope's data field as is; if the server sent
                    // no data it can be null.
                    callBack.onSuccess(response.body().getData());
                } else {
                    callBack.onError(new Exception("psi_on_failure"));
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<List<Addons>>> call, Throwable t) {
                callBack.onError(new Exception("psi_on_failure"));
            }
        });
    }

    /**
     * Unlike the ApiResponse-wrapped calls, this hands the whole HistoryBookingResponse body to
     * onSuccess on status 200; any other status or a transport failure goes to onError.
     */
    public void historyBooking(final OnCallBack<HistoryBookingResponse> callBack) {
        mService.getHistoryBooking().enqueue(new Callback<HistoryBookingResponse>() {
            @Override
            public void onResponse(Call<HistoryBookingResponse> call, Response<HistoryBookingResponse> response) {
                int code = response.code();
                Log.e("Orin", "load success history" + code);

                if (code == 200) {
                    HistoryBookingResponse historyResponse = response.body();
                    callBack.onSuccess(historyResponse);
                } else {
                    callBack.onError(new Exception("fetch_history_list_failure"));
                }
            }

            @Override
            public void onFailure(Call<HistoryBookingResponse> call, Throwable t) {
                t.printStackTrace();
                callBack.onError(new Exception("fetch_history_list_failure"));
            }
        });
    }

    /**
     * Passes the InProgressBook body through unchanged on status 200; any other status or a
     * transport failure goes to onError.
     */
    public void inprogressBooking(final OnCallBack<InProgressBook> callback) {
        mService.getInProgressBooking().enqueue(new Callback<InProgressBook>() {
            @Override
            public void onResponse(Call<InProgressBook> call, Response<InProgressBook> response) {
                int code = response.code();
                Log.e("Orin", "load success in progress" + code);

                if (code == 200) {
                    InProgressBook data = response.body();
                    callback.onSuccess(data);
                } else {
                    callback.onError(new Exception("fetch_history_list_failure"));
                }
            }

            @Override
            public void onFailure(Call<InProgressBook> call, Throwable t) {
                t.printStackTrace();
                callback.onError(new Exception("fetch_inprogress_list_failure"));
            }
        });
    }

    /**
     * Sends {"isOnline": isOnline}. The Boolean given to onSuccess says whether the server
     * answered 200, not which state is now active; only a transport failure reaches onError.
     */
    public void showOnline(final boolean isOnline, final OnCallBack<Boolean> callback) {
        HashMap<String, Boolean> params = new HashMap<>();
        params.put("isOnline", isOnline);
        mService.isOnline(params).enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                if (response.code() == 200) {
                    callback.onSuccess(true);
                } else {
                    callback.onSuccess(false);
                }
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                callback.onError(new Exception("fail"));
            }
        });
    }

    /**
     * Never calls onError: status 200 passes the whole ApiResponse envelope, while another status
     * or a transport failure passes null, so callers must treat null as failure.
     */
    public void getListDays(final OnCallBack<ApiResponse<ScheduleData>> callback) {
        mService.workTimeList().enqueue(new Callback<ApiResponse<ScheduleData>>() {
            @Override
            public void onResponse(Call<ApiResponse<ScheduleData>> call, Response<ApiResponse<ScheduleData>> response) {
                if (response.code() == 200) {
                    Log.e("Orin", "getListDays success");
                    callback.onSuccess(response.body());
                } else {
                    Log.e("Orin", "getListDays failure");
                    callback.onSuccess(null);
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<ScheduleData>> call, Throwable t) {
                t.printStackTrace();
                callback.onSuccess(null);
            }
        });
    }

    /**
     * Deletes by the item's id alone. Every outcome comes back through onSuccess, and it is true
     * only for status 200, a transport failure included as false.
     */
    public void removeDay(final ScheduleItem item, final OnCallBack<Boolean> callback) {
        HashMap<String, Object> data = new HashMap<>();
        data.put("id", item.id);
        mService.deleteTime(data).enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                if (response != null && response.code() == 200) {
                    callback.onSuccess(true);
                } else {
                    callback.onSuccess(false);
                }
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                t.printStackTrace();
                callback.onSuccess(false);
            }
        });
    }

    /**
     * Sends the day, startTime and endTime strings from the item. On status 200 onSuccess receives
     * the server's ScheduleItem from data; otherwise it receives null.
     */
    public void addDay(final ScheduleItem item, final OnCallBack<ScheduleItem> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("day", item.day);
        params.put("startTime", item.startTime);
        params.put("endTime", item.endTime);
        Log.e("Orin", item.day + "--" + item.startTime + "--" + item.endTime);
        mService.addTime(params).enqueue(new Callback<ApiResponse<ScheduleItem>>() {
            @Override
            public void onResponse(Call<ApiResponse<ScheduleItem>> call, Response<ApiResponse<ScheduleItem>> response) {
                // An exception thrown inside this block, including one thrown by the callback
                // itself, is caught and only printed, so in that case the callback gets no result.
                try {
                    Log.e("Orin", response.message());
                    if (response != null && response.code() == 200) {
                        callback.onSuccess(response.body().getData());
                    } else {
                        callback.onSuccess(null);
                    }
                } catch ( Exception e ) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<ScheduleItem>> call, Throwable t) {
                t.printStackTrace();
                callback.onSuccess(null);
            }
        });
    }

    /**
     * Sends the day and status strings as given. The result comes back as in removeDay, true only
     * for status 200, and onResponse has the same catch as addDay.
     */
    public void activeDay(String day, String status, final OnCallBack<Boolean> callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("day", day);
        params.put("status", status);

        mService.activeDay(params).enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                try {
                    Log.e("Orin", response.message());
                    if (response != null && response.code() == 200) {
                        callback.onSuccess(true);
                    } else {
                        callback.onSuccess(false);
                    }
                } catch ( Exception e ) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                t.printStackTrace();
                callback.onSuccess(false);
            }
        });
    }

    /**
     * Blocking call through execute(). The caller supplies the whole params map and reads the
     * status and body from the returned Response.
     */
    public Response<ApiResponse> checkPriceSync(HashMap<String, Object> params) throws IOException {
        return mService.checkPrice(params).execute();
    }

    /**
     * The distancePrice argument is sent as "distanceSurchargePrice".
     * The call blocks and needs a booking that is not null.
     */
    public Response<ApiResponse<ResponsePromotionCode>> checkPricePromoCode(LastBooking booking, String promotionCode, double price, double lat, double lng, double distance, double distancePrice) throws IOException {
        // The body keys are promotionCode, price, lat, lng, bookingId taken from booking.getId(),
        // distance and distanceSurchargePrice, each value boxed into the map as given.
        HashMap<String, Object> mParams = new HashMap<>();
        mParams.put("promotionCode", promotionCode);
        mParams.put("price", price);
        mParams.put("lat", lat);
        mParams.put("lng", lng);
        mParams.put("bookingId", booking.getId());
        mParams.put("distance", distance);
        mParams.put("distanceSurchargePrice", distancePrice);
        return mService.checkPromotionCode(mParams).execute();
    }

    /**
     * Blocking counterpart of doUploadImage with the same multipart layout. For a null or empty
     * list it sends nothing and returns null instead of a Response, so callers must check for null
     * before reading the status.
     */
    public Response<ImageResponse> doUploadImageSync(List<File> listFiles) throws IOException {
        if (listFiles != null && !listFiles.isEmpty()) {
            MultipartBody.Part[] parts = new MultipartBody.Part[listFiles.size()];

            for (int index = 0; index < listFiles.size(); index++) {
                parts[index] = ApiUtil.prepareFilePart("file", Uri.fromFile(listFiles.get(index)));
            }

            return mService.addPhotoConfirm(parts).execute();
        } else {
            Log.e("Orin", "doUploadImage null");
            return null;
        }
    }

    public void getNotificationList(int page, Callback<ApiResponse<List<Notification>>> callback) {
        // The caller's Retrofit Callback is handed straight to enqueue, so no status check or
        // translation into OnCallBack happens here.
        mService.getNotificationList(page).enqueue(callback);
    }
}
