/*
 * Builds the OkHttp client with HttpServerInterceptor, given Prefs, added as an application
 * interceptor so it sees every request made through this client. ServerModule binds this provider
 * with providesSingleton, so one client is built.
 */
package com.zenratec.bettor_time.toothpick.provider

import com.zenratec.bettor_time.entities.DeviceDetails
import com.zenratec.bettor_time.model.data.server.HttpServerInterceptor
import com.zenratec.bettor_time.model.data.storage.Prefs
import com.zenratec.bettor_time.model.system.ResourceManager
import okhttp3.OkHttpClient
import javax.inject.Inject
import javax.inject.Provider

class OkHttpClientProvider @Inject constructor(
    private val prefs: Prefs,
    resourceManager: ResourceManager,
    deviceDetails: DeviceDetails
) : Provider<OkHttpClient> {
    override fun get(): OkHttpClient = OkHttpClient.Builder()
        .addInterceptor(HttpServerInterceptor(prefs))
        .build()
}
