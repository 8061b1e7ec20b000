package com.zenratec.bettor_time.registration

import android.app.Activity
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.zenratec.bettor_time.AppTest
import com.zenratec.bettor_time.BuildConfig
import com.zenratec.bettor_time.Host
import com.zenratec.bettor_time.R
import com.zenratec.bettor_time.model.data.storage.Prefs
import com.zenratec.bettor_time.model.interactor.user.UserInteractor
import com.zenratec.bettor_time.presentation.global.ErrorHandler
import com.zenratec.bettor_time.presentation.registration.wizard.RegistrationWizardStep
import com.zenratec.bettor_time.toothpick.provider.ServerApiProvider
import com.zenratec.bettor_time.ui.bettor_time.BettorTimeFlowFragment
import com.zenratec.bettor_time.ui.global.ApplicationActivity
import com.zenratec.bettor_time.ui.global.ErrorDialog
import com.zenratec.bettor_time.ui.global.dialogs.CustomPermissionDialog
import com.zenratec.bettor_time.ui.registration.RegistrationAgeRangeFragment
import com.zenratec.bettor_time.ui.registration.RegistrationChooseGenderFragment
import com.zenratec.bettor_time.ui.registration.RegistrationExpectedUsageFragment
import com.zenratec.bettor_time.ui.registration.RegistrationFlowFragment
import com.zenratec.bettor_time.ui.registration.RegistrationGetStartedFragment
import com.zenratec.bettor_time.ui.registration.RegistrationHelpFragment
import com.zenratec.bettor_time.ui.registration.RegistrationUsageAccessFragment
import com.zenratec.bettor_time.ui.registration.reasons.RegistrationReasonsFragment
import okhttp3.Headers
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import retrofit2.HttpException
import retrofit2.Response
import toothpick.Toothpick
import java.io.IOException
import java.util.concurrent.TimeUnit

/** Jobs 1-14: the app's start, the host activity, the cross-cutting server and permission parts, launch and the registration wizard. */
class RegistrationTest : AppTest() {

    /**
     * The scope the app itself uses, so prefs is the app's own.
     */
    private val server get() = Toothpick.openScope("server scope")
    private val prefs get() = server.getInstance(Prefs::class.java)

    private fun ApplicationActivity.at(screen: Class<*>) = Host.waitUntil { screen.isInstance(Host.screen(this)) }
    private fun ApplicationActivity.view(id: Int): View = Host.screen(this)!!.requireView().findViewById(id)
    /**
     * Host.describe writes one "text: ...\n" line per text, so only a whole text matches.
     */
    private fun ApplicationActivity.sees(text: String) = Host.describe(this).contains("text: $text\n")
    private fun ApplicationActivity.flow() =
        supportFragmentManager.fragments.filterIsInstance<RegistrationFlowFragment>().single()

    /** The profile the backend holds for this device's user, read by a second client with a new login. */
    private fun serverProfile() = Host.api("POST", "api/access_personal_account/", form = mapOf("device_id" to Host.deviceId))
        .let { login -> login to Host.api("GET", "api/user/", login.get("token").asString).getAsJsonObject("user") }

    /**
     * Jobs 1 and 2: the Application opens the DI scopes and the launcher activity hosts the registration flow, whose
     * first screen a new user sees; back from it leaves the app, a restart intent opens the main flow.
     */
    @Test
    fun activityHostsTheFlowsAndForwardsBack() {
        val activity = launch()
        assertTrue(activity.at(RegistrationGetStartedFragment::class.java))
        // A restart intent to the running activity swaps in the main flow.
        controller.newIntent(ApplicationActivity.getRestartIntent(activity))
        assertTrue(Host.waitUntil { activity.supportFragmentManager.fragments.any { it is BettorTimeFlowFragment } })

        // The second launch has still registered nothing, so it starts at get-started again.
        val second = launch()
        assertTrue(second.at(RegistrationGetStartedFragment::class.java))
        second.onBackPressed()
        assertTrue(Host.waitUntil { second.isFinishing })
    }

