package com.zenratec.bettor_time.main

import android.app.AlarmManager
import android.content.Context
import android.content.SharedPreferences
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.zenratec.bettor_time.AppTest
import com.zenratec.bettor_time.Host
import com.zenratec.bettor_time.R
import com.zenratec.bettor_time.entities.LaunchedApp
import com.zenratec.bettor_time.model.data.storage.Prefs
import com.zenratec.bettor_time.model.repository.statistic.usage.UsageStatisticRepository
import com.zenratec.bettor_time.ui.bettor_time.MainTabsFragment
import com.zenratec.bettor_time.ui.global.ApplicationActivity
import org.junit.Assert.assertTrue
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager
import com.zenratec.bettor_time.model.interactor.detectapp.DetectAppInteractor
import toothpick.Toothpick
import java.time.Duration
import java.util.concurrent.atomic.AtomicInteger

/** A registered user on the main tabs (on a phone-sized screen): the permissions Prefetch waits for are granted, some apps are installed. */
@Config(qualifiers = "w411dp-h891dp")
abstract class MainFlowTest : AppTest() {
    val app: Context get() = RuntimeEnvironment.getApplication()
    val activity: ApplicationActivity get() = controller.get()

    /**
     * The same scope the app uses, so prefs and interactors share its state.
     */
    inline fun <reified T : Any> server(): T = Toothpick.openScope("server scope").getInstance(T::class.java)
    val prefs: Prefs get() = server()
    /**
     * The non-null assertion fails the test when called before a login has stored a token.
     */
    val token: String get() = prefs.token!!

    private val uploads = AtomicInteger()
    /**
     * Each store under this key is one finished upload. loggedIn waits on the count.
     */
    private val uploadListener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
        if (key == "key statistic update") uploads.incrementAndGet()
    }

    /**
     * Two apps installed, permissions granted, the device registered; the app starts and shows the main tabs. Returns
     * once Prefetch and the tabs' first resume have both synced and uploaded (each ends by storing the upload time).
     */
    fun loggedIn(): MainTabsFragment {
        Host.install("com.example.notes", "Notes")
        Host.install("com.lucky.casino", "Lucky Casino")
        Host.grantPermissions()
        Host.registerOnServer()
        // The listener is registered before launch, so the first two uploads are counted.
        app.getSharedPreferences("auth data", Context.MODE_PRIVATE).registerOnSharedPreferenceChangeListener(uploadListener)
        launch()
        val tabs = tabs()
        // Two uploads: one from Prefetch and one from the tabs' first resume.
        assertTrue(Host.waitUntil { uploads.get() >= 2 })
        return tabs
    }

    /** The main tabs once shown and resumed; what startup asks on the way is answered as a person would. */
    fun tabs(pin: String? = null): MainTabsFragment = Host.throughStartup(activity, pin)

    /** The process ends and the user opens the app again (after [meanwhile]): DI scopes are rebuilt, stored data stays. */
    fun restart(meanwhile: () -> Unit = {}): MainTabsFragment {
        relaunch(meanwhile)
        return tabs()
    }

    /** Like Host.waitUntil, but the display's frames pass meanwhile (layout passes, selection notices). */
    fun until(condition: () -> Boolean) = Host.waitUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16)); condition() }

    /** Every fragment of the activity, children included. */
    fun fragments(): List<Fragment> {
        // Depth first, each parent listed before its children.
        fun all(list: List<Fragment>): List<Fragment> = list.flatMap { listOf(it) + all(it.childFragmentManager.fragments) }
        return all(activity.supportFragmentManager.fragments)
    }

    /** Waits until a fragment of this type shows and returns its view. */
    inline fun <reified T : Fragment> shown(): View {
        var view: View? = null
        assertTrue(Host.describe(activity), Host.waitUntil {
            // Only a visible instance counts; hidden ones of the same type are skipped.
            view = fragments().filterIsInstance<T>().firstOrNull { it.isVisible }?.view
            view != null
        })
        // This is not null here: waitUntil only returns true after a view was found.
        return view!!
    }

    /** Taps a bottom tab and returns its fragment once shown. */
    inline fun <reified T : Fragment> openTab(tabs: MainTabsFragment, itemId: Int): T {
        tabs.requireView().findViewById<BottomNavigationView>(R.id.bnvTabs).findViewById<View>(itemId).performClick()
        shown<T>()
        // The first instance of the type among the tabs' own child fragments.
        return tabs.childFragmentManager.fragments.filterIsInstance<T>().first()
    }

    /** Launches the detection service would have recorded, sent through the app's repository. */
    fun used(vararg launches: Pair<String, Long>, closedAt: Long = System.currentTimeMillis(), limitMode: Boolean = false) =
        server<UsageStatisticRepository>().sendLaunchedApps(launches.map { LaunchedApp(it.first, closedAt, it.second, limitMode, limitMode) }).await()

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

    /**
     * Texts are joined with "|", so asserts can search one string.
     */
    fun text(root: View) = Host.texts(root).joinToString("|")

}
