/*
 * Hosts the launch screen and forwards user events to its presenter. Back presses and error-dialog
 * confirmations go to the presenter, and the presenter calls back through LaunchView to show an
 * error dialog.
 */
package com.zenratec.bettor_time.ui.registration

import android.os.Bundle
import com.zenratec.bettor_time.R
import com.zenratec.bettor_time.presentation.registration.sync.LaunchPresenter
import com.zenratec.bettor_time.presentation.registration.sync.LaunchView
import com.zenratec.bettor_time.ui.global.BaseFragment
import com.zenratec.bettor_time.ui.global.ErrorDialog
import com.zenratec.bettor_time.ui.global.FragmentBackButtonListener
import moxy.ktx.moxyPresenter

class LaunchFragment : BaseFragment(), LaunchView, ErrorDialog.Listener, FragmentBackButtonListener {

    override val layoutRes: Int = R.layout.fragment_launch

    /**
     * Created lazily from the fragment's scope through Moxy, which keeps one presenter per
     * fragment while its view is recreated.
     */
    private val presenter by moxyPresenter { scope.getInstance(LaunchPresenter::class.java) }

    override fun showErrorDialog(dialogId: String, message: String?) {
        showErrorDialog(true, dialogId, message)
    }

    override fun onBackPressed() {
        presenter.onBackPressed()
    }

    override fun onErrorDialogSubmit(dialogId: String, bundle: Bundle?) {
        presenter.onErrorDialogSubmitClicked(dialogId, bundle)
    }
}
