package com.zenratec.bettor_time.settings

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.hardware.fingerprint.FingerprintManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.zenratec.bettor_time.AppTest
import com.zenratec.bettor_time.Host
import com.zenratec.bettor_time.R
import com.zenratec.bettor_time.entities.Share
import com.zenratec.bettor_time.model.data.storage.Prefs
import com.zenratec.bettor_time.model.interactor.user.UserInteractor
import com.zenratec.bettor_time.ui.bettor_time.MainTabsFragment
import com.zenratec.bettor_time.ui.global.ApplicationActivity
import com.zenratec.bettor_time.ui.global.ErrorDialog
import com.zenratec.bettor_time.ui.global.dialogs.AuthenticationDialog
import com.zenratec.bettor_time.ui.global.dialogs.CustomPermissionDialog
import com.zenratec.bettor_time.ui.global.dialogs.SelectLanguageDialog
import com.zenratec.bettor_time.ui.global.dialogs.SocialShareDialog
import com.zenratec.bettor_time.ui.registration.RegistrationGetStartedFragment
import com.zenratec.bettor_time.ui.settings.SettingsFragment
import com.zenratec.bettor_time.ui.settings.dialogs.DeletePersonalDataDialog
import com.zenratec.bettor_time.ui.settings.dialogs.EnableFingerprintDialog
import com.zenratec.bettor_time.ui.settings.dialogs.ReportDialog
import com.zenratec.bettor_time.ui.settings.dialogs.SetEmailDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricPrompt
import org.robolectric.shadows.ShadowFingerprintManager
import org.robolectric.shadows.ShadowToast
import toothpick.Toothpick
import java.time.Duration

/** Settings (jobs 34-42) and the global dialogs (44, 45), reached as a registered user does: tabs, toolbar, Settings. */
class SettingsTest : AppTest() {
    private val app get() = RuntimeEnvironment.getApplication()
    private lateinit var activity: ApplicationActivity
    private lateinit var token: String
    /**
     * A getter, so every read asks the scope again rather than keeping the instance seen when the
     * test began.
     */
    private val prefs get() = Toothpick.openScope("server scope").getInstance(Prefs::class.java)
    /** The backend serves all tests and takes an address once: each test's user has its own. */
    private val email get() = "ann.${Host.deviceId}@example.com"

    /** Registers the device (with a PIN and an e-mail address if given), grants what Prefetch waits for, starts the app: the main tabs show. */
    private fun start(pin: String?, address: String? = null): MainTabsFragment {
        // Order matters: permissions before launch; the token before the PIN and e-mail calls;
        // both set on the server before the app starts, so the app reads them at start-up.
        Host.grantPermissions()
        token = Host.registerOnServer()
        if (pin != null) Host.api("POST", "api/user/set_pin/", token, mapOf("pin" to pin))
        if (address != null) Host.api("POST", "api/user/", token, mapOf("email" to address))
        activity = launch()
        // With a PIN, start-up passes through the PIN dialog, which takes the given PIN.
        return Host.throughStartup(activity, pin)
    }

    /** Taps Settings on the main tabs' toolbar. */
    private fun openSettings(pin: String? = null, address: String? = null, tabs: MainTabsFragment = start(pin, address)): SettingsFragment {
        // Acts as a tap on the Settings menu item.
        tabs.requireView().findViewById<Toolbar>(R.id.tbMainToolbar).menu.performIdentifierAction(R.id.actionSettings, 0)
        return settings()
    }

