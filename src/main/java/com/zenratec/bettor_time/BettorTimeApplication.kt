/*
 * Sets up process-wide state when the app process starts. It wraps the base context for a locale,
 * records a per-launch code, and switches Toothpick to its production configuration. It then opens
 * an "app scope" with a child "server scope" and installs their modules, and initializes ThreeTen
 * time data and Firebase.
 */
package com.zenratec.bettor_time

import android.app.Application
import android.content.Context
import android.os.StrictMode

import androidx.appcompat.app.AppCompatDelegate

import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.zenratec.bettor_time.toothpick.module.AppModule
import com.zenratec.bettor_time.toothpick.module.ServerModule
import com.zenratec.bettor_time.util.Util
import com.jakewharton.threetenabp.AndroidThreeTen

import toothpick.Toothpick
import toothpick.configuration.Configuration

class BettorTimeApplication : Application() {

    companion object {
        /**
         * Set from wall-clock milliseconds on each onCreate, so it differs per launch. Reading it
         * before onCreate throws, because it is lateinit.
         */
        lateinit var appCode: String
            private set
    }

    public override fun attachBaseContext(base: Context) {
        // Every resource lookup through this application goes through the context returned by
        // Util.
        super.attachBaseContext(Util.getContextForLocale(base))
    }

    override fun onCreate() {
        super.onCreate()

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        appCode = System.currentTimeMillis().toString()
        initReleaseDependencies()

        initAppScope()
        initDependencies()
        initFireBase()
    }

    private fun initDebugDependencies() {
        Toothpick.setConfiguration(Configuration.forDevelopment().preventMultipleRootScopes())
        enableStrictMode()
    }

    private fun initReleaseDependencies() {
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)
        // This runs before initAppScope, so the configuration is in place before any scope opens.
        Toothpick.setConfiguration(Configuration.forProduction())
    }

    private fun initAppScope() {
        Toothpick.openScope("app scope").installModules(AppModule(this))
        // Reopens the existing app scope and opens server scope as its child. ServerModule is
        // installed only in the child, which can still resolve AppModule bindings from its parent.
        Toothpick.openScopes("app scope", "server scope").installModules(ServerModule())
    }

    private fun initDependencies() {
        AndroidThreeTen.init(this)
    }

    private fun enableStrictMode() {
        StrictMode.setThreadPolicy(
            StrictMode.ThreadPolicy.Builder()
                .detectAll()
                .penaltyLog()
                .build()
        )
        StrictMode.setVmPolicy(
            StrictMode.VmPolicy.Builder()
                .detectAll()
                .penaltyLog()
                .build()
        )
    }

    private fun initFireBase() {
        FirebaseApp.initializeApp(this)
    }
}
