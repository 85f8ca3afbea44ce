/*
 * Retrofit call-adapter factory for service methods whose Call type is NetworkResponse<S, E>. It
 * reads S and E, gets the next converter able to read E from an error body, and wraps each Call in
 * NetworkResponseCall. That wrapper delegates enqueue and turns every response or failure into a
 * successful Response carrying a NetworkResponse, so callers never see a thrown error. Only
 * asynchronous enqueue works; execute throws.
 */
package com.zaldevex.moudle.network.fact

import okhttp3.Request
import okhttp3.ResponseBody
import okio.Timeout
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.Converter
import retrofit2.Response
import retrofit2.Retrofit
import java.io.IOException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * Lets suspend service methods return NetworkResponse<S, E>: the Call is wrapped so that it never
 * fails, its outcome becoming one of the four NetworkResponse cases.
 */
class NetworkResponseAdapterFactory : CallAdapter.Factory() {
    override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        // Returning null lets Retrofit try other factories for any other return type.
        if (getRawType(returnType) != Call::class.java) return null
        // Suspend methods arrive as Call<NetworkResponse<S, E>>, so the Call's first type argument
        // is the NetworkResponse type.
        val callType = getParameterUpperBound(0, returnType as ParameterizedType)
        if (getRawType(callType) != NetworkResponse::class.java) return null
        val successType = getParameterUpperBound(0, callType as ParameterizedType)
        val errorType = getParameterUpperBound(1, callType)
        // Looked up once for each service method and reused for every error body.
        val errorConverter = retrofit.nextResponseBodyConverter<Any>(null, errorType, annotations)
        return NetworkResponseAdapter(successType, errorConverter)
    }
}

private class NetworkResponseAdapter(
    private val successType: Type,
    private val errorConverter: Converter<ResponseBody, Any>
) : CallAdapter<Any, Call<NetworkResponse<Any, Any>>> {
    /**
     * Retrofit converts success bodies to S, which toNetworkResponse then wraps.
     */
    override fun responseType() = successType

    override fun adapt(call: Call<Any>): Call<NetworkResponse<Any, Any>> = NetworkResponseCall(call, errorConverter)
}

private class NetworkResponseCall(
    private val delegate: Call<Any>,
    private val errorConverter: Converter<ResponseBody, Any>
) : Call<NetworkResponse<Any, Any>> {

    override fun enqueue(callback: Callback<NetworkResponse<Any, Any>>) {
        delegate.enqueue(object : Callback<Any> {
            override fun onResponse(call: Call<Any>, response: Response<Any>) {
                // Even 4xx and 5xx answers reach the caller as Response.success, carrying a
                // ServerError.
                callback.onResponse(this@NetworkResponseCall, Response.success(toNetworkResponse(response)))
            }

            override fun onFailure(call: Call<Any>, t: Throwable) {
                // IOException covers connection failures and timeouts; any other throwable becomes
                // UnknownError.
                val result = if (t is IOException) NetworkResponse.NetworkError(t) else NetworkResponse.UnknownError(t)
                callback.onResponse(this@NetworkResponseCall, Response.success(result))
            }
        })
    }

    private fun toNetworkResponse(response: Response<Any>): NetworkResponse<Any, Any> {
        val body = response.body()
        if (response.isSuccessful) {
            // A 2xx with no body, such as 204, becomes UnknownError, because Success needs a
            // non-null body.
            return if (body != null) NetworkResponse.Success(body)
            else NetworkResponse.UnknownError(IllegalStateException("Empty body"))
        }
        val error = try {
            // An empty or unreadable error body gives a ServerError with a null body but still the
            // status code.
            response.errorBody()?.let { if (it.contentLength() == 0L) null else errorConverter.convert(it) }
        } catch (e: Exception) {
            null
        }
        return NetworkResponse.ServerError(error, response.code())
    }

    /**
     * The clone wraps a clone of the delegate, so a retry keeps the same mapping.
     */
    override fun clone(): Call<NetworkResponse<Any, Any>> = NetworkResponseCall(delegate.clone(), errorConverter)

    override fun execute(): Response<NetworkResponse<Any, Any>> = throw UnsupportedOperationException()

    override fun isExecuted() = delegate.isExecuted

    override fun cancel() = delegate.cancel()

    override fun isCanceled() = delegate.isCanceled

    override fun request(): Request = delegate.request()

    override fun timeout(): Timeout = delegate.timeout()
}
