/*
 * Screen fragment that shows the anti-social layout and takes its Moxy presenter from the
 * fragment's Toothpick scope.
 */
package com.zenratec.bettor_time.ui.bettor_time

import androidx.annotation.LayoutRes
import com.zenratec.bettor_time.R
import com.zenratec.bettor_time.presentation.bettor_time.BettorTimePresenter
import com.zenratec.bettor_time.ui.global.BaseFragment
import moxy.MvpView
import moxy.ktx.moxyPresenter

class BettorTimeFragment : BaseFragment(), MvpView {

    @LayoutRes
    override val layoutRes: Int = R.layout.fragment_anti_social

    /**
     * Moxy keeps the presenter across configuration changes, so the scope lookup runs only when a
     * new presenter is needed.
     */
    private val presenter by moxyPresenter { scope.getInstance(BettorTimePresenter::class.java) }

}
