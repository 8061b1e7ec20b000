/*
 * Binds the app-scope dependencies that Toothpick resolves: the application as Context, RxJava
 * schedulers, a Gson and a Room database each built once by their providers, Firebase Analytics,
 * WorkManager, device details, the global Cicerone router with its navigator holder, and the event
 * providers and delegates as scope singletons. DatabaseProvider reads the name bound under DBName
 * here, so the database binding depends on that named String in the same scope. Device details are
 * gathered on the first request and then reused.
 */
package com.zenratec.bettor_time.toothpick.module

import android.app.Application
import android.content.Context
import android.content.res.Resources
import android.telephony.TelephonyManager
import androidx.work.WorkManager
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.zenratec.bettor_time.entities.DeviceDetails
import com.zenratec.bettor_time.model.data.AppsChangeProvider
import com.zenratec.bettor_time.model.data.ChangeTimeProvider
import com.zenratec.bettor_time.model.data.ChangeTimeZoneProvider
import com.zenratec.bettor_time.model.data.NetworkStateProvider
import com.zenratec.bettor_time.model.data.PermissionDelegate
import com.zenratec.bettor_time.model.data.ScreenUnlockProvider
import com.zenratec.bettor_time.model.data.SocialDelegate
import com.zenratec.bettor_time.model.data.SystemActionProvider
import com.zenratec.bettor_time.model.data.storage.Database
import com.zenratec.bettor_time.model.system.SchedulerProvider
import com.zenratec.bettor_time.toothpick.provider.DatabaseProvider
import com.zenratec.bettor_time.toothpick.provider.GsonProvider
import com.zenratec.bettor_time.toothpick.qualifier.DBName
import com.zenratec.bettor_time.util.Util
import ru.terrakok.cicerone.Cicerone
import ru.terrakok.cicerone.NavigatorHolder
import ru.terrakok.cicerone.Router
import toothpick.config.Module

/**
 * App scope: the application context, shared event providers, storage and the global navigation.
 */
class AppModule(app: Application) : Module() {
    init {
        bind(Context::class.java).toInstance(app)
        bind(SchedulerProvider::class.java).toInstance(SchedulerProvider())
        bind(Gson::class.java).toProvider(GsonProvider::class.java).providesSingleton()
        // DatabaseProvider gets this name through its DBName-qualified constructor parameter; Room
        // uses it as the database file name, so changing it opens a different, empty database.
        bind(String::class.java).withName(DBName::class.java).toInstance("bettor_time_db")
        bind(Database::class.java).toProvider(DatabaseProvider::class.java).providesSingleton()
        bind(FirebaseAnalytics::class.java).toInstance(FirebaseAnalytics.getInstance(app))
        // Without providesSingleton the lambda runs again on each request for WorkManager.
        bind(WorkManager::class.java).toProviderInstance { WorkManager.getInstance(app) }
        // The lambda runs on the first request only; later injections get that same DeviceDetails.
        bind(DeviceDetails::class.java).toProviderInstance { deviceDetails(app) }.providesSingleton()

        // Router and NavigatorHolder come from one Cicerone, so commands sent on the router reach
        // whichever navigator is set on the holder.
        val cicerone = Cicerone.create()
        bind(Router::class.java).toInstance(cicerone.router)
        bind(NavigatorHolder::class.java).toInstance(cicerone.navigatorHolder)

        // Receivers write these and repositories read them, so each must be one shared instance.
        bind(ChangeTimeProvider::class.java).singleton()
        bind(ChangeTimeZoneProvider::class.java).singleton()
        bind(ScreenUnlockProvider::class.java).singleton()
        bind(SystemActionProvider::class.java).singleton()
        bind(AppsChangeProvider::class.java).singleton()
        bind(NetworkStateProvider::class.java).singleton()
        bind(PermissionDelegate::class.java).singleton()
        // The share dialog sets Facebook up on it and its presenter shares through it: one instance.
        bind(SocialDelegate::class.java).singleton()
    }

    private fun deviceDetails(app: Application): DeviceDetails {
        // The cast is to a nullable type, so a missing telephony service gives an empty operator
        // name instead of an exception.
        val telephonyManager = app.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
        val metrics = Resources.getSystem().displayMetrics
        return DeviceDetails(
            Util.getDeviceId(app),
            Util.getDeviceName(),
            android.os.Build.MANUFACTURER,
            android.os.Build.MODEL,
            telephonyManager?.networkOperatorName ?: "",
            metrics.widthPixels,
            metrics.heightPixels
        )
    }
}
