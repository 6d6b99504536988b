/*
 * Builds one shared OkHttp client and, on top of it, one Retrofit instance; create() turns a
 * service interface into a proxy backed by them. The launch helpers start coroutines on the main
 * dispatcher inside a lifecycle or ViewModel scope, so the work is cancelled with that owner.
 * Inside such a coroutine, requestResponse runs the call on the IO dispatcher. A returned failure
 * gets a default message. A thrown exception becomes a failed BaseResponse carrying a string code
 * and a localized message, while cancellation is always rethrown.
 */
package com.vellevik.lib_base.network

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit
import okhttp3.EventListener
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import wc.b_2
import wc.c_2
import android.net.ParseException
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.util.loadString
import com.google.gson.JsonParseException
import com.vellevik.lib_base.R
import retrofit2.HttpException
import com.google.gson.stream.MalformedJsonException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONException
import java.io.EOFException
import java.io.IOException
import java.io.InterruptedIOException
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.ProtocolException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import javax.net.ssl.SSLException

object NetWorkHttpManager {
    private const val BASE_URL = "https://liveapi.example"
    private const val TAG = "okhttp"

    /**
     * callTimeout caps the whole call at 30 s, while the connect and read/write limits apply to
     * each phase separately.
     */
    private const val CONNECT_TIMEOUT_SECONDS = 10L
    private const val READ_WRITE_TIMEOUT_SECONDS = 20L
    private const val CALL_TIMEOUT_SECONDS = 30L

