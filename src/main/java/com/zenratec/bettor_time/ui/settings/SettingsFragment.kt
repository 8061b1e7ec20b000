/*
 * Settings screen acting as a Moxy view: clicks and dialog callbacks are forwarded to
 * SettingsPresenter, and the presenter calls back the set and show methods to drive visibility,
 * switch states and dialogs. Every dialog lives in childFragmentManager under a fixed tag, and
 * each show method first looks that tag up, so only one copy of each dialog can be open. The tips
 * and fingerprint rows reuse one included layout, so their inner views are always found through
 * their container. Changing language recreates the activity rather than updating views in place.
 */
package com.zenratec.bettor_time.ui.settings

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import com.google.firebase.analytics.FirebaseAnalytics
import com.zenratec.bettor_time.R
import com.zenratec.bettor_time.entities.ReportAnswer
import com.zenratec.bettor_time.extensions.visible
import com.zenratec.bettor_time.presentation.settings.SettingsPresenter
import com.zenratec.bettor_time.presentation.settings.SettingsView
import com.zenratec.bettor_time.ui.global.BaseFragment
import com.zenratec.bettor_time.ui.global.ErrorDialog
import com.zenratec.bettor_time.ui.global.FragmentBackButtonListener
import com.zenratec.bettor_time.ui.global.dialogs.AuthenticationDialog
import com.zenratec.bettor_time.ui.global.dialogs.AuthenticationDialogType
import com.zenratec.bettor_time.ui.global.dialogs.SelectLanguageDialog
import com.zenratec.bettor_time.ui.settings.dialogs.DeletePersonalDataDialog
import com.zenratec.bettor_time.ui.settings.dialogs.EnableFingerprintDialog
import com.zenratec.bettor_time.ui.settings.dialogs.ReportDialog
import com.zenratec.bettor_time.ui.settings.dialogs.SetEmailDialog
import com.zenratec.bettor_time.ui.settings.dialogs.SetEmailDialogType
import kotlinx.android.synthetic.main.fragment_setttings.*
import moxy.ktx.moxyPresenter

