package com.zenratec.bettor_time.main

import android.app.AppOpsManager
import android.app.AlarmManager
import android.content.ComponentName
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.os.PowerManager
import android.os.Process
import android.view.View
import androidx.fragment.app.Fragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.zenratec.bettor_time.AppTest
import com.zenratec.bettor_time.BettorTimeApplication
import com.zenratec.bettor_time.Host
import com.zenratec.bettor_time.R
import com.zenratec.bettor_time.entities.LaunchedApp
import com.zenratec.bettor_time.model.data.storage.Prefs
import com.zenratec.bettor_time.model.repository.statistic.usage.UsageStatisticRepository
import com.zenratec.bettor_time.ui.bettor_time.MainTabsFragment
import com.zenratec.bettor_time.ui.global.ApplicationActivity
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import com.zenratec.bettor_time.model.data.storage.Database
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager
import org.robolectric.shadows.ShadowSettings
import com.zenratec.bettor_time.model.interactor.detectapp.DetectAppInteractor
import toothpick.Toothpick
import java.time.Duration
import java.util.concurrent.atomic.AtomicInteger

/** A registered user on the main tabs (on a phone-sized screen): the permissions Prefetch waits for are granted, some apps are installed. */
@Config(qualifiers = "w411dp-h891dp")
abstract class MainFlowTest : AppTest() {
    val app: Context get() = RuntimeEnvironment.getApplication()
    lateinit var controller: ActivityController<ApplicationActivity>
    val activity: ApplicationActivity get() = controller.get()

    inline fun <reified T : Any> server(): T = Toothpick.openScope("server scope").getInstance(T::class.java)
    val prefs: Prefs get() = server()
    val token: String get() = prefs.token!!

    /** Installs a launchable app, as a person would from the store. */
    fun install(pkg: String, label: String) {
        val pm = shadowOf(app.packageManager)
        pm.installPackage(PackageInfo().apply {
            packageName = pkg
            applicationInfo = ApplicationInfo().apply { packageName = pkg; nonLocalizedLabel = label }
        })
        pm.setApplicationIcon(pkg, BitmapDrawable(app.resources, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)))
        val main = ComponentName(pkg, "$pkg.Main")
        pm.addActivityIfNotPresent(main)
        pm.addIntentFilterForActivity(main, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
    }

    /** Usage access, overlay and battery-optimisation exemption, as the user grants them in the system settings. */
    fun grantUsageAccess() = shadowOf(app.getSystemService(AppOpsManager::class.java))
        .setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.packageName, AppOpsManager.MODE_ALLOWED)

    fun grantOthers() {
        ShadowSettings.setCanDrawOverlays(true)
        shadowOf(app.getSystemService(PowerManager::class.java)).setIgnoringBatteryOptimizations(app.packageName, true)
    }

    private val uploads = AtomicInteger()
    private val uploadListener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
        if (key == "key statistic update") uploads.incrementAndGet()
    }

    /**
     * Two apps installed, permissions granted, the device registered; the app starts and shows the main tabs. Returns
     * once Prefetch and the tabs' first resume have both synced and uploaded (each ends by storing the upload time).
     */
    fun loggedIn(): MainTabsFragment {
        install("com.example.notes", "Notes")
        install("com.lucky.casino", "Lucky Casino")
        grantUsageAccess()
        grantOthers()
        Host.registerOnServer()
        app.getSharedPreferences("auth data", Context.MODE_PRIVATE).registerOnSharedPreferenceChangeListener(uploadListener)
        start()
        val tabs = tabs()
        assertTrue(Host.waitUntil { uploads.get() >= 2 })
        return tabs
    }

    /** The user taps the app's icon. */
    fun start() {
        controller = Robolectric.buildActivity(ApplicationActivity::class.java).setup()
    }

    /** The main tabs once shown and resumed; what startup asks on the way is answered as a person would. */
    fun tabs(pin: String? = null): MainTabsFragment = Host.throughStartup(activity, pin)

    /** The process ends and the user opens the app again (after [meanwhile]): DI scopes are rebuilt, stored data stays. */
    fun restart(meanwhile: () -> Unit = {}): MainTabsFragment {
        controller.pause().stop().destroy()
        Toothpick.reset()
        (app as BettorTimeApplication).onCreate()
        meanwhile()
        start()
        return tabs()
    }

    /** Like Host.waitUntil, but the display's frames pass meanwhile (layout passes, selection notices). */
    fun until(condition: () -> Boolean) = Host.waitUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16)); condition() }

    /** Every fragment of the activity, children included. */
    fun fragments(): List<Fragment> {
        fun all(list: List<Fragment>): List<Fragment> = list.flatMap { listOf(it) + all(it.childFragmentManager.fragments) }
        return all(activity.supportFragmentManager.fragments)
    }

    /** Waits until a fragment of this type shows and returns its view. */
    inline fun <reified T : Fragment> shown(): View {
        var view: View? = null
        assertTrue(Host.describe(activity), Host.waitUntil {
            view = fragments().filterIsInstance<T>().firstOrNull { it.isVisible }?.view
            view != null
        })
        return view!!
    }

    /** Taps a bottom tab and returns its fragment once shown. */
    inline fun <reified T : Fragment> openTab(tabs: MainTabsFragment, itemId: Int): T {
        tabs.requireView().findViewById<BottomNavigationView>(R.id.bnvTabs).findViewById<View>(itemId).performClick()
        shown<T>()
        return tabs.childFragmentManager.fragments.filterIsInstance<T>().first()
    }

    /** Launches the detection service would have recorded, sent through the app's repository. */
    fun used(vararg launches: Pair<String, Long>, closedAt: Long = System.currentTimeMillis(), limitMode: Boolean = false) =
        server<UsageStatisticRepository>().sendLaunchedApps(launches.map { LaunchedApp(it.first, closedAt, it.second, limitMode, limitMode) }).await()

    /** The apps Room holds (read from the table: the repository hands out its in-memory cache, which later writes clear). */
    fun roomApps() = server<Database>().appsDao.get().subscribeOn(Schedulers.io()).await().map { it.app }

    /** The device loses (or gets back) its network. */
    fun offline(off: Boolean) {
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        if (off) network = connectivity.activeNetworkInfo
        shadowOf(connectivity).setActiveNetworkInfo(if (off) null else network)
    }

    private var network: NetworkInfo? = null

    /** The alarms the app set for this receiver. */
    fun alarmsFor(receiver: Class<*>) = shadowOf(app.getSystemService(AlarmManager::class.java)).scheduledAlarms
        .filter { shadowOf(it.operation).savedIntent.component?.className == receiver.name }

    /** The time comes: the system fires the alarm and delivers its broadcast. */
    fun fire(alarm: ShadowAlarmManager.ScheduledAlarm) = shadowOf(app.getSystemService(AlarmManager::class.java)).fireAlarm(alarm)

    /** The block screen was just shown for a blacklisted app (what the detection service records). */
    fun blockScreenShown() = server<DetectAppInteractor>().notifyAppBlocking().await()

    /** The texts on the activity's window, snack messages included. */
    fun screenText() = text(activity.window.decorView)

    fun tap(view: View, id: Int) = view.findViewById<View>(id).performClick()

    fun text(root: View) = Host.texts(root).joinToString("|")

}
