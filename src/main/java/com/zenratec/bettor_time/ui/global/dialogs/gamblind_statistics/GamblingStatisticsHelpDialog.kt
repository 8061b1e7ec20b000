/*
 * Help dialog with a single close button, backed by a Moxy presenter taken from the Toothpick
 * scope injected in onCreate. Tapping close goes to the presenter, which calls closeDialog back to
 * dismiss the dialog.
 */
package com.zenratec.bettor_time.ui.global.dialogs.gamblind_statistics

import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import com.zenratec.bettor_time.R
import com.zenratec.bettor_time.presentation.global.dialogs.GamblingStatisticsHelpPresenter
import com.zenratec.bettor_time.presentation.global.dialogs.GamblingStatisticsHelpView
import com.zenratec.bettor_time.ui.global.BaseDialogFragment

import kotlinx.android.synthetic.main.fragment_gambling_statistics_help.*

import moxy.ktx.moxyPresenter

import toothpick.Toothpick

class GamblingStatisticsHelpDialog : BaseDialogFragment(), GamblingStatisticsHelpView {

    override val layoutRes: Int = R.layout.fragment_gambling_statistics_help

    private val presenter by moxyPresenter { scope.getInstance(GamblingStatisticsHelpPresenter::class.java) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Toothpick.inject(this, Toothpick.openScope("server scope"))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setListeners()
    }

    override fun onStart() {
        super.onStart()
        // Full width and content height. This is set in onStart because the dialog's window is
        // available then.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }


    private fun setListeners() {
        tvClose.setOnClickListener { presenter.onCloseClicked() }
    }


    /**
     * Called by the presenter, not directly by the button.
     */
    override fun closeDialog() {
        dismiss()
    }
}
