package com.dornero.psitech.network.api;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.blankj.utilcode.util.LogUtils;
import com.zaldevex.moudle.network.Config;
import com.zaldevex.moudle.network.Open401Event;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds Retrofit services sharing one base URL, auth header handling and 401 reporting.
 */
public class ServiceGenerator {

    /**
     * Read on every request; changing it affects later calls from services already created, since
     * the interceptor reads the field, not a copy.
     */
    public static String token;

    private static Retrofit.Builder builder =
            new Retrofit.Builder()
                    .baseUrl(Config.INSTANCE.getBASE_URL())
                    // Callers touch views in their callbacks: deliver them on the main thread, as
                    // Retrofit does by itself only where it detects Dalvik.
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .addConverterFactory(GsonConverterFactory.create());


    private static OkHttpClient.Builder httpClient;

    private static HttpLoggingInterceptor loggingBody =
            new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
                @Override
                public void log(String message) {
                    LogUtils.e("network", "\n" + message);
                }
            });

    private static HttpLoggingInterceptor loggingHeader =
            new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
                @Override
                public void log(String message) {
                    LogUtils.e("network", "\n" + message);
                }
            });

    /**
     * Rebuilds the OkHttp client on every call, so interceptors never pile up across services.
     */
    public static <S> S createService(Class<S> serviceClass) {
        loggingHeader.setLevel(HttpLoggingInterceptor.Level.HEADERS);
        loggingHeader.redactHeader("Authorization");
        // loggingBody is configured here but never attached to the client; only loggingHeader is
        // used.
        loggingBody.setLevel(HttpLoggingInterceptor.Level.BODY);

        httpClient = new OkHttpClient.Builder();
        // As a network interceptor it logs the final request's headers, the Authorization header
        // added by the application interceptor redacted, and no bodies (a profile reply carries the
        // token), so the token stays out of the log.
        httpClient.addNetworkInterceptor(loggingHeader);
        // Three-minute limits leave room for slow photo uploads.
        httpClient.readTimeout(3, TimeUnit.MINUTES);
        httpClient.connectTimeout(3, TimeUnit.MINUTES);
        httpClient.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request original = chain.request();

                HttpUrl originalHttpUrl = original.url();

                HttpUrl url = originalHttpUrl.newBuilder()
                        .build();

                Request.Builder requestBuilder = original.newBuilder();
                requestBuilder.addHeader("Content-Type", "application/json");


                // Null or empty token means no Authorization header, so login and other public
                // calls go out unauthenticated.
                if (ServiceGenerator.token != null && !ServiceGenerator.token.isEmpty()){
                    Log.e("Api", "request ======" + "[token set]");
                    requestBuilder.addHeader("Authorization", "Bearer " + ServiceGenerator.token);
                }

                // Request customization: add request headers
                requestBuilder.url(url)
                        .method(original.method(), original.body());

                Response response = chain.proceed(requestBuilder.build());

                // notify the app that the session is no longer authorized
                if (response.code() == 401){
                    EventBus.getDefault().post(new Open401Event());
                }

                return response;
            }

        });
            OkHttpClient client = httpClient.build();
            Retrofit retrofit = builder.client(client).build();
            return retrofit.create(serviceClass);
    }

}