    /** Job 3: every call carries the stored token, and the account's language once an account is stored. */
    @Test
    fun callsCarryTokenAndLanguage() {
        val seen = mutableListOf<Headers>()
        // A network interceptor sees the headers as sent, after the app's interceptors have added
        // theirs.
        val client = server.getInstance(OkHttpClient::class.java).newBuilder()
            .addNetworkInterceptor { chain -> seen += chain.request().headers(); chain.proceed(chain.request()) }.build()
        // This is a separate API built on the app's client, so only this test's calls are
        // recorded.
        val api = ServerApiProvider(client, server.getInstance(Gson::class.java), BuildConfig.SERVER_URL).get()
        fun call() = api.getReasons().test().awaitDone(5, TimeUnit.SECONDS)
        // Before launch no token is stored, so the call is rejected with no Authorization header.
        call().assertError { it is HttpException && it.code() == 401 }
        assertNull(seen.last()["Authorization"])

        // Launch logs the device in and stores a token.
        val activity = launch()
        assertTrue(activity.at(RegistrationGetStartedFragment::class.java))
        call().assertComplete()
        assertEquals("Token ${prefs.token}", seen.last()["Authorization"])
        // No account is stored yet, so no language header is sent.
        assertNull(seen.last()["Accept-Language"])

        // Syncing stores the account, which brings in its language.
        val sync = server.getInstance(UserInteractor::class.java).syncAccount().test()
        assertTrue(Host.waitUntil { sync.valueCount() == 1 })
        call().assertComplete()
        assertEquals("Token ${prefs.token}", seen.last()["Authorization"])
        assertEquals("en", seen.last()["Accept-Language"])
    }

    /** Job 4: a 401 on submitting the wizard shows the authorization dialog; its OK logs out and starts over as a new user. */
    @Test
    fun unauthorizedSubmitForcesLogout() {
        val activity = launch()
        Host.registerThroughWizard(activity, until = RegistrationExpectedUsageFragment::class.java)
        val oldToken = prefs.token!!
        Host.api("DELETE", "api/user/delete/", oldToken) // the account is deleted elsewhere: the token is no longer valid
        activity.view(R.id.tvBtnExpectedUsageNext).performClick()
        assertTrue(Host.waitUntil { Host.screen(activity) is ErrorDialog })
        assertTrue(activity.sees("Authorization error"))
        Host.screen(activity)!!.requireView().findViewById<View>(R.id.tvChangeAppModeSubmit).performClick()
        assertTrue(activity.at(RegistrationGetStartedFragment::class.java))
        // Starting over logged in as a new user with a new token.
        assertTrue(prefs.token != null && prefs.token != oldToken)
    }

    /** Job 4: a 400 shows the server's message; here the device has no ANDROID_ID to log in with. */
    @Test
    fun badRequestShowsTheServersMessage() {
        // With an empty ANDROID_ID the login goes without a device id, and the server answers 400.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "")
        val activity = launch()
        assertTrue(Host.waitUntil { Host.screen(activity) is ErrorDialog })
        assertTrue(activity.sees("The field device_id is required"))
    }

    /** Job 4 rules: each failure maps to its dialog; an I/O failure reads as a timeout online and as no internet offline. */
    @Test
    fun errorsMapToDialogs() {
        val handler = server.getInstance(ErrorHandler::class.java)
        // Keeps the key and message the handler passes on. The non-null assertion fails if it
        // reported nothing.
        fun dialogOf(error: Throwable): Pair<String, String?> { var r: Pair<String, String?>? = null; handler.proceed(error) { id, m -> r = id to m }; return r!! }
        fun http(code: Int, body: String) = HttpException(Response.error<Any>(code, ResponseBody.create(MediaType.parse("application/json"), body)))
        assertEquals(ErrorHandler.KEY_AUTHORIZATION_LOGOUT_DIALOG to null, dialogOf(http(401, "{}")))
        assertEquals(ErrorHandler.KEY_BAD_REQUEST_DIALOG to "Wrong", dialogOf(http(400, """{"message":"Wrong"}""")))
        // A 400 whose body is not JSON has no message to show, so the default dialog is used.
        assertEquals(ErrorHandler.KEY_DEFAULT_DIALOG to null, dialogOf(http(400, "not json")))
        assertEquals(ErrorHandler.KEY_DEFAULT_DIALOG to null, dialogOf(http(500, "{}")))
        // Online, an I/O failure reads as a timeout.
        assertEquals(ErrorHandler.KEY_SERVER_TIMEOUT_DIALOG to null, dialogOf(IOException()))
        assertEquals(ErrorHandler.KEY_TRY_AGAIN_DIALOG to null, dialogOf(IllegalStateException()))
        // Offline, the same failure reads as no internet.
        Host.offline(true)
        assertEquals(ErrorHandler.KEY_CHECK_INTERNET_DIALOG to null, dialogOf(IOException()))
    }