    /**
     * Built lazily on first use, through the first create() call; Kotlin's default lazy is
     * synchronized, so concurrent first calls still get one client.
     */
    private val mOkHttpClient: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .callTimeout(CALL_TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .connectTimeout(CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .readTimeout(READ_WRITE_TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .writeTimeout(READ_WRITE_TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .retryOnConnectionFailure(true)
            .followRedirects(false)
            .eventListenerFactory { EventListener.NONE }
            .addInterceptor(b_2())
            .addInterceptor(c_2())
            .addInterceptor(HttpLoggingInterceptor { message -> }.setLevel(HttpLoggingInterceptor.Level.NONE))
            .build()
    }

    private val mRetrofit: Retrofit by lazy {
        Retrofit.Builder()
            .client(mOkHttpClient)
            .baseUrl(BASE_URL)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    fun <T> create(apiService: Class<T>): T = mRetrofit.create(apiService)
}

/**
 * Launches network work on the lifecycle scope of the calling Activity or Fragment.
 */
inline fun FragmentActivity.launchNetWorkUI(
    crossinline requestCall: suspend CoroutineScope.() -> Unit
){
    // Runs on Main, and lifecycleScope cancels the job when the owner is destroyed; wrap blocking
    // work in requestResponse so it leaves the main thread.
    lifecycleScope.launch (Dispatchers.Main){
        requestCall()
    }
}

/**
 * Launches network work on the lifecycle scope of the calling Activity or Fragment.
 */
inline fun Fragment.launchNetWorkUI(
    crossinline requestCall: suspend CoroutineScope.() -> Unit
){
    lifecycleScope.launch (Dispatchers.Main){
            requestCall()
        }
}

/**
 * Launches network work on the ViewModel's scope.
 */
inline fun ViewModel.launchNetWorkUI(
    crossinline requestCall: suspend CoroutineScope.() -> Unit
){
    // viewModelScope cancels this job when the ViewModel is cleared.
    viewModelScope.launch (Dispatchers.Main){
            requestCall()
        }
}

/**
 * Runs a network request on the IO dispatcher and converts it into [BaseResponse], including failure messages.
 */
suspend inline fun <T> requestResponse(
    crossinline requestCall: suspend CoroutineScope.() -> BaseResponse<T>
): BaseResponse<T> = withContext(Dispatchers.IO){
    try {
            requestCall().withFailureMessage()
    }catch (cancellation: CancellationException){
        // Cancellation must propagate, or the coroutine machinery would see a cancelled job return
        // normally.
        throw cancellation
    }catch (exception: Exception){
        // If the scope was cancelled, this throws instead of converting an exception that the
        // cancellation itself caused into an error response.
        ensureActive()
        exception.toRequestErrorResponse()
    }
}

/**
 * Converts raw request exceptions into the default error response.
 */
@PublishedApi
internal fun Exception.toRequestErrorResponse(
    getMessage: (Int) -> String = ::loadString
): BaseResponse<Nothing> {
    // Guards direct callers too, so a cancellation is never turned into an error response.
    if (this is CancellationException) throw this

    // Branch order matters because several of these types are subclasses of later ones.
    // MalformedJsonException is an IOException, so it must be matched before the IOException
    // branch.
    val errorInfo = when {
        this is JsonParseException ||
            this is JSONException ||
            this is ParseException ||
            this is MalformedJsonException -> {
                "1002" to R.string.base_data_parsing_failure
            }
        // ConnectException is a SocketException, so it has to come before that branch to keep its
        // own code "1001".
        this is ConnectException -> {
            "1001" to R.string.base_network_connection_error
        }
        this is SSLException -> {
            "1004" to R.string.base_ssl_certificate_error
        }
        // SocketTimeoutException extends InterruptedIOException, not SocketException, so it lands
        // here before either the SocketException or the IOException branch.
        this is SocketTimeoutException -> {
            "1006" to R.string.base_network_connection_timeout
        }
        this is UnknownHostException -> {
            "1007" to R.string.base_network_unknown_host_error
        }
        this is SocketException -> {
            "1005" to R.string.base_network_socket_error
        }
        this is EOFException -> {
            "1003" to R.string.base_network_response_incomplete
        }
        this is ProtocolException -> {
            "1003" to R.string.base_network_protocol_error
        }
        this is IOException -> {
            when {
                // An InterruptedIOException with message "timeout" is reported as a timeout; this
                // check must precede the plain InterruptedIOException case below.
                isNetworkTimeout() -> {
                    "1006" to R.string.base_network_connection_timeout
                }
                this is InterruptedIOException -> {
                    "1003" to R.string.base_network_request_interrupted
                }
                // Matches an IOException whose message is "Canceled" in any letter case.
                message.equals("Canceled", ignoreCase = true) -> {
                    "1003" to R.string.base_network_request_canceled
                }
                else -> {
                    "1003" to R.string.base_network_io_error
                }
            }
        }
        this is HttpException -> {
            // code() is the HTTP status code of the failed response
            code().toString() to when (code()) {
                HttpURLConnection.HTTP_BAD_REQUEST,
                422 -> {
                    R.string.base_http_bad_request
                }
                HttpURLConnection.HTTP_UNAUTHORIZED -> {
                    R.string.base_http_unauthorized
                }
                HttpURLConnection.HTTP_FORBIDDEN -> {
                    R.string.base_http_forbidden
                }
                HttpURLConnection.HTTP_NOT_FOUND,
                HttpURLConnection.HTTP_GONE -> {
                    R.string.base_http_not_found
                }
                HttpURLConnection.HTTP_CLIENT_TIMEOUT -> {
                    R.string.base_network_connection_timeout
                }
                HttpURLConnection.HTTP_CONFLICT -> {
                    R.string.base_http_conflict
                }
                HttpURLConnection.HTTP_ENTITY_TOO_LARGE -> {
                    R.string.base_http_payload_too_large
                }
                HttpURLConnection.HTTP_BAD_GATEWAY,
                HttpURLConnection.HTTP_UNAVAILABLE -> {
                    R.string.base_http_unavailable
                }
                HttpURLConnection.HTTP_GATEWAY_TIMEOUT -> {
                    R.string.base_http_gateway_timeout
                }
                429 -> {
                    R.string.base_http_too_many_requests
                }
                in 500..599 -> {
                    R.string.base_http_server_error
                }
                else -> {
                    R.string.base_request_failed
                }
            }
        }
        else -> {
            "1000" to R.string.base_request_failed
        }
    }

    // The response has isok false, the chosen code, no data and the message resolved from the
    // string resource, so isSuccess stays false.
    return BaseResponse(
        false,
        errorInfo.first,
        null,
        getMessage(errorInfo.second),
        null
    )
}

@PublishedApi
internal fun IOException.isNetworkTimeout(): Boolean {
    // && binds tighter than ||, so this means SocketTimeoutException, or an InterruptedIOException
    // whose message is exactly "timeout".
    return this is SocketTimeoutException ||
            this is InterruptedIOException &&
            message == "timeout"
}

/**
 * Fills in the default failure message when a failed API response has none.
 */
@PublishedApi
internal fun <T> BaseResponse<T>.withFailureMessage(
    getMessage: (Int) -> String = ::loadString
): BaseResponse<T> {
    // Successful replies and replies that already carry text pass through unchanged; e.g. isok
    // false, code "-1" and msg null or blank returns a copy with only msg replaced.
    if (isSuccess() || !msg.isNullOrBlank()) return this
    return copy(msg = getMessage(R.string.base_request_failed))
}