class SettingsFragment : BaseFragment(), SettingsView, FragmentBackButtonListener, SetEmailDialog.Listener,
    AuthenticationDialog.Listener, SelectLanguageDialog.Listener, ErrorDialog.Listener, ReportDialog.Listener,
    EnableFingerprintDialog.Listener {

    override val layoutRes: Int = R.layout.fragment_setttings

    /**
     * Moxy builds the presenter through this lambda, which resolves it from the fragment's DI
     * scope instead of constructing it here.
     */
    private val presenter: SettingsPresenter by moxyPresenter {
        scope.getInstance(SettingsPresenter::class.java)
    }

    /**
     * Tags under which dialogs are added to childFragmentManager; the show methods look these up
     * to avoid opening duplicates.
     */
    companion object {
        private const val KEY_CHANGE_APP_MODE_DIALOG = "key change app mode dialog"
        private const val KEY_SELECT_LANGUAGE_DIALOG = "select language dialog"
        private const val KEY_AUTHENTICATION_DIALOG = "key authentication dialog"
        private const val KEY_OPEN_SECURITY_SETTING_DIALOG = "key open security setting dialog"
        private const val KEY_SET_EMAIL_DIALOG = "set email dialog"
        private const val KEY_DELETE_DATA_DIALOG = "delete personal data dialog"
        private const val KEY_SET_GROUP_CODE_DIALOG = "set group code dialog"
        private const val KEY_REPORT_DIALOG = "key report dialog"
        private const val KEY_ENABLE_FINGERPRINT_DIALOG = "key enable fingerprint dialog"
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both rows share the same child ids, so each label must be looked up inside its own
        // container; the fingerprint label set here is overwritten later by setFingerprintButton.
        itwsSettingsFingerprint.findViewById<TextView>(R.id.tvSettingsTextWithSwitcher).text =
            resources.getString(R.string.fingerprint_enable)
        itwsSettingsTips.findViewById<TextView>(R.id.tvSettingsTextWithSwitcher).text =
            resources.getString(R.string.time_saving_tips)

        setUpListeners()
    }

    private fun setUpListeners() {
        tbSettingsToolbar.setNavigationOnClickListener {
            presenter.onBackPressed()
        }

        tvSettingsSetLanguage.setOnClickListener {
            presenter.onSelectLanguageClicked()
        }

        // Tapping the label goes through performClick so it follows exactly the same path as
        // tapping the switch itself.
        itwsSettingsTips.findViewById<TextView>(R.id.tvSettingsTextWithSwitcher).setOnClickListener {
            itwsSettingsTips.findViewById<SwitchCompat>(R.id.scSettingsSwitcher).performClick()
        }

        // CompoundButton.performClick flips the state before calling this listener, so isChecked
        // here is already the new value.
        itwsSettingsTips.findViewById<SwitchCompat>(R.id.scSettingsSwitcher).setOnClickListener {
            presenter.onTipsClicked(itwsSettingsTips.findViewById<SwitchCompat>(R.id.scSettingsSwitcher).isChecked)
        }

        tvSettingsSetPin.setOnClickListener {
            presenter.onSetPinClicked()
        }

        tvSettingsUpdatePin.setOnClickListener {
            presenter.onChangePinClicked()
        }

        tvSettingsDeletePin.setOnClickListener {
            presenter.onDeletePinClicked()
        }

        clSettingsUserContainer.setOnClickListener {
            presenter.onChangeEmailClicked()
        }

        // The fingerprint row is joined as the tips row; the presenter asks for the PIN and the
        // switch keeps showing the stored state until the presenter sets it.
        itwsSettingsFingerprint.findViewById<TextView>(R.id.tvSettingsTextWithSwitcher).setOnClickListener {
            itwsSettingsFingerprint.findViewById<SwitchCompat>(R.id.scSettingsSwitcher).performClick()
        }

        itwsSettingsFingerprint.findViewById<SwitchCompat>(R.id.scSettingsSwitcher).setOnClickListener {
            (it as SwitchCompat).toggle()
            presenter.onSetFingerprintClicked()
        }

        tvSettingsPrivacyPolicy.setOnClickListener {
            presenter.onPrivacyPolicyClicked()
        }

        tvSettingsDeleteData.setOnClickListener {
            presenter.onDeletePersonalDataClicked()
        }

        tvSettingsSupport.setOnClickListener {
            presenter.onReportClicked()
        }
    }

    override fun onResume() {
        super.onResume()
        // The presenter is notified on every resume, not only the first time the view is created.
        presenter.onResumed()
    }

    override fun setAnalyticsCurrentScreen(firebaseAnalytics: FirebaseAnalytics) {
        // The class's simple name is what analytics records as the screen name.
        setAnalyticsCurrentScreen(firebaseAnalytics, javaClass.simpleName)
    }

    override fun setAppVersion(version: String) {
        tvSettingVersion.text = version
    }

    /**
     * Visibility and text are set separately, so an empty email with isVisible true shows an
     * empty email row.
     */
    override fun setEmail(isVisible: Boolean, email: String) {
        tvwhSettingsUserMailHeader.visible(isVisible)
        clSettingsUserContainer.visible(isVisible)
        tvSettingsUserEmail.text = email
    }

    /**
     * Set and Update/Delete are mutually exclusive: for true, Update, Delete and their dividers
     * show and Set hides; for false, only Set shows.
     */
    override fun setPinButtons(isPinCodeExists: Boolean) {
        tvSettingsSetPin.visible(!isPinCodeExists)
        tvSettingsUpdatePin.visible(isPinCodeExists)
        vUpdatePinDivider.visible(isPinCodeExists)
        tvSettingsDeletePin.visible(isPinCodeExists)
        vDeletePinDivider.visible(isPinCodeExists)
    }

    /**
     * The row and its divider hide together; the label text follows the checked state. Setting
     * isChecked from code does not fire the switch's OnClickListener, so the presenter is not
     * called back.
     */
    override fun setFingerprintButton(isVisible: Boolean, isChecked: Boolean) {
        itwsSettingsFingerprint.visible(isVisible)
        vEnableFingerprintDivider.visible(isVisible)
        itwsSettingsFingerprint.findViewById<TextView>(R.id.tvSettingsTextWithSwitcher).text = getString(
            if (isChecked) {
                R.string.fingerprint_login
            } else {
                R.string.fingerprint_enable
            }
        )
        itwsSettingsFingerprint.findViewById<SwitchCompat>(R.id.scSettingsSwitcher).isChecked = isChecked
    }

    /**
     * Changes only the switch, leaving the label text as setFingerprintButton last set it.
     */
    override fun setFingerprintChecked(isChecked: Boolean) {
        itwsSettingsFingerprint.findViewById<SwitchCompat>(R.id.scSettingsSwitcher).isChecked = isChecked
    }

    /**
     * A second call while the dialog is still open does nothing, and its dialogType is discarded.
     */
    override fun showAuthenticationDialog(dialogType: AuthenticationDialogType) {
        val dialog = childFragmentManager.findFragmentByTag(KEY_AUTHENTICATION_DIALOG)
        if (dialog == null) {
            val newDialog = AuthenticationDialog.newInstance(dialogType)
            newDialog.show(childFragmentManager, KEY_AUTHENTICATION_DIALOG)
        }
    }

    override fun showDeleteDataDialog() {
        val dialog = childFragmentManager.findFragmentByTag(KEY_DELETE_DATA_DIALOG)
        if (dialog == null) {
            val newDialog = DeletePersonalDataDialog()
            newDialog.show(childFragmentManager, KEY_DELETE_DATA_DIALOG)
        }
    }

    /**
     * Same tag check as the other show methods, so repeated requests open a single dialog.
     */
    override fun showEnableFingerprintDialog() {
        val dialog = childFragmentManager.findFragmentByTag(KEY_ENABLE_FINGERPRINT_DIALOG)
        if (dialog == null) {
            EnableFingerprintDialog().show(childFragmentManager, KEY_ENABLE_FINGERPRINT_DIALOG)
        }
    }

    override fun showErrorDialog(dialogId: String, errorMessage: String?, payload: Bundle?) {
        showErrorDialog(true, dialogId, errorMessage, payload)
    }

    override fun showFullScreenProgress(isVisible: Boolean) {
        showFullScreenProgressDialog(isVisible)
    }

    override fun showMessage(message: String) {
        showSnackMessage(message, R.dimen.size_2)
    }

    override fun showSetEmailDialog(dialogType: SetEmailDialogType) {
        val dialog = childFragmentManager.findFragmentByTag(KEY_SET_EMAIL_DIALOG)
        if (dialog == null) {
            val newDialog = SetEmailDialog.newInstance(dialogType)
            newDialog.show(childFragmentManager, KEY_SET_EMAIL_DIALOG)
        }
    }

    override fun showReportDialog() {
        val dialog = childFragmentManager.findFragmentByTag(KEY_REPORT_DIALOG)
        if (dialog == null) {
            val newDialog = ReportDialog()
            newDialog.show(childFragmentManager, KEY_REPORT_DIALOG)
        }
    }

    /**
     * The items list is handed to the dialog only when a new one is created; an open dialog keeps
     * its earlier list.
     */
    override fun showSelectLanguageDialog(items: ArrayList<String>) {
        val dialog = childFragmentManager.findFragmentByTag(KEY_SELECT_LANGUAGE_DIALOG)
        if (dialog == null) {
            val newDialog = SelectLanguageDialog.newInstance(items)
            newDialog.show(childFragmentManager, KEY_SELECT_LANGUAGE_DIALOG)
        }
    }

    /**
     * Assigning isChecked does not trigger the click listener, so onTipsClicked is not reported
     * back to the presenter.
     */
    override fun setTipsEnabled(isChecked: Boolean) {
        itwsSettingsTips.findViewById<SwitchCompat>(R.id.scSettingsSwitcher).isChecked = isChecked
    }

    override fun changeAppLanguage() {
        // Rebuilds the activity and this fragment so every view is inflated again; when the
        // fragment is detached the safe call skips it.
        activity?.recreate()
    }

    override fun onBackPressed() {
        // Host back presses and the toolbar's navigation icon both end in the same presenter call.
        presenter.onBackPressed()
    }

    override fun onLanguageSelect(position: Int) {
        // The position the dialog reports is forwarded unchanged.
        presenter.onLanguageSelected(position)
    }

    override fun onCancel() {
        // Nothing to do
    }

    override fun onSetEmailDialogSubmit() {
        presenter.onEmailDialogSubmitClicked()
    }

    override fun onAuthenticationSubmit(type: AuthenticationDialogType) {
        // The dialog type is not forwarded; the presenter receives only the submit event.
        presenter.onAuthenticationDialogSubmitClicked()
    }

    override fun onErrorDialogSubmit(dialogId: String, payload: Bundle?) {
        // dialogId and payload are forwarded so the presenter can tell which error dialog was
        // confirmed and with what data.
        presenter.onErrorDialogSubmitClicked(dialogId, payload)
    }

    override fun onReportDialogSubmit(reportAnswer: ReportAnswer) {
        presenter.onReportDialogSubmitClicked(reportAnswer)
    }

    override fun onEnableFingerprintDialogSubmit() {
        presenter.onEnableFingerprintDialogSubmitClicked()
    }
}
