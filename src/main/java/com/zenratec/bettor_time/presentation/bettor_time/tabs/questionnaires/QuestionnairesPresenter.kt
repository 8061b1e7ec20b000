/*
 * Runs a questionnaire one question at a time from a string-array resource, collecting integer
 * answers, and submits their sum when the last question is answered. questionIndex decides which
 * question the view shows. The answers list grows by one for each answered question, and going
 * back removes the answer for the question being returned to. Submission goes through the
 * interactor. On success it caches the sum in prefs and leaves the flow; on failure it drops the
 * final answer so that answer can be given again. A network watcher started on first attach
 * reports going offline, and it is disposed before each exit.
 */
package com.zenratec.bettor_time.presentation.bettor_time.tabs.questionnaires

import com.zenratec.bettor_time.R
import com.zenratec.bettor_time.model.data.NetworkStateProvider
import com.zenratec.bettor_time.model.data.storage.Prefs
import com.zenratec.bettor_time.model.interactor.questionnaires.QuestionnairesInteractor
import com.zenratec.bettor_time.model.system.FlowRouter
import com.zenratec.bettor_time.model.system.ResourceManager
import com.zenratec.bettor_time.presentation.global.ErrorHandler
import com.zenratec.bettor_time.presentation.global.VisiblePresenter
import io.reactivex.disposables.Disposable

class QuestionnairesPresenter(
    private val router: FlowRouter,
    private val prefs: Prefs,
    private val resourceManager: ResourceManager,
    private val errorHandler: ErrorHandler,
    private val networkStateProvider: NetworkStateProvider,
    private val questionnairesInteractor: QuestionnairesInteractor
) : VisiblePresenter<QuestionnairesView>(
    resourceManager, networkStateProvider
) {
    /**
     * Filled once from the resource array in startQuestionnaires; questionIndex indexes into it.
     */
    private val questions = mutableListOf<String>()
    private val answers = mutableListOf<Int>()
    private var questionIndex = 0
    private var answerIndex = 0

    private var networkStateDisposable: Disposable? = null

    /**
     * Guards sendDataToServer: it is set on subscribe and cleared in the success and error
     * callbacks, not after terminate.
     */
    private var isLoading = false

    /**
     * The score is the plain sum of the answers; for example, answers 1, 0 and 3 give 4.
     */
    private fun calculateProblemGamblingIndex(): Int {
        var summedAnswers = 0
        for (item in answers) {
            summedAnswers += item
        }
        return summedAnswers
    }

    private fun sendDataToServer() {
        if (!networkStateProvider.checkConnection()) return
        if (isLoading) return
        val questionnairesIndex = calculateProblemGamblingIndex()
        questionnairesInteractor.setQuestionnairesState(questionnairesIndex)
            .doOnSubscribe {
                viewState.showFullScreenProgress(true)
                isLoading = true
            }
            .doAfterTerminate { viewState.showFullScreenProgress(false) }
            .subscribe({
                prefs.questionnairesIndex = questionnairesIndex.toString()
                networkStateDisposable?.dispose()
                router.exit()
                isLoading = false
            }) {
                isLoading = false
                // Drops the last answer added in onAnswerClicked, so answering the final question
                // again does not leave two entries.
                answers.removeAt(answers.size - 1)
            }
            .connect()
    }

    private fun setNextQuestion() {
        questionIndex++
        answerIndex++
        setQuestion(questionIndex)
    }

    private fun setQuestion(pQuestionIndex: Int) {
        val question = questions[pQuestionIndex]
        // The position is shown one-based: index 0 of 10 questions formats with 1 and 10.
        val questionNumber = String.format(
            resourceManager.getString(R.string.questionnaires_title_text_initial_state), pQuestionIndex + 1, questions.size
        )
        viewState.setQuestion(question, questionNumber)
    }

    private fun showPreviousQuestion() {
        // After stepping back, the answer at the new index is the one given to the question now
        // shown; for example, going back from index 2 removes answers[1].
        questionIndex--
        answerIndex--
        answers.removeAt(questionIndex)
        setQuestion(questionIndex)
    }

    private fun startQuestionnaires() {

        questions.addAll(resourceManager.getStringArray(R.array.questionnaireQuestionsArray))
        setQuestion(questionIndex)
    }

    fun onAnswerClicked(answer: Int) {

        // Taps while offline are ignored on every question, not only the last.
        if (!networkStateProvider.checkConnection()) return

        if (questionIndex == questions.size - 1) {
            if (networkStateProvider.checkConnection()) {
                answers.add(answer)
                sendDataToServer()
            }
        } else {
            setNextQuestion()
            answers.add(answer)
        }
    }

    fun onBackPressed() {
        // On the first question, back leaves the flow, disposing the network watcher first.
        if (questionIndex == 0) {
            networkStateDisposable?.dispose()
            router.exit()
        } else {
            showPreviousQuestion()
        }
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // Errors from the watcher are ignored; only going offline produces a message.
        networkStateDisposable = networkStateProvider.observeNetworkStateChanges().subscribe({
            if (!it) viewState.showMessage(resourceManager.getString(R.string.network_offline))
        }, {

        })
        startQuestionnaires()
    }

    override fun loadData() {}

    override fun showNotConnectedMessage() {

    }
}