    /** The activity on screen: a recreated one replaces the launched one. */
    private fun onScreen() = ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED).firstOrNull() as ApplicationActivity?

    /** Lets time pass on the main looper, whose clock Robolectric otherwise holds still: the app's delayed posts run. */
    private fun pass(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    private fun settings(): SettingsFragment {
        var found: SettingsFragment? = null
        assertTrue(Host.waitUntil {
            // SettingsFragment sits one level down, in a top-level fragment's child manager. Only
            // a resumed one counts, so a fragment left over from a recreated screen is never
            // returned.
            found = activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
                .filterIsInstance<SettingsFragment>().firstOrNull { it.isResumed }
            found != null
        })
        return found!!
    }

    private inline fun <reified T : Fragment> shown(parent: Fragment): T {
        var dialog: T? = null
        // Dialogs are looked up only in the parent's child manager, so they must be shown through
        // it. The failure message lists what that manager held.
        val ok = Host.waitUntil { dialog = parent.childFragmentManager.fragments.filterIsInstance<T>().firstOrNull { it.isResumed }; dialog != null }
        assertTrue(parent.childFragmentManager.fragments.toString(), ok)
        return dialog!!
    }

    private fun Fragment.gone(): Boolean = Host.waitUntil { !isAdded }

    private fun Fragment.tap(id: Int) = requireView().findViewById<View>(id).performClick()

    private fun Fragment.text(id: Int) = requireView().findViewById<TextView>(id).text.toString()

    private fun Fragment.shows(id: Int) = requireView().findViewById<View>(id).isShown

    /** Which PIN rows show: set, change, delete. */
    private fun Fragment.pinRows() = listOf(R.id.tvSettingsSetPin, R.id.tvSettingsUpdatePin, R.id.tvSettingsDeletePin).map { shows(it) }

    /**
     * Every switched row uses the same inner ids, so the lookup is scoped to the row.
     */
    private fun Fragment.switch(row: Int) = requireView().findViewById<View>(row).findViewById<SwitchCompat>(R.id.scSettingsSwitcher)

    private fun Fragment.label(row: Int) = requireView().findViewById<View>(row).findViewById<TextView>(R.id.tvSettingsTextWithSwitcher).text.toString()

    /**
     * Field ids name an included float-label view; the text goes into its inner text view.
     */
    private fun Fragment.type(field: Int, text: String) =
        requireView().findViewById<View>(field).findViewById<TextView>(R.id.etFloatLabelViewText).setText(text)

    private fun AuthenticationDialog.titleBecomes(title: String) = assertTrue(Host.waitUntil { text(R.id.tvPinTitle) == title })

    /** The backend holds [pin] as the account's PIN. */
    private fun pinIs(pin: String) = Host.api("GET", "api/account_info/", token).get("has_pin").asBoolean &&
        Host.api("POST", "api/user/check_pin/", token, mapOf("pin" to pin)).get("message").asBoolean

    /**
     * Uses the app's stored token rather than the registration token, so it reads whichever user
     * the app is signed in as.
     */
    private fun serverUser() = Host.api("GET", "api/user/", prefs.token).getAsJsonObject("user")

    /** A fingerprint sensor, with or without an enrolled finger; the install-time permission is granted. */
    private fun fingerprintSensor(enrolled: Boolean) {
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true)
        Shadow.extract<ShadowFingerprintManager>(app.getSystemService(FingerprintManager::class.java)).apply { setIsHardwareDetected(true); setHasEnrolledFingerprints(enrolled) }
        shadowOf(app).grantPermissions(Manifest.permission.USE_BIOMETRIC, Manifest.permission.USE_FINGERPRINT)
    }

    /** Job 34: settings show the version, the e-mail, the PIN rows, the stored tips choice, the fingerprint row (PIN + sensor) and offer fingerprint login. */
    @Test
    fun job34_settingsShowTheAccountState() {
        fingerprintSensor(enrolled = true)
        val settings = openSettings(pin = "1234", address = email)
        assertEquals("v.1.0.7_8", settings.text(R.id.tvSettingVersion))
        assertTrue(settings.shows(R.id.tvSettingsUserEmail) && settings.text(R.id.tvSettingsUserEmail) == email)
        // With a PIN set, "set" is hidden and "change" and "delete" show.
        assertEquals(listOf(false, true, true), settings.pinRows())
        assertTrue(settings.switch(R.id.itwsSettingsTips).isChecked)
        assertTrue(settings.requireView().findViewById<View>(R.id.itwsSettingsFingerprint).isShown)
        assertFalse(settings.switch(R.id.itwsSettingsFingerprint).isChecked)
        // With a PIN and an enrolled finger, fingerprint login is offered on opening the settings.
        shown<EnableFingerprintDialog>(settings)
        // Once the offer has shown, the stored flag is false.
        assertFalse(prefs.accountConfig!!.shouldShowFingerprintSetting)
    }

    /** Job 35: the tips switch stores the choice. */
    @Test
    fun job35_tipsSwitchIsStored() {
        val settings = openSettings()
        settings.switch(R.id.itwsSettingsTips).performClick()
        // The stored value may change after the click, so it is awaited.
        assertTrue(Host.waitUntil { !prefs.accountConfig!!.isTipsEnabled })
        assertFalse(settings.switch(R.id.itwsSettingsTips).isChecked)
    }

    /** Chooses the language at [index] in the settings' list; returns the settings of the restarted screens. */
    private fun chooseLanguage(settings: SettingsFragment, index: Int): SettingsFragment {
        settings.tap(R.id.tvSettingsSetLanguage)
        val list = shown<SelectLanguageDialog>(settings).requireView().findViewById<RecyclerView>(R.id.rvLanguageList)
        // The list fills after the dialog shows; row 0 is English and row 1 Français.
        assertTrue(Host.waitUntil { list.childCount == 2 })
        assertEquals(listOf("English", "Français"), Host.texts(list))
        list.getChildAt(index).performClick()
        // The language change recreates the activity. Keeping the launched one lets the wait tell
        // the new activity apart, and reassigning activity makes settings() search the new one.
        val launched = activity
        assertTrue(Host.waitUntil { onScreen().let { it != null && it !== launched } })
        activity = onScreen()!!
        return settings()
    }

    /** The texts of the settings' rows; the titles of the main tabs. */
    private fun SettingsFragment.texts() = listOf(R.id.tvSettingsSetLanguage, R.id.tvSettingsPrivacyPolicy, R.id.tvSettingsSupport).map { text(it) }

    private fun MainTabsFragment.titles() = requireView().findViewById<BottomNavigationView>(R.id.bnvTabs).menu.let { menu -> (0 until menu.size()).map { menu.getItem(it).title.toString() } }

    /**
     * Job 36: choosing Français updates the server and the stored locale and restarts the screens in French; Back
     * restarts the app flow; English brings the English texts back.
     */
    @Test
    fun job36_languageChangeRestartsTheScreens() {
        var settings = chooseLanguage(openSettings(), 1)
        assertEquals("fr", activity.resources.configuration.locales[0].language)
        assertEquals("fr", serverUser().get("language").asString)
        assertEquals("fr", prefs.localeCode)
        assertEquals(listOf("Langue", "Politique de confidentialité", "Assistance"), settings.texts())
        activity.onBackPressed()
        // Back from the restarted settings runs the start-up flow again.
        var tabs = Host.throughStartup(activity)
        assertEquals(listOf("Statistiques", "Graphiques", "Liste noire", "Mode de blocage", "Questionnaire"), tabs.titles())

        settings = chooseLanguage(openSettings(tabs = tabs), 0)
        assertEquals(listOf("Language", "Privacy policy", "Support"), settings.texts())
        activity.onBackPressed()
        tabs = Host.throughStartup(activity)
        assertEquals(listOf("Main stats", "Charts", "Blacklist", "Blocking mode", "Questionnaire"), tabs.titles())
    }

    /** Job 37: the privacy policy opens in the browser the device has. */
    @Test
    fun job37_privacyPolicyOpensInTheBrowser() {
        Host.installBrowser()
        val settings = openSettings()
        settings.tap(R.id.tvSettingsPrivacyPolicy)
        // Lets the click's posted work run before the started activity is read.
        Host.runLooper(200)
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals(app.getString(R.string.link_privacy_policy), intent.dataString)
    }

    /** Job 38: a support report reaches the server and its answer is shown. */
    @Test
    fun job38_supportReportIsSent() {
        val settings = openSettings()
        settings.tap(R.id.tvSettingsSupport)
        val report = shown<ReportDialog>(settings)
        report.type(R.id.etReportName, "Ann")
        report.type(R.id.etReportEmail, "ann@example.com")
        report.type(R.id.etReportFeedback, "The limit works.")
        report.tap(R.id.tvReportSubmit)
        assertTrue(report.gone())
        assertTrue(Host.waitUntil { "Thank you, Ann. Your message has been received." in Host.texts(activity.window.decorView) })
    }

    /** Job 38's rules: empty fields are refused on the form; an address the server rejects shows the server's message. */
    @Test
    fun reportRules() {
        val settings = openSettings()
        settings.tap(R.id.tvSettingsSupport)
        val report = shown<ReportDialog>(settings)
        report.type(R.id.etReportName, "Ann")
        report.tap(R.id.tvReportSubmit)
        val required = app.getString(R.string.field_required)
        fun error(field: Int) = report.requireView().findViewById<View>(field).findViewById<TextView>(R.id.tvFloatLabelError).text?.toString()
        // An empty error text counts as no error, so a field without one reads null whether the
        // view holds null or "".
        assertEquals(listOf(null, required, required), listOf(R.id.etReportName, R.id.etReportEmail, R.id.etReportFeedback).map { error(it)?.ifEmpty { null } })
        report.type(R.id.etReportEmail, "ann@example")
        report.type(R.id.etReportFeedback, "Hello")
        report.tap(R.id.tvReportSubmit)
        // A server refusal is shown in the dialog, which stays open.
        assertTrue(Host.waitUntil { "Enter a valid e-mail address" in Host.texts(report.requireView().rootView) })
        assertTrue(report.isAdded)
    }

    /** Job 39: deleting personal data deletes the user on the server, clears the app and starts as a new user. */
    @Test
    fun job39_deletePersonalDataStartsAnew() {
        val settings = openSettings()
        settings.tap(R.id.tvSettingsDeleteData)
        shown<DeletePersonalDataDialog>(settings).tap(R.id.tvChangeAppModeSubmit)
        // Deleting the data and registering anew takes longer than the usual wait.
        assertTrue(Host.waitUntil(15000) { Host.screen(activity) is RegistrationGetStartedFragment })
        // After deletion the old token is refused.
        assertEquals("Invalid or missing token", Host.api("GET", "api/user/", token).get("message").asString)
        assertNotEquals(token, prefs.token)
        assertTrue(prefs.account == null && prefs.accountConfig == null)
    }

    /**
     * Job 40: "set PIN" first asks for an e-mail, which the mailed link confirms; then a PIN is set (entered twice),
     * changed (current PIN first), entered at the next start, and removed, and the rows follow.
     */
    @Test
    fun job40_pinIsSetChangedEnteredAndRemoved() {
        var settings = openSettings()
        assertEquals(listOf(true, false, false), settings.pinRows())
        assertFalse(settings.shows(R.id.tvSettingsUserEmail))
        settings.tap(R.id.tvSettingsSetPin)
        val asked = shown<SetEmailDialog>(settings)
        // With no address on the account, the dialog asks for one. With an unconfirmed address it
        // asks for confirmation instead, as in pinRules.
        assertEquals(app.getString(R.string.dialog_send_email_before_set_pin_text), asked.text(R.id.tvDialogDescription))
        assertEquals(app.getString(R.string.new_email), asked.hint())
        asked.submit(email)
        assertTrue(asked.gone())
        assertTrue(Host.waitUntil { settings.shows(R.id.tvSettingsUserEmail) && settings.text(R.id.tvSettingsUserEmail) == email })
        // The PIN can be set only once the mailed link has confirmed the address.
        Host.openMailedLink()
        settings.tap(R.id.tvSettingsSetPin)
        var pin = shown<AuthenticationDialog>(settings)
        pin.titleBecomes("Set new PIN")
        Host.enterPin(pin.requireView(), "1234")
        pin.titleBecomes("Confirm PIN")
        Host.enterPin(pin.requireView(), "1234")
        assertTrue(pin.gone())
        assertTrue(pinIs("1234") && prefs.account!!.hasPin)
        assertTrue(Host.waitUntil { settings.pinRows() == listOf(false, true, true) })

        settings.tap(R.id.tvSettingsUpdatePin)
        // The dialog type is taken from pin's declared type.
        pin = shown(settings)
        pin.titleBecomes("Enter current PIN")
        Host.enterPin(pin.requireView(), "1234")
        pin.titleBecomes("Enter new PIN")
        Host.enterPin(pin.requireView(), "5678")
        pin.titleBecomes("Confirm PIN")
        Host.enterPin(pin.requireView(), "5678")
        assertTrue(pin.gone())

        // The app is opened again: the start-up dialog takes the new PIN.
        activity = relaunch()
        assertTrue(Host.waitUntil { Host.screen(activity) is AuthenticationDialog })
        settings = openSettings(tabs = Host.throughStartup(activity, "5678"))
        settings.tap(R.id.tvSettingsDeletePin)
        pin = shown(settings)
        Host.enterPin(pin.requireView(), "5678")
        assertTrue(pin.gone())
        // Once the PIN is removed, the server reports no PIN and the stored account agrees.
        assertFalse(pinIs("5678") || prefs.account!!.hasPin)
        assertTrue(Host.waitUntil { settings.pinRows() == listOf(true, false, false) })
    }

    /** Job 40's rules: an unchecked e-mail is to be confirmed first; a repeated PIN that differs is refused. */
    @Test
    fun pinRules() {
        val settings = openSettings(address = email)
        settings.tap(R.id.tvSettingsSetPin)
        val confirm = shown<SetEmailDialog>(settings)
        assertEquals(app.getString(R.string.dialog_confirm_email_before_set_pin_title), confirm.text(R.id.tvDialogTitle))
        // Cancelled, then confirmed through the link, so the next tap goes straight to the PIN
        // dialog.
        confirm.tap(R.id.tvDialogCancelButton)
        Host.openMailedLink()
        settings.tap(R.id.tvSettingsSetPin)
        val pin = shown<AuthenticationDialog>(settings)
        pin.titleBecomes("Set new PIN")
        Host.enterPin(pin.requireView(), "1234")
        pin.titleBecomes("Confirm PIN")
        Host.enterPin(pin.requireView(), "4321")
        assertTrue(Host.waitUntil { ShadowToast.getTextOfLatestToast() == "The PINs do not match" })
        // A mismatched confirmation stores neither PIN.
        assertFalse(pinIs("1234") || pinIs("4321"))
    }

    /**
     * Job 41: the fingerprint offer asks for the PIN and turns fingerprint login on; the prompt then unlocks the next start;
     * the switch turns it off (a cancelled PIN leaves it as stored) and on.
     */
    @Test
    fun job41_fingerprintLoginOnAndOff() {
        fingerprintSensor(enrolled = true)
        var settings = openSettings(pin = "1234", address = email)
        // This dialog's confirm button has the same id as the other confirm dialogs'.
        shown<EnableFingerprintDialog>(settings).tap(R.id.tvChangeAppModeSubmit)
        var pin = shown<AuthenticationDialog>(settings)
        Host.enterPin(pin.requireView(), "1234")
        assertTrue(pin.gone())
        assertTrue(prefs.accountConfig!!.isFingerprintEnabled)
        assertTrue(Host.waitUntil { settings.switch(R.id.itwsSettingsFingerprint).isChecked })

        activity = relaunch()
        // The biometric prompt comes up over the start-up PIN dialog, so both are awaited before
        // the prompt is answered.
        assertTrue(Host.waitUntil { Host.screen(activity) is AuthenticationDialog && ShadowBiometricPrompt.getCurrentPrompt() != null })
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        assertTrue(Host.waitUntil { Host.screen(activity) !is AuthenticationDialog })
        // No PIN is passed: the fingerprint has already unlocked the start.
        settings = openSettings(tabs = Host.throughStartup(activity))

        settings.switch(R.id.itwsSettingsFingerprint).performClick()
        pin = shown(settings)
        Host.enterPin(pin.requireView(), "1234")
        assertTrue(pin.gone())
        assertFalse(prefs.accountConfig!!.isFingerprintEnabled)
        // The row's label differs between the off state ("enable") and the on state ("login").
        assertTrue(Host.waitUntil { settings.label(R.id.itwsSettingsFingerprint) == app.getString(R.string.fingerprint_enable) })
        settings.switch(R.id.itwsSettingsFingerprint).performClick()
        pin = shown(settings)
        // Cancelling the PIN dialog leaves fingerprint login off, as stored, and the switch
        // follows.
        pin.dialog!!.cancel()
        assertTrue(pin.gone())
        assertFalse(settings.switch(R.id.itwsSettingsFingerprint).isChecked)

        // Tapping the row's label toggles the setting the same way the switch does.
        settings.requireView().findViewById<View>(R.id.itwsSettingsFingerprint).findViewById<View>(R.id.tvSettingsTextWithSwitcher).performClick()
        pin = shown(settings)
        Host.enterPin(pin.requireView(), "1234")
        assertTrue(pin.gone())
        assertTrue(prefs.accountConfig!!.isFingerprintEnabled)
        assertTrue(Host.waitUntil { settings.label(R.id.itwsSettingsFingerprint) == app.getString(R.string.fingerprint_login) })
    }

    /** The e-mail row of a user whose address is "old." + [email], tapped. */
    private fun emailDialog(): SetEmailDialog = openSettings(address = "old.$email").run { tap(R.id.clSettingsUserContainer); shown(this) }

    /** The hint of the field the person types the address in. */
    private fun SetEmailDialog.hint() = requireView().findViewById<TextView>(R.id.etFloatLabelViewText).hint?.toString()

    private fun SetEmailDialog.submit(address: String) {
        // The address is typed straight into the field before OK is tapped.
        requireView().findViewById<TextView>(R.id.etFloatLabelViewText).text = address
        tap(R.id.tvDialogOkButton)
    }

    /** Job 42: the e-mail is changed on the server and the settings say so and show it. */
    @Test
    fun job42_emailIsChanged() {
        val dialog = emailDialog()
        // The dialog was shown through the settings' child manager, so its parent fragment is the
        // settings.
        val settings = dialog.requireParentFragment()
        assertEquals(app.getString(R.string.change_email), dialog.text(R.id.tvDialogTitle))
        assertEquals(app.getString(R.string.enter_new_email), dialog.hint())
        dialog.submit(email)
        assertTrue(dialog.gone())
        assertEquals(email, serverUser().get("email").asString)
        assertTrue(Host.waitUntil { app.getString(R.string.email_changed_successfully) in Host.texts(activity.window.decorView) })
        assertTrue(Host.waitUntil { settings.text(R.id.tvSettingsUserEmail) == email })
    }

    /** Job 42's rules: empty and malformed addresses are refused in the dialog; one the server refuses shows its message. */
    @Test
    fun emailRules() {
        val dialog = emailDialog()
        dialog.submit("")
        assertEquals(app.getString(R.string.field_required), dialog.text(R.id.tvFloatLabelError))
        dialog.submit("ann@")
        assertEquals(app.getString(R.string.email_incorrect), dialog.text(R.id.tvFloatLabelError))
        // A second account from another device id takes the address first, so the server refuses
        // it for this user.
        val other = Host.api("POST", "api/access_personal_account/", form = mapOf("device_id" to "other" + Host.deviceId)).get("token").asString
        Host.api("POST", "api/user/", other, mapOf("email" to email))
        dialog.submit(email)
        assertTrue(Host.waitUntil { dialog.text(R.id.tvFloatLabelError) == "This e-mail address is already in use" })
        assertTrue(dialog.isAdded)
        // The refused change leaves the server's address as it was.
        assertEquals("old.$email", serverUser().get("email").asString)
    }

    /** Job 44: the share dialog for the server's statistics picture shares to Twitter with a tweet intent. */
    @Test
    fun job44_shareStatistics() {
        val tabs = start(pin = null)
        var share: Share? = null
        // The share comes from the server asynchronously; the wait below covers it.
        Toothpick.openScope("server scope").getInstance(UserInteractor::class.java).getShare().subscribe { result -> share = result }
        assertTrue(Host.waitUntil { share != null })
        // Shown through the tabs' child manager, so shown<SocialShareDialog>(tabs) finds it.
        SocialShareDialog.newInstance(share!!).show(tabs.childFragmentManager, "share")
        val dialog = shown<SocialShareDialog>(tabs)
        dialog.tap(R.id.tvShareTwitter)
        // Read from the application's shadow rather than the activity's.
        val tweet = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, tweet.action)
        // Spaces in the tweet text are encoded as "+". Only the prefix is compared, so anything
        // after the image address is free.
        assertTrue(tweet.dataString!!.startsWith("https://twitter.com/intent/tweet?text=My+stats+in+Bettor+Time&url=" + share!!.imageUrl))
    }

    /** Job 45: a request shows the progress dialog; an auth error shows its dialog, whose OK logs out and starts anew. */
    @Test
    fun job45_progressAndErrorDialogs() {
        val settings = openSettings()
        // Deleting the user on the server behind the app's back makes the app's next request, the
        // language change, fail with an auth error.
        Host.api("DELETE", "api/user/delete/", token)
        settings.tap(R.id.tvSettingsSetLanguage)
        shown<SelectLanguageDialog>(settings).requireView().findViewById<RecyclerView>(R.id.rvLanguageList).let {
            assertTrue(Host.waitUntil { it.childCount == 2 }); it.getChildAt(1).performClick()
        }
        // Checked right after the tap, before the failing answer arrives: the progress dialog is
        // only there while the request runs.
        assertNotNull(settings.childFragmentManager.findFragmentByTag("key progress dialog"))
        val error = shown<ErrorDialog>(settings)
        assertEquals("Authorization error", error.text(R.id.tvChangeAppModeTitle))
        // By the time the error dialog shows, the progress dialog has been removed.
        assertTrue(settings.childFragmentManager.findFragmentByTag("key progress dialog") == null)
        error.tap(R.id.tvChangeAppModeSubmit)
        // Each poll advances the main looper by 20 ms, so the app's delayed posts during logout
        // and re-registration run; without it the clock stands still and the wait times out.
        assertTrue(Host.waitUntil(15000) { pass(20); Host.screen(activity) is RegistrationGetStartedFragment })
    }

    /** Job 45's permission prompt (fingerprint with no finger enrolled): it opens the security settings; an enrolled finger turns it on. */
    @Test
    fun permissionDialog() {
        fingerprintSensor(enrolled = false)
        val settings = openSettings(pin = "1234")
        settings.switch(R.id.itwsSettingsFingerprint).performClick()
        shown<CustomPermissionDialog>(settings).tap(R.id.tvCommonDialogSubmit)
        // Opening the security settings is started for a result, and the result is what the app
        // reacts to.
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals("android.settings.SECURITY_SETTINGS", request.intent.action)
        // The finger is enrolled before the result comes back, so the app's check on return finds
        // one.
        fingerprintSensor(enrolled = true)
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, null)
        // The tap itself turns the switch on, so wait for the stored setting as well.
        assertTrue(Host.waitUntil { prefs.accountConfig!!.isFingerprintEnabled && settings.switch(R.id.itwsSettingsFingerprint).isChecked })
    }
}
