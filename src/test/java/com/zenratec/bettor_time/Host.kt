package com.zenratec.bettor_time

import android.app.Activity
import android.app.AppOpsManager
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.graphics.drawable.BitmapDrawable
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Process
import androidx.recyclerview.widget.RecyclerView
import com.zenratec.bettor_time.ui.bettor_time.BettorTimeFlowFragment
import com.zenratec.bettor_time.ui.bettor_time.MainTabsFragment
import com.zenratec.bettor_time.ui.global.dialogs.AuthenticationDialog
import com.zenratec.bettor_time.ui.global.dialogs.ConvertAnonymousUserDialog
import com.zenratec.bettor_time.ui.global.dialogs.CustomPermissionDialog
import com.zenratec.bettor_time.ui.registration.RegistrationAgeRangeFragment
import com.zenratec.bettor_time.ui.registration.RegistrationChooseGenderFragment
import com.zenratec.bettor_time.ui.registration.RegistrationExpectedUsageFragment
import com.zenratec.bettor_time.ui.registration.RegistrationGetStartedFragment
import com.zenratec.bettor_time.ui.registration.RegistrationHelpFragment
import com.zenratec.bettor_time.ui.registration.RegistrationUsageAccessFragment
import com.zenratec.bettor_time.ui.registration.reasons.RegistrationReasonsFragment
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.os.Looper
import android.os.PowerManager
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.WorkManagerInitializer
import backend.BackendServer
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.zenratec.bettor_time.model.data.storage.Database
import io.reactivex.schedulers.Schedulers
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSettings
import toothpick.Toothpick
import java.io.File
import java.net.Socket
import java.time.Duration
import java.util.UUID

/**
 * What Android and the outside world do for the app under Robolectric: the device id, the manifest's content
 * providers, the backend replacement on loopback; plus the looper and screen helpers a person's eyes would be.
 */
object Host {
    private var backend: BackendServer? = null
    private val http = OkHttpClient()
    lateinit var deviceId: String

