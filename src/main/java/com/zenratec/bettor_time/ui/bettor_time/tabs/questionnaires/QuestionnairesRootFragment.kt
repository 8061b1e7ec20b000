/*
 * Shows the questionnaires tab entry screen, which switches between a content view and an error
 * view. Inside the content view, it also switches between an initial state and a state that shows
 * a count and a description. Button taps and pull-to-refresh go to a QuestionnairesRootPresenter
 * taken from the Toothpick scope, and that presenter drives what is shown through the view
 * methods. Opening the questionnaire itself is handed to the enclosing MainTabsFragment.
 */
package com.zenratec.bettor_time.ui.bettor_time.tabs.questionnaires

import android.os.Bundle
import android.view.View
import com.zenratec.bettor_time.R
import com.zenratec.bettor_time.presentation.bettor_time.tabs.questionnaires.QuestionnairesRootPresenter
import com.zenratec.bettor_time.presentation.bettor_time.tabs.questionnaires.QuestionnairesRootView
import com.zenratec.bettor_time.ui.bettor_time.MainTabsFragment
import com.zenratec.bettor_time.ui.global.BaseFragment
import kotlinx.android.synthetic.main.fragment_questionnaires_root.*
import moxy.ktx.moxyPresenter
import toothpick.Toothpick

class QuestionnairesRootFragment : BaseFragment(), QuestionnairesRootView {
    override val layoutRes: Int = R.layout.fragment_questionnaires_root

    private val presenter by moxyPresenter {
        scope.getInstance(QuestionnairesRootPresenter::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Toothpick.inject(this, scope)
    }

    /**
     * Listeners are set here rather than in onCreate because the synthetic views exist only once
     * the layout is inflated.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tvBtnQuestionnaires.setOnClickListener {
            presenter.onQuestionnairesClicked()
        }
        srlQuestionnairesRoot.setOnRefreshListener {
            presenter.onRefreshed()
        }
    }

    override fun setRefreshing(refreshing: Boolean) {
        srlQuestionnairesRoot.isRefreshing = refreshing
    }

    /**
     * Hides the content so that only the error view is visible, and
     * changeQuestionnairesScreenState reverses this. A null title or description shows empty text.
     */
    override fun showErrorState(title: String?, description: String?) {
        llContainer.visibility = View.GONE
        llErrorContainer.visibility = View.VISIBLE
        tvErrorTitle.text = title
        tvErrorDescription.text = description
    }

    override fun changeQuestionnairesScreenState(
        isInitialState: Boolean,
        count: String?,
        description: String?
    ) {
        llContainer.visibility = View.VISIBLE
        llErrorContainer.visibility = View.GONE
        // The initial state blanks the count and description, so values from an earlier result do
        // not remain in the hidden layout.
        if (isInitialState) {
            llInitialState.visibility = View.VISIBLE
            llPasseState.visibility = View.GONE
            tvCountIndex.text = ""
            tvDescriptionIndex.text = ""
            tvBtnQuestionnaires.text = getString(R.string.questionnaires_tab_btn_text_initial_state)
        } else {
            llInitialState.visibility = View.GONE
            llPasseState.visibility = View.VISIBLE
            tvCountIndex.text = count
            tvDescriptionIndex.text = description
            tvBtnQuestionnaires.text = getString(R.string.questionnaires_tab_btn_text_passe_state)
        }

    }

    /**
     * This fragment must be a child of MainTabsFragment, because the cast throws
     * ClassCastException for any other parent, including null.
     */
    override fun showQuestionnairesScreen() {
        (parentFragment as MainTabsFragment).showQuestionnairesScreen()
    }

    override fun showFullScreenProgress(show: Boolean) {
        showFullScreenProgressDialog(show)
    }

    override fun showMessage(message: String) {
        showSnackMessage(message, R.dimen.size_2)
    }
}
