package com.solrotra.commonlibrary.api

import com.solrotra.commonlibrary.util.Constants
import com.solrotra.commonlibrary.util.LoginUtil
import com.solrotra.commonlibrary.util.StringUtil
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import java.util.concurrent.TimeUnit

/**
 * The app's network access: `NetWorkUtil.create()` gives the ApiService on Constants.BASE_HOST, read
 * at each call so a host switch takes effect. Requests carry the saved login token as
 * "Authorization: Bearer <token>" unless they set an Authorization header themselves.
 */
class NetWorkUtil {
    companion object {
        /**
         * One client, built on first use and shared by every Retrofit, so connections and timeouts
         * are the same for all calls.
         */
        private val client: OkHttpClient by lazy {
            OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor { chain ->
                    val request = chain.request()
                    // The token is read on each request, so a login or logout takes effect without
                    // a new client. A header set by the call itself is kept.
                    if (request.header("Authorization") == null && !StringUtil.isEmpty(LoginUtil.TOKEN)) {
                        chain.proceed(request.newBuilder().header("Authorization", "Bearer " + LoginUtil.TOKEN).build())
                    } else {
                        chain.proceed(request)
                    }
                }
                .build()
        }

        /** Retrofit on the current host: plain-text answers as String, JSON through Gson, calls as Observables. */
        fun retrofit(): Retrofit = Retrofit.Builder()
            .baseUrl(Constants.BASE_HOST)
            .client(client)
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()

        /**
         * Each call builds a new Retrofit and proxy. Converters are tried in order, so String
         * results stay raw text and never go through Gson.
         */
        fun create(): ApiService = retrofit().create(ApiService::class.java)
    }
}
