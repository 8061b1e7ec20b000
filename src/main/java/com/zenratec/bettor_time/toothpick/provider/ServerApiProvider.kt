/*
 * Supplies ServerApi to the injector by wiring the injected OkHttpClient, Gson and server URL into
 * Retrofit, with Gson parsing bodies and RxJava 2 types allowed as call return types.
 */
package com.zenratec.bettor_time.toothpick.provider

import com.zenratec.bettor_time.model.data.server.ServerApi
import com.zenratec.bettor_time.toothpick.qualifier.ServerUrl
import com.google.gson.Gson
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import javax.inject.Inject
import javax.inject.Provider

class ServerApiProvider @Inject constructor(
    private val okHttpClient: OkHttpClient,
    private val gson: Gson,
    @ServerUrl private val serverUrl: String
) : Provider<ServerApi> {

  /**
   * Each call builds a fresh Retrofit instance and API implementation; whether one instance is
   * reused is decided by the binding, not here.
   */
  override fun get(): ServerApi {
    return Retrofit.Builder()
        .client(okHttpClient)
        .baseUrl(serverUrl)
        .addConverterFactory(GsonConverterFactory.create(gson))
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build()
        .create(ServerApi::class.java)
  }
}
