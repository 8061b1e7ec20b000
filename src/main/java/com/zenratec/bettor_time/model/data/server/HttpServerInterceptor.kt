/*
 * Adds the stored auth token and the stored user's language code as headers to each outgoing
 * OkHttp request. It reads Prefs again on every call, so changes take effect from the next
 * request.
 */
package com.zenratec.bettor_time.model.data.server

import com.zenratec.bettor_time.model.data.storage.Prefs

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class HttpServerInterceptor(private val prefs: Prefs) : Interceptor {

    companion object {
        private const val VALUE_REQUEST_TOKEN = "Token %s"
        private const val KEY_REQUEST_TOKEN = "Authorization"
        private const val KEY_REQUEST_LANGUAGE = "Accept-Language"
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        var request: Request = chain.request()

        // addHeader appends rather than replaces, so a request that already has Authorization gets
        // a second one. With no token, the request goes out without it.
        prefs.token?.let { token ->
            request = request.newBuilder()
                .addHeader(KEY_REQUEST_TOKEN, VALUE_REQUEST_TOKEN.format(token))
                .build()
        }

        prefs.account?.user?.let { user ->
            request = request.newBuilder()
                .addHeader(KEY_REQUEST_LANGUAGE, user.languageCode)
                .build()
        }

        return chain.proceed(request)
    }
}
