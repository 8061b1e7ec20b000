/*
 * Shows one questionnaire question at a time with four fixed answers, and forwards taps and back
 * navigation to a QuestionnairesPresenter. That presenter drives the screen back through
 * setQuestion, the progress calls and the message calls. moxyPresenter takes the presenter from
 * the fragment's Toothpick scope, and listeners are attached in onViewCreated because the
 * synthetic view references exist only after the layout is inflated.
 */
package com.zenratec.bettor_time.ui.bettor_time.tabs.questionnaires

import android.os.Bundle
import android.view.View
import com.zenratec.bettor_time.R
import com.zenratec.bettor_time.presentation.bettor_time.tabs.questionnaires.QuestionnairesPresenter
import com.zenratec.bettor_time.presentation.bettor_time.tabs.questionnaires.QuestionnairesView
import com.zenratec.bettor_time.ui.global.BaseFragment
import kotlinx.android.synthetic.main.fragment_questionnaires.*
import moxy.ktx.moxyPresenter
import toothpick.Toothpick

class QuestionnairesFragment : BaseFragment(), QuestionnairesView {
    override val layoutRes: Int = R.layout.fragment_questionnaires

    private val presenter by moxyPresenter {
        scope.getInstance(QuestionnairesPresenter::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Toothpick.inject(this, scope)
    }

    /**
     * Answers are sent as scores 0 to 3, from Never to Almost always, so the mapping from view to
     * number lives only here.
     */
    private fun setListeners() {
        tbSettingsToolbar.setNavigationOnClickListener {
            presenter.onBackPressed()
        }
        tvNever.setOnClickListener {
            presenter.onAnswerClicked(0)
        }
        tvSometimes.setOnClickListener {
            presenter.onAnswerClicked(1)
        }
        tvMostOfTheTime.setOnClickListener {
            presenter.onAnswerClicked(2)
        }
        tvAlmostAlways.setOnClickListener {
            presenter.onAnswerClicked(3)
        }
    }

    /**
     * counter is shown exactly as passed, with no formatting in this method.
     */
    override fun setQuestion(question: String, counter: String) {
        tvCounter.text = counter
        tvQuestion.text = question
    }

    /**
     * Back presses from the system and taps on the toolbar arrow both go through
     * presenter.onBackPressed.
     */
    override fun onBackPressed() {
        presenter.onBackPressed()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setListeners()
    }

    override fun showFullScreenProgress(show: Boolean) {
        showFullScreenProgressDialog(show)
    }

    override fun showMessage(message: String) {
        showSnackMessage(message, R.dimen.size_2)
    }
}