    /** Job 5: the permission dialog opens the system settings; coming back without the grant keeps the step, with it moves on. */
    @Test
    fun permissionRequestOpensSettingsAndRechecks() {
        val activity = launch()
        Host.registerThroughWizard(activity, until = RegistrationUsageAccessFragment::class.java)
        activity.view(R.id.tvRegistrationNextButton).performClick()
        // A second tap while the check runs must not open a second dialog.
        activity.view(R.id.tvRegistrationNextButton).performClick()
        assertTrue(Host.waitUntil { Host.screen(activity) is CustomPermissionDialog })
        assertEquals(1, Host.screen(activity)!!.parentFragmentManager.fragments.count { it is CustomPermissionDialog })
        Host.screen(activity)!!.requireView().findViewById<View>(R.id.tvCommonDialogSubmit).performClick()
        val settings = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, settings.action)
        // Coming back without the grant keeps the step.
        shadowOf(activity).receiveResult(settings, Activity.RESULT_CANCELED, null)
        // Time for any step change to happen before the screen is checked.
        Host.runLooper(300)
        assertTrue(Host.screen(activity) is RegistrationUsageAccessFragment)

        activity.view(R.id.tvRegistrationNextButton).performClick()
        assertTrue(Host.waitUntil { Host.screen(activity) is CustomPermissionDialog })
        Host.screen(activity)!!.requireView().findViewById<View>(R.id.tvCommonDialogSubmit).performClick()
        Host.grantUsageAccess()
        // The result is canceled even with the grant. The step rechecks the permission itself.
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_CANCELED, null)
        assertTrue(activity.at(RegistrationChooseGenderFragment::class.java))
    }

    /** Job 6: offline, Next on the last step sends nothing and shows the offline notice. */
    @Test
    fun offlineNoticeAndNoRequest() {
        val activity = launch()
        Host.registerThroughWizard(activity, until = RegistrationExpectedUsageFragment::class.java)
        Host.offline(true)
        activity.view(R.id.tvBtnExpectedUsageNext).performClick()
        assertTrue(Host.waitUntil { activity.sees("No internet connection") })
        // Nothing was sent, so the server still holds no personal info.
        assertFalse(serverProfile().first.get("has_personal_info").asBoolean)
    }

    /** Job 7: a registered device logs in to the main flow; the next start keeps the stored session and drops a PIN the user has no e-mail for. */
    @Test
    fun launchLogsInThenRestoresTheSession() {
        val token = Host.registerOnServer()
        // The account has a PIN and no e-mail.
        Host.api("POST", "api/user/set_pin/", token, mapOf("pin" to "1234"))
        val first = launch()
        assertTrue(Host.waitUntil { first.supportFragmentManager.fragments.any { it is BettorTimeFlowFragment } })
        val appToken = prefs.token
        assertTrue(prefs.account!!.hasPin)
        // The activity is destroyed, so the next launch builds a new one from the stored data.
        controller.pause().stop().destroy()

        val second = launch()
        assertTrue(Host.waitUntil { second.supportFragmentManager.fragments.any { it is BettorTimeFlowFragment } })
        // The same token: the stored session was reused without a new login.
        assertEquals(appToken, prefs.token)
        // A PIN without an e-mail is dropped, on the device and on the server.
        assertTrue(Host.waitUntil { !prefs.account!!.hasPin })
        assertFalse(Host.api("GET", "api/account_info/", token).get("has_pin").asBoolean)
    }

    /** Job 7: a stored session the server no longer knows shows the authorization dialog at launch; its OK logs out and starts over. */
    @Test
    fun launchWithRevokedSessionStartsOver() {
        val token = Host.registerOnServer()
        Host.api("POST", "api/user/set_pin/", token, mapOf("pin" to "1234"))
        val first = launch()
        assertTrue(Host.waitUntil { first.supportFragmentManager.fragments.any { it is BettorTimeFlowFragment } })
        controller.pause().stop().destroy()
        // The account is deleted while the app is closed, so the stored token is stale at the next
        // launch.
        Host.api("DELETE", "api/user/delete/", token)

        val activity = launch()
        assertTrue(Host.waitUntil { Host.screen(activity) is ErrorDialog } && activity.sees("Authorization error"))
        Host.screen(activity)!!.requireView().findViewById<View>(R.id.tvChangeAppModeSubmit).performClick()
        assertTrue(activity.at(RegistrationGetStartedFragment::class.java))
    }

    /** Job 8: back steps return one screen, keeping the answers; a stale step is ignored. */
    @Test
    fun wizardStepsBackAndIgnoresStaleSteps() {
        val activity = launch()
        Host.registerThroughWizard(activity, until = RegistrationHelpFragment::class.java)
        activity.onBackPressed()
        assertTrue(activity.at(RegistrationAgeRangeFragment::class.java))
        // Next is enabled because the chosen age range was kept.
        assertTrue(activity.view(R.id.tvRegistrationAgeRangeNext).isEnabled)
        activity.onBackPressed()
        assertTrue(activity.at(RegistrationChooseGenderFragment::class.java))
        // The gender chosen on the way is still marked.
        assertTrue(activity.view(R.id.clRegistrationChooseGenderFemaleContainer).isActivated)

        val wizard = activity.flow().registrationWizard
        // Neither step names the screen shown, so both are ignored.
        wizard.moveBack(RegistrationWizardStep.AGE_RANGE)
        wizard.moveNext(RegistrationWizardStep.HELP)
        // Time for the ignored steps to act if they were going to.
        Host.runLooper(300)
        assertTrue(Host.screen(activity) is RegistrationChooseGenderFragment)
        activity.onBackPressed()
        // Back from gender skips nothing and goes to usage access.
        assertTrue(activity.at(RegistrationUsageAccessFragment::class.java))
        activity.onBackPressed()
        assertTrue(activity.at(RegistrationGetStartedFragment::class.java))
    }

    /** Job 9: the get-started and help screens show their texts and advance. */
    @Test
    fun infoScreensAdvance() {
        val activity = launch()
        assertTrue(activity.at(RegistrationGetStartedFragment::class.java))
        assertTrue(activity.sees("Bettor Time"))
        Host.registerThroughWizard(activity, until = RegistrationHelpFragment::class.java)
        assertTrue(activity.sees(activity.getString(R.string.onboarding_control_title)))
        activity.view(R.id.tvRegistrationNextButton).performClick()
        assertTrue(activity.at(RegistrationReasonsFragment::class.java))
    }

    /** Job 10: with usage access already granted, Next moves on without asking. */
    @Test
    fun grantedUsageAccessMovesOn() {
        // Granted before launch, so the usage access step has nothing to ask.
        Host.grantUsageAccess()
        val activity = launch()
        Host.registerThroughWizard(activity, until = RegistrationUsageAccessFragment::class.java)
        activity.view(R.id.tvRegistrationNextButton).performClick()
        assertTrue(activity.at(RegistrationChooseGenderFragment::class.java))
    }

    /** Job 11: Next is off until a gender is chosen; the chosen card is marked. */
    @Test
    fun chooseGender() {
        val activity = launch()
        Host.registerThroughWizard(activity, until = RegistrationChooseGenderFragment::class.java)
        assertFalse(activity.view(R.id.tvRegistrationChooseGenderNext).isEnabled)
        activity.view(R.id.clRegistrationChooseGenderMaleContainer).performClick()
        assertTrue(activity.view(R.id.clRegistrationChooseGenderMaleContainer).isActivated)
        assertFalse(activity.view(R.id.clRegistrationChooseGenderFemaleContainer).isActivated)
        activity.view(R.id.tvRegistrationChooseGenderNext).performClick()
        assertTrue(activity.at(RegistrationAgeRangeFragment::class.java))
    }

    /** Job 12: Next is off until an age range is chosen; a second choice replaces the first. */
    @Test
    fun chooseAgeRange() {
        val activity = launch()
        Host.registerThroughWizard(activity, until = RegistrationAgeRangeFragment::class.java)
        val cells = activity.view(R.id.clRegistrationChooseGenderButtonsContainer) as ViewGroup
        assertFalse(activity.view(R.id.tvRegistrationAgeRangeNext).isEnabled)
        cells.getChildAt(2).performClick()
        // The second pick replaces the first. Index 0 is what the wizard stores.
        cells.getChildAt(0).performClick()
        assertTrue(cells.getChildAt(0).isActivated && !cells.getChildAt(2).isActivated)
        activity.view(R.id.tvRegistrationAgeRangeNext).performClick()
        assertTrue(activity.at(RegistrationHelpFragment::class.java))
        assertEquals(0, activity.flow().registrationWizard.getAgeRange())
    }

    /** Job 13: offline the reasons screen shows its error state; online the server's reasons list by category and picks reach the wizard. */
    @Test
    fun pickReasons() {
        val activity = launch()
        Host.registerThroughWizard(activity, until = RegistrationHelpFragment::class.java)
        // Offline before the reasons load, so the screen opens in its error state.
        Host.offline(true)
        activity.view(R.id.tvRegistrationNextButton).performClick()
        assertTrue(activity.at(RegistrationReasonsFragment::class.java))
        assertTrue(Host.waitUntil { activity.view(R.id.srlErrorContainer).isShown })
        Host.offline(false)
        // Leaving and coming back reloads the reasons, now online.
        activity.onBackPressed()
        assertTrue(activity.at(RegistrationHelpFragment::class.java))
        activity.view(R.id.tvRegistrationNextButton).performClick()
        assertTrue(activity.at(RegistrationReasonsFragment::class.java))
        val list = activity.view(R.id.rvExp) as RecyclerView
        assertTrue(Host.waitUntil { list.childCount >= 4 })
        assertTrue(activity.sees("Money") && activity.sees("Feelings"))
        // Tapping the first category row opens it to list its reasons.
        list.getChildAt(0).performClick()
        assertTrue(Host.waitUntil { activity.sees("To win money") && activity.sees("To pay off debts") })
        list.getChildAt(1).findViewById<View>(R.id.llClick).performClick()
        list.getChildAt(2).findViewById<View>(R.id.llClick).performClick()
        // Tapping row 1 again takes its pick back, leaving only the reason of row 2, whose id is
        // 2.
        list.getChildAt(1).findViewById<View>(R.id.llClick).performClick()
        activity.view(R.id.tvBtnReasonsNext).performClick()
        assertTrue(activity.at(RegistrationExpectedUsageFragment::class.java))
        assertEquals(listOf(2), activity.flow().registrationWizard.getWizardData().reasons)
    }

    /** Job 14: the whole wizard; the answers reach the server and the main flow opens. */
    @Test
    fun registerThroughTheWizard() {
        val activity = launch()
        Host.registerThroughWizard(activity)
        val (login, user) = serverProfile()
        assertTrue(login.get("has_personal_info").asBoolean)
        assertEquals("female", user.get("sex").asString)
        assertEquals(1, user.get("age").asInt)
        val stats = Host.api("GET", "api/stats/main/?gambling_days=7", login.get("token").asString)
        // The expected usage is kept in milliseconds: 600,000 ms is 10 minutes.
        assertEquals(600000, stats.get("expected_usage").asInt)
    }
}
