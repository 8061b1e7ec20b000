/*
 * Runs the expected-usage step of registration. A SeekBar's position goes to the presenter, and
 * the presenter writes the counter text back through changeCounterValue. The back button, the
 * toolbar arrow, the next button and error-dialog answers are all passed to the presenter. All
 * widget setup waits until onViewCreated, because every lookup goes through requireView.
 */
package com.zenratec.bettor_time.ui.registration

import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.zenratec.bettor_time.R
import com.zenratec.bettor_time.presentation.registration.expected_usage.RegistrationExpectedUsagePresenter
import com.zenratec.bettor_time.presentation.registration.expected_usage.RegistrationExpectedUsageView
import com.zenratec.bettor_time.ui.global.BaseFragment
import com.zenratec.bettor_time.ui.global.ErrorDialog
import com.zenratec.bettor_time.ui.global.FragmentBackButtonListener
import moxy.ktx.moxyPresenter

class RegistrationExpectedUsageFragment : BaseFragment(), RegistrationExpectedUsageView,
    FragmentBackButtonListener, ErrorDialog.Listener {

    /**
     * The presenter is resolved from this fragment's DI scope and its lifecycle is handled by
     * Moxy; the view methods below are called by it, not by this fragment.
     */
    private val presenter by moxyPresenter {
        this.scope.getInstance(RegistrationExpectedUsagePresenter::class.java)
    }

    override val layoutRes: Int = R.layout.fragment_expected_usage


    /**
     * The system back press and the toolbar arrow set in setListeners both lead to this same
     * presenter call.
     */
    override fun onBackPressed() {
        presenter.onBackPressed()
    }

    /**
     * The dialog id is forwarded with the result so the presenter can tell which dialog was
     * answered.
     */
    override fun onErrorDialogSubmit(dialogId: String, result: Bundle?) {
        presenter.onErrorDialogClicked(dialogId, result)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setListeners()
    }


    override fun setDefaultValue(currentValue: Int, minValue: Int, maxValue: Int) {
    }

    override fun changeCounterValue(count: String) {
        // The TextView is looked up on each call; requireView throws if this runs while the
        // fragment has no view.
        requireView().findViewById<TextView>(R.id.tvCount).text = count
    }

    override fun showErrorDialog(dialogId: String, message: String?) {
        showErrorDialog(true, dialogId, message)
    }

    override fun showFullScreenProgress(show: Boolean) {
        showFullScreenProgressDialog(show)
    }

    override fun showMessage(message: String) {
        showSnackMessage(message, R.dimen.size_2)
    }

    /**
     * Must run only after the view exists, since every lookup here uses requireView.
     */
    private fun setListeners() {
        val toolbar = requireView().findViewById<Toolbar>(R.id.tbExpectedUsageToolbar)
        toolbar.navigationIcon =
            resources.getDrawable(R.drawable.ic_back, null)
        toolbar.setNavigationOnClickListener {
            presenter.onBackPressed()
        }

        // SeekBar.min exists only from API 26 (Oreo), hence the guard; below that the minimum
        // stays at ProgressBar's default of 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            requireView().findViewById<SeekBar>(R.id.sbHours)
                .min = 0
        }

        val seekBar = requireView().findViewById<SeekBar>(R.id.sbHours)
        // The resulting range is 0..600, with the thumb starting at 10.
        seekBar.max = 600
        seekBar.progress = 10

        requireView().findViewById<TextView>(R.id.tvBtnExpectedUsageNext).setOnClickListener {
            presenter.onNextClicked()
        }

        // The listener is attached after progress is set to 10, so that starting value is not sent
        // to the presenter. Every later change is forwarded as the raw progress, whether or not
        // the user made it, because fromUser is ignored.
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                presenter.sbChangedValue(progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {

            }
        })

    }

}
