/*
 * Builds Retrofit services the same way as ServiceGenerator: a new OkHttpClient per call with
 * three-minute timeouts, header logging and a per-request bearer token. The shared Retrofit
 * builder also registers NetworkResponseAdapterFactory as a call adapter. The interceptor
 * additionally watches responses and reports a 401 through the default EventBus.
 */
package com.zaldevex.moudle.network.base;

import android.util.Log;

import com.zaldevex.moudle.network.Config;
import com.zaldevex.moudle.network.Open401Event;
import com.zaldevex.moudle.network.fact.NetworkResponseAdapterFactory;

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

public class ServiceGeneratorV2 {

    /**
     * Built once at class load and shared by every createService call. Retrofit asks added call
     * adapter factories before its built-in ones, so this factory can claim service method return
     * types.
     */
    private static Retrofit.Builder builder = new Retrofit.Builder()
            .baseUrl(Config.INSTANCE.getBASE_URL())
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(new NetworkResponseAdapterFactory());
    private static OkHttpClient.Builder httpClient;

    public static <S> S createService(Class<S> serviceClass) {
        httpClient = new OkHttpClient.Builder();
        httpClient.readTimeout(3, TimeUnit.MINUTES);
        httpClient.connectTimeout(3, TimeUnit.MINUTES);

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // HEADERS level logs no bodies, which carry the one-time code and the tokens; it runs before
        // the interceptor below, so the Authorization header is not logged either.
        logging.setLevel(HttpLoggingInterceptor.Level.HEADERS);
        httpClient.addInterceptor(logging);

        httpClient.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request original = chain.request();

                // Request customization: add request headers
                HttpUrl originalHttpUrl = original.url();
                HttpUrl url = originalHttpUrl.newBuilder().build();

                Request.Builder requestBuilder = original.newBuilder();
                requestBuilder.addHeader("Content-Type", "application/json");

                // Read per request, so a token saved after login applies without recreating
                // services; null or empty skips the header.
                if(Config.INSTANCE.getToken()!=null &&!Config.INSTANCE.getToken().isEmpty()) {
                    Log.e("Orrin", "add token to header");
                    requestBuilder.addHeader("Authorization", "Bearer " + Config.INSTANCE.getToken());
                }

                    requestBuilder.url(url)
                        .method(original.method(), original.body());
                Request request = requestBuilder.build();
                Response response = chain.proceed(request);
                // A 401 only posts Open401Event, on whatever thread runs the call. The response is
                // still returned unchanged, so the caller also receives the 401.
                if (response.code() == 401) {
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
