/*
 * Builds a new OkHttp client and Retrofit instance on every create call, with Gson parsing the
 * replies and RxJava 2 Observables as the return type.
 */
package miderex.app.net

import miderex.app.common.BasePreference
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Builds the API on the server at baseUrl; every request carries the signed-in token.
 */
class RetrofitFactory {
    /**
     * baseUrl is read at each create, so a change reaches only the APIs built afterward; Retrofit
     * requires it to end in a slash.
     */
    companion object {
        /** The server's address: by default the stand-in server on this machine. */
        var baseUrl = "http://localhost:8080/"
    }

    fun <T> create(service: Class<T>): T {
        val client = OkHttpClient.Builder()
                .addInterceptor { chain ->
                    val request = chain.request()
                    // The token is appended even to URLs that already carry query parameters, and
                    // its value is read from preferences for each request.
                    val url = request.url().newBuilder().addQueryParameter("token", BasePreference.token).build()
                    chain.proceed(request.newBuilder().url(url).build())
                }
                .build()
        return Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(service)
    }
}
