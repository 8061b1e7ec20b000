/*
 * Shows the fragment_loading_app layout and acts as the view of a PrefetchPresenter taken from the
 * fragment's scope. Resume, back presses, dialog cancels and dialog submits are all forwarded to
 * the presenter. The presenter in turn calls the show methods to open an authentication,
 * anonymous-user conversion or error dialog. Each of the first two dialogs lives in the child
 * fragment manager under a fixed tag.
 */
package com.zenratec.bettor_time.ui.bettor_time

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.zenratec.bettor_time.R
import com.zenratec.bettor_time.presentation.bettor_time.prefetch.PrefetchPresenter
import com.zenratec.bettor_time.presentation.bettor_time.prefetch.PrefetchView
import com.zenratec.bettor_time.ui.global.BaseFragment
import com.zenratec.bettor_time.ui.global.ErrorDialog
import com.zenratec.bettor_time.ui.global.FragmentBackButtonListener
import com.zenratec.bettor_time.ui.global.dialogs.AuthenticationDialog
import com.zenratec.bettor_time.ui.global.dialogs.AuthenticationDialogType
import com.zenratec.bettor_time.ui.global.dialogs.ConvertAnonymousUserDialog
import moxy.ktx.moxyPresenter
import toothpick.Toothpick

class PrefetchFragment : BaseFragment(), PrefetchView,
    ErrorDialog.Listener,
    ConvertAnonymousUserDialog.Listener,
    AuthenticationDialog.Listener,
    FragmentBackButtonListener{

    companion object {
        private const val KEY_OPEN_START_FROM_BACKGROUND_SETTING_DIALOG = "key open start from background setting dialog"
        private const val KEY_OPEN_AUTOSTART_SETTING_DIALOG = "key open autostart setting dialog"
        private const val KEY_CHECK_PIN_CODE_DIALOG = "key check pin code dialog"
        private const val KEY_CONVERT_USER_DIALOG = "key convert user dialog"
    }

    /**
     * Created lazily through Moxy from the injected scope, so it is kept across configuration
     * changes rather than rebuilt with the fragment.
     */
    private val presenter by moxyPresenter { scope.getInstance(PrefetchPresenter::class.java) }

    override val layoutRes = R.layout.fragment_loading_app

    override fun setAnalyticsCurrentScreen(firebaseAnalytics: FirebaseAnalytics) {
        setAnalyticsCurrentScreen(firebaseAnalytics, PrefetchFragment::class.java.simpleName)
    }

    override fun onResume() {
        super.onResume()
        presenter.onResumed()
    }

    /**
     * A cancelled dialog is handled exactly like a back press: both end in onBackClicked.
     */
    override fun onCancel() {
        presenter.onBackClicked()
    }

    override fun onErrorDialogSubmit(dialogId: String, data: Bundle?) {
        presenter.onErrorDialogClicked(dialogId, data)
    }

    override fun showAuthenticationDialog() {
        // The tag lookup keeps a second pin code dialog from stacking up when the presenter asks
        // again, for example on a later onResume or after the system has restored the dialog.
        if (childFragmentManager.findFragmentByTag(KEY_CHECK_PIN_CODE_DIALOG) == null) {
            AuthenticationDialog.newInstance(AuthenticationDialogType.AUTHENTICATE).show(
                childFragmentManager,
                KEY_CHECK_PIN_CODE_DIALOG
            )
        }
    }

    override fun showErrorDialog(dialogId: String, message: String?, data: Bundle?) {
        showErrorDialog(true, dialogId, message, data)
    }

    override fun showConvertAnonymousUserDialog() {
        // Same tag guard as the authentication dialog, so a repeated request does not open a
        // second conversion dialog.
        if (childFragmentManager.findFragmentByTag(KEY_CONVERT_USER_DIALOG) == null) {
            ConvertAnonymousUserDialog().show(childFragmentManager, KEY_CONVERT_USER_DIALOG)
        }
    }

    override fun onConvertAnonymousUserDialogSubmit(email: String) {
        presenter.onConvertAnonymousUserDialogSubmitClicked(email)
    }

    override fun onConvertAnonymousUserDialogCancel() {
        presenter.onConvertAnonymousUserDialogCancelClicked()
    }

    override fun onAuthenticationSubmit(type: AuthenticationDialogType) {
        presenter.onAuthenticationDialogSubmitClicked(type)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection into the "app scope" scope runs before super.onCreate, so the fragment's
        // members are filled before the base class creation steps run.
        Toothpick.inject(
            this,
            Toothpick.openScope("app scope")
        )
        super.onCreate(savedInstanceState)
    }

    override fun onBackPressed() {
        presenter.onBackClicked()
    }
}