    /** Boots the host for a fresh device: a new ANDROID_ID means a new user on the backend. */
    fun boot(deviceId: String = UUID.randomUUID().toString().replace("-", "").take(16)) {
        this.deviceId = deviceId
        val app = RuntimeEnvironment.getApplication()
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, deviceId)
        // A new install has no usage access until the person gives it in the settings (Robolectric allows every op).
        shadowOf(app.getSystemService(AppOpsManager::class.java))
            .setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.packageName, AppOpsManager.MODE_DEFAULT)
        // Android creates the manifest's content providers at start; Robolectric leaves that to the host.
        Robolectric.setupContentProvider(WorkManagerInitializer::class.java)
        startBackendIfNoneRuns()
    }

    /** The process ends between tests: DI scopes and WorkManager live in static fields, so they go with it. */
    fun reset() {
        Toothpick.reset()
        WorkManagerImpl.setDelegate(null)
        // initialize() reuses this one (made on the first test's Application) unless it goes too.
        org.robolectric.util.ReflectionHelpers.setStaticField(WorkManagerImpl::class.java, "sDefaultInstance", null)
    }

    /** The app talks to BuildConfig.SERVER_URL on loopback; start the replacement there unless one answers. */
    fun startBackendIfNoneRuns() {
        val port = java.net.URI(BuildConfig.SERVER_URL).port
        val running = try { Socket("localhost", port).close(); true } catch (e: Exception) { false }
        if (!running && backend == null) backend = BackendServer.start(port)
    }

    /** Runs the main looper until the condition holds (background work posts its results there). */
    fun waitUntil(timeoutMillis: Long = 5000, condition: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + timeoutMillis
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return true
            Thread.sleep(20)
            // The looper's clock follows real time, so delayed messages (postDelayed) come due too.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        }
        return condition()
    }

    /** Runs the main looper for the given time. */
    fun runLooper(millis: Long) {
        waitUntil(millis) { false }
    }

    /** The innermost visible fragment of the activity. */
    fun screen(activity: FragmentActivity): Fragment? {
        var list = activity.supportFragmentManager.fragments.filter { it.isVisible }
        var last: Fragment? = null
        while (list.isNotEmpty()) {
            last = list.last()
            list = last.childFragmentManager.fragments.filter { it.isVisible }
        }
        return last
    }

    /** The texts a person sees on the activity's window. */
    fun texts(view: View): List<String> {
        if (!view.isShown) return emptyList()
        val own = if (view is TextView && view.text.isNotBlank()) listOf(view.text.toString()) else emptyList()
        return own + if (view is ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) } else emptyList()
    }

    fun describe(activity: FragmentActivity): String {
        val out = StringBuilder("Screen of ${activity.javaClass.simpleName}:\n")
        fun fragments(list: List<Fragment>, depth: Int) {
            list.filter { it.isVisible }.forEach {
                out.append("  ".repeat(depth)).append("fragment ").append(it.javaClass.simpleName).append('\n')
                fragments(it.childFragmentManager.fragments, depth + 1)
            }
        }
        fragments(activity.supportFragmentManager.fragments, 1)
        windows(activity).flatMap { texts(it) }.forEach { out.append("  text: ").append(it).append('\n') }
        return out.toString()
    }

    /** The windows a person sees: the activity's, then those of the dialogs shown over it. */
    private fun windows(activity: FragmentActivity): List<View> {
        val views = mutableListOf(activity.window.decorView)
        fun walk(list: List<Fragment>) {
            list.forEach { f ->
                (f as? DialogFragment)?.dialog?.takeIf { it.isShowing }?.window?.let { views += it.decorView }
                walk(f.childFragmentManager.fragments)
            }
        }
        walk(activity.supportFragmentManager.fragments)
        return views
    }

    fun saveScreen(activity: FragmentActivity, file: File) {
        val root = activity.window.decorView
        if (root.width == 0 || root.height == 0) return
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        windows(activity).forEach {
            canvas.save()
            canvas.translate((root.width - it.width) / 2f, (root.height - it.height) / 2f)
            it.draw(canvas)
            canvas.restore()
        }
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Saved ${file.path}")
    }

    /** The rounded boxes a view draws, each as its left and right edge in quarters of the view's width. */
    fun boxes(view: View): List<Pair<Float, Float>> {
        val quarter = view.width / 4f
        fun quarters(x: Float) = Math.round(x / quarter * 10) / 10f
        val boxes = mutableListOf<Pair<Float, Float>>()
        view.draw(object : Canvas(Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)) {
            override fun drawRoundRect(rect: RectF, rx: Float, ry: Float, paint: Paint) {
                boxes += quarters(rect.left) to quarters(rect.right)
            }
        })
        return boxes
    }

    /** Calls the backend directly, as a second client would; returns the parsed JSON body. */
    fun api(method: String, path: String, token: String? = null, form: Map<String, String>? = null): JsonObject {
        val body: RequestBody? = form?.let { f -> FormBody.Builder().apply { f.forEach { (k, v) -> add(k, v) } }.build() }
        val request = Request.Builder().url(BuildConfig.SERVER_URL + path).method(method, body)
            .apply { if (token != null) header("Authorization", "Token $token") }.build()
        http.newCall(request).execute().use { response ->
            val text = response.body()?.string().orEmpty()
            return if (text.startsWith("{")) JsonParser.parseString(text).asJsonObject else JsonObject()
        }
    }

    /** Registers this device on the backend with profile answers, as a finished wizard would have. */
    fun registerOnServer(): String {
        val token = api("POST", "api/access_personal_account/", form = mapOf("device_id" to deviceId, "device_name" to "Robolectric", "client_app" to "bettortime"))
            .get("token").asString
        api("POST", "api/user/", token, mapOf("sex" to "female", "age" to "2", "expected_usage" to "3600000"))
        return token
    }

    /** Opens the link in the newest mail the backend sent (e-mail check, PIN reset), as its reader would. */
    fun openMailedLink() {
        val link = Regex("http://\\S+/").findAll(backend!!.mails().last()).last().value
        http.newCall(Request.Builder().url(link).build()).execute().close()
    }

    /**
     * Goes through the registration wizard as a person would, from its first screen: taps Next, grants usage access
     * in the system settings the app opens, chooses female, the second age range and two reasons, and submits the
     * expected usage. Returns at the screen [until] if given; otherwise waits until the main flow shows.
     */
    fun registerThroughWizard(activity: FragmentActivity, until: Class<out Fragment>? = null) {
        fun View.tap(id: Int) = findViewById<View>(id).performClick()
        val steps = listOf<Pair<Class<out Fragment>, (View) -> Unit>>(
            RegistrationGetStartedFragment::class.java to { it.tap(R.id.tvRegistrationNextButton) },
            RegistrationUsageAccessFragment::class.java to {
                it.tap(R.id.tvRegistrationNextButton)
                check(waitUntil { screen(activity) is CustomPermissionDialog }) { describe(activity) }
                allow(activity, screen(activity) as CustomPermissionDialog)
            },
            RegistrationChooseGenderFragment::class.java to {
                it.tap(R.id.clRegistrationChooseGenderFemaleContainer); it.tap(R.id.tvRegistrationChooseGenderNext)
            },
            RegistrationAgeRangeFragment::class.java to {
                it.findViewById<ViewGroup>(R.id.clRegistrationChooseGenderButtonsContainer).getChildAt(1).performClick()
                it.tap(R.id.tvRegistrationAgeRangeNext)
            },
            RegistrationHelpFragment::class.java to { it.tap(R.id.tvRegistrationNextButton) },
            RegistrationReasonsFragment::class.java to {
                val list = it.findViewById<RecyclerView>(R.id.rvExp)
                check(waitUntil { list.childCount > 0 })
                list.getChildAt(0).performClick()
                check(waitUntil { list.childCount > 2 })
                list.getChildAt(1).tap(R.id.llClick); list.getChildAt(2).tap(R.id.llClick)
                it.tap(R.id.tvBtnReasonsNext)
            },
            RegistrationExpectedUsageFragment::class.java to { it.tap(R.id.tvBtnExpectedUsageNext) })
        for ((step, act) in steps) {
            check(waitUntil { step.isInstance(screen(activity)) }) { "no ${step.simpleName}: " + describe(activity) }
            if (step == until) return
            act(screen(activity)!!.requireView())
        }
        check(waitUntil { activity.supportFragmentManager.fragments.any { it is BettorTimeFlowFragment } }) { describe(activity) }
    }

    /**
     * Answers what startup asks on the way to the main tabs, as a person would: allows each permission the app asks
     * for, enters [pin] on the PIN dialog, and declines the trial's offer to register an e-mail. Returns the main tabs
     * once resumed.
     */
    fun throughStartup(activity: FragmentActivity, pin: String? = null): MainTabsFragment {
        val answered = mutableSetOf<Fragment>()
        var tabs: MainTabsFragment? = null
        check(waitUntil(15000) {
            val shown = screen(activity)
            if (shown != null && answered.add(shown)) when (shown) {
                is CustomPermissionDialog -> allow(activity, shown)
                is AuthenticationDialog -> enterPin(shown.requireView(), checkNotNull(pin) { "startup asks for a PIN" })
                is ConvertAnonymousUserDialog -> shown.requireView().findViewById<View>(R.id.tvDialogCancelButton).performClick()
            }
            tabs = activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
                .filterIsInstance<MainTabsFragment>().firstOrNull { it.isResumed }
            tabs != null
        }) { describe(activity) }
        return tabs!!
    }

    /** Taps the digits on the PIN pad of an authentication dialog's [view]. */
    fun enterPin(view: View, pin: String) {
        val pad = view.findViewById<ViewGroup>(R.id.pcvPin)
        pin.forEach { d -> (0 until pad.childCount).map { pad.getChildAt(it) as TextView }.first { it.text == "$d" }.performClick() }
    }

    /** Taps Allow on a permission dialog and gives the permission in the system settings the app opens. */
    private fun allow(activity: FragmentActivity, dialog: CustomPermissionDialog) {
        dialog.requireView().findViewById<View>(R.id.tvCommonDialogSubmit).performClick()
        val settings = shadowOf(activity).nextStartedActivityForResult.intent
        val app = RuntimeEnvironment.getApplication()
        when (settings.action) {
            Settings.ACTION_USAGE_ACCESS_SETTINGS -> grantUsageAccess()
            Settings.ACTION_MANAGE_OVERLAY_PERMISSION -> ShadowSettings.setCanDrawOverlays(true)
            Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS ->
                shadowOf(app.getSystemService(PowerManager::class.java)).setIgnoringBatteryOptimizations(app.packageName, true)
        }
        shadowOf(activity).receiveResult(settings, Activity.RESULT_CANCELED, null)
    }

    /** What the person does in the system's usage-access settings. */
    fun grantUsageAccess() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.getSystemService(AppOpsManager::class.java))
            .setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.packageName, AppOpsManager.MODE_ALLOWED)
    }

    /** What Prefetch waits for, given beforehand in the system settings: usage access (unless not), overlay, battery-optimisation exemption. */
    fun grantPermissions(usageAccess: Boolean = true) {
        val app = RuntimeEnvironment.getApplication()
        if (usageAccess) grantUsageAccess()
        ShadowSettings.setCanDrawOverlays(true)
        shadowOf(app.getSystemService(PowerManager::class.java)).setIgnoringBatteryOptimizations(app.packageName, true)
    }

    /** Installs a launchable app with an icon, as a person would from the store. */
    fun install(pkg: String, label: String) {
        val app = RuntimeEnvironment.getApplication()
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

    /** Installs a browser that opens web links. */
    fun installBrowser() {
        val browser = ComponentName("org.example.browser", "org.example.browser.Browser")
        val pm = shadowOf(RuntimeEnvironment.getApplication().packageManager)
        pm.addActivityIfNotPresent(browser)
        pm.addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW)
            .apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("http"); addDataScheme("https") })
    }

    /** The apps Room holds (read from the table: the repository hands out its in-memory cache, which later writes clear). */
    fun roomApps() = Toothpick.openScope("server scope").getInstance(Database::class.java).appsDao.get()
        .subscribeOn(Schedulers.io()).blockingGet().map { it.app }

    private var network: NetworkInfo? = null

    /** The device loses (or gets back) its network; no broadcast tells the app. */
    fun offline(off: Boolean) {
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        if (off) network = connectivity.activeNetworkInfo
        shadowOf(connectivity).setActiveNetworkInfo(if (off) null else network)
    }
}
