/*
 * Binds the server-scope dependencies: the server URL from the build config under the ServerUrl
 * name, an OkHttp client and the REST API each built once by their providers, and the interactors,
 * repositories, error handler and broadcast receiver manager as scope singletons.
 * OkHttpClientProvider asks for DeviceDetails, which AppModule binds, so this scope resolves only
 * under a parent scope that holds AppModule's bindings.
 */
package com.zenratec.bettor_time.toothpick.module

import com.zenratec.bettor_time.BuildConfig
import com.zenratec.bettor_time.model.data.server.ServerApi
import com.zenratec.bettor_time.model.interactor.estimate.EstimateInteractor
import com.zenratec.bettor_time.model.interactor.tips.TipsInteractor
import com.zenratec.bettor_time.model.interactor.user.UserInteractor
import com.zenratec.bettor_time.model.repository.apps.ApplicationsRepository
import com.zenratec.bettor_time.model.repository.detectapp.DetectAppRepository
import com.zenratec.bettor_time.model.repository.statistic.usage.UsageStatisticRepository
import com.zenratec.bettor_time.model.system.BroadcastReceiverManager
import com.zenratec.bettor_time.presentation.global.ErrorHandler
import com.zenratec.bettor_time.toothpick.provider.OkHttpClientProvider
import com.zenratec.bettor_time.toothpick.provider.ServerApiProvider
import com.zenratec.bettor_time.toothpick.qualifier.ServerUrl
import okhttp3.OkHttpClient
import toothpick.config.Module

/**
 * Server scope: the REST client and the classes whose relays must be shared by all screens.
 */
class ServerModule : Module() {
    init {
        // Qualified by ServerUrl so it does not clash with the database name String bound under
        // DBName in the app scope.
        bind(String::class.java).withName(ServerUrl::class.java).toInstance(BuildConfig.SERVER_URL)
        bind(OkHttpClient::class.java).toProvider(OkHttpClientProvider::class.java).providesSingleton()
        bind(ServerApi::class.java).toProvider(ServerApiProvider::class.java).providesSingleton()

        // singleton() keeps one instance per class in this scope, so every injection from it
        // shares that object's state.
        bind(UserInteractor::class.java).singleton()
        bind(TipsInteractor::class.java).singleton()
        bind(EstimateInteractor::class.java).singleton()
        bind(ApplicationsRepository::class.java).singleton()
        bind(DetectAppRepository::class.java).singleton()
        bind(UsageStatisticRepository::class.java).singleton()
        bind(ErrorHandler::class.java).singleton()
        // Registers its receivers on the application when made: once, or a restarted service counts every broadcast twice.
        bind(BroadcastReceiverManager::class.java).singleton()
    }
}
