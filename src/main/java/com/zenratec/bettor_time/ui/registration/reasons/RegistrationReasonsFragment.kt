/*
 * Shows a list of reasons grouped into expandable categories, or an error panel in its place, as
 * the Moxy presenter decides. Taps on items come back through ReasonsListClickListener and go to
 * the presenter's add and remove methods. The presenter also receives swipe-to-refresh on the
 * error panel, the next button and both back paths. This fragment only switches views and forwards
 * events, so the presenter holds any state about which reasons are selected.
 */
package com.zenratec.bettor_time.ui.registration.reasons

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.zenratec.bettor_time.R
import com.zenratec.bettor_time.entities.ReasonAnswer
import com.zenratec.bettor_time.presentation.registration.reasons.RegistrationReasonsPresenter
import com.zenratec.bettor_time.presentation.registration.reasons.RegistrationReasonsView
import com.zenratec.bettor_time.ui.global.BaseFragment
import com.zenratec.bettor_time.ui.global.FragmentBackButtonListener
import com.zenratec.bettor_time.ui.registration.reasons.list.Categories
import com.zenratec.bettor_time.ui.registration.reasons.list.ExpandableRvReasonsAdapter
import com.zenratec.bettor_time.ui.registration.reasons.list.ReasonsViewHolder
import kotlinx.android.synthetic.main.fragment_reasons.*
import moxy.ktx.moxyPresenter

class RegistrationReasonsFragment : BaseFragment(), RegistrationReasonsView,
    FragmentBackButtonListener, ReasonsViewHolder.ReasonsListClickListener {
    override val layoutRes: Int = R.layout.fragment_reasons

    private val presenter by moxyPresenter {
        scope.getInstance(RegistrationReasonsPresenter::class.java)
    }

    /**
     * Stays null until initExpListReasons runs, so code that reads it before the presenter
     * supplies the categories gets null.
     */
    private var mAdapter: ExpandableRvReasonsAdapter? = null

    private fun setListeners() {
        tbRegistrationReasonsToolbar.navigationIcon =
            resources.getDrawable(R.drawable.ic_back, null)
        tbRegistrationReasonsToolbar.setNavigationOnClickListener {
            presenter.onBackPressed()
        }
        // Swipe-to-refresh is attached to the error container, so retrying is only possible while
        // the error state is visible.
        srlErrorContainer.setOnRefreshListener { presenter.onRefreshed() }
        tvBtnReasonsNext.setOnClickListener {
            presenter.onNextClicked()
        }

    }

    /**
     * Listeners are attached here, not in onCreate, because the synthetic view references exist
     * only after the layout has been inflated.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setListeners()
    }

    override fun onBackPressed() {
        presenter.onBackPressed()
    }

    override fun showFullScreenProgress(show: Boolean) {
        showFullScreenProgressDialog(show)
    }

    override fun setRefreshing(refreshing: Boolean) {
        srlErrorContainer.isRefreshing = refreshing
    }

    override fun showMessage(message: String) {
        showSnackMessage(message, R.dimen.size_2)
    }

    /**
     * The error container and the reasons list are never shown at once: this hides the list and
     * shows the error.
     */
    override fun showErrorState(title: String, description: String) {
        llContainerReasons.visibility = View.GONE
        srlErrorContainer.visibility = View.VISIBLE
        tvErrorTitle.text = title
        tvErrorDescription.text = description
    }

    /**
     * Does the reverse of showErrorState by showing the list and hiding the error panel.
     */
    override fun showArctiveReasonScreenState(active: Boolean) {
        llContainerReasons.visibility = View.VISIBLE
        srlErrorContainer.visibility = View.GONE
    }

    /**
     * Each call builds a new layout manager and adapter, so calling it again replaces the whole
     * list. The fragment passes itself as the click listener, which routes item taps to the two
     * methods below.
     */
    override fun initExpListReasons(reasonsCategories: MutableList<Categories>) {
        rvExp.layoutManager = LinearLayoutManager(activity)
        mAdapter = ExpandableRvReasonsAdapter(reasonsCategories, this)
        rvExp.adapter = mAdapter
    }

    /**
     * Passes the tapped ReasonAnswer straight to the presenter.
     */
    override fun reasonItemAddListClicked(reasonItem: ReasonAnswer) {
        presenter.reasonItemAddListClicked(reasonItem)
    }

    override fun reasonItemRemoveListClicked(reasonItem: ReasonAnswer) {
        presenter.reasonItemRemoveListClicked(reasonItem)
    }

}
