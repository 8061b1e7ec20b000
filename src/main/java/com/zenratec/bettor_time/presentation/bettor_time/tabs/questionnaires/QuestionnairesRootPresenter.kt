/*
 * Shows the questionnaire tab's state from the server: either a prompt to take the questionnaire
 * or the stored score with a description band. A load runs on every view attach, whenever network
 * watching reports being online, and on refresh. isLoading keeps only one request in flight, and
 * refreshMode chooses between the refresh indicator and full-screen progress. A successful score
 * is also saved to prefs, while an offline check or a failed request shows an error state. Tapping
 * the questionnaire starts its own flow.
 */
package com.zenratec.bettor_time.presentation.bettor_time.tabs.questionnaires

import com.zenratec.bettor_time.R
import com.zenratec.bettor_time.Screens
import com.zenratec.bettor_time.model.data.NetworkStateProvider
import com.zenratec.bettor_time.model.data.storage.Prefs
import com.zenratec.bettor_time.model.interactor.questionnaires.QuestionnairesInteractor
import com.zenratec.bettor_time.model.system.FlowRouter
import com.zenratec.bettor_time.model.system.ResourceManager
import com.zenratec.bettor_time.presentation.global.VisiblePresenter
import io.reactivex.disposables.Disposable

class QuestionnairesRootPresenter(
    private val router: FlowRouter,
    private val prefs: Prefs,
    private val resourceManager: ResourceManager,
    private val networkStateProvider: NetworkStateProvider,
    private val questionnairesInteractor: QuestionnairesInteractor
) : VisiblePresenter<QuestionnairesRootView>(
    resourceManager, networkStateProvider
) {

    private var networkStateDisposable: Disposable? = null

    private var isLoading = false
    /**
     * When true, the next load shows the refresh indicator instead of full-screen progress; it is
     * reset once that load terminates.
     */
    private var refreshMode = false

    private fun getQuestionnairesState() {
        // Going offline short-circuits with the same error texts used when the request fails.
        if (!networkStateProvider.checkConnection()) {
            viewState.showErrorState(
                resourceManager.getString(R.string.questionnaires_tab_error_text_no_internet),
                resourceManager.getString(R.string.questionnaires_tab_error_text_no_internet_description)
            )
            return
        }
        // Attach, reconnect and refresh can all call this, so a call made while a request is
        // running returns here.
        if (isLoading) return
        questionnairesInteractor.getQuestionnairesState()
            .doOnSubscribe {
                if (refreshMode) {
                    viewState.setRefreshing(true)
                } else {
                    viewState.showFullScreenProgress(true)
                }
                isLoading = true
            }
            .doAfterTerminate {
                if (refreshMode) {
                    viewState.setRefreshing(false)
                    refreshMode = false
                } else {
                    viewState.showFullScreenProgress(false)
                }
                isLoading = false
            }
            .subscribe({
                // A null or empty server index means there is no score yet, so the view switches
                // to its prompt state with no text.
                if (it.user.problemGamblingSeverityIndex.isNullOrEmpty()) {
                    viewState.changeQuestionnairesScreenState(true, null, null)
                } else {

                    // The index is parsed as an Int before banding; for example, "7" falls in
                    // 5..12 and gets that description, while values outside 0..29 get an empty
                    // description.
                    val index = it.user.problemGamblingSeverityIndex.toInt()
                    val descriptionIndex =
                        when (index) {
                            0 -> resourceManager.getString(R.string.questionnaires_tab_text_index_description_0)
                            in 1..4 -> resourceManager.getString(R.string.questionnaires_tab_text_index_description_1_4)
                            in 5..12 -> resourceManager.getString(R.string.questionnaires_tab_text_index_description_5_12)
                            in 13..29 -> resourceManager.getString(R.string.questionnaires_tab_text_index_description_13)
                            else -> ""
                        }
                    viewState.changeQuestionnairesScreenState(
                        false, it.user.problemGamblingSeverityIndex, descriptionIndex
                    )

                    // Caches the server's string form of the score.
                    prefs.questionnairesIndex = it.user.problemGamblingSeverityIndex
                }
            }) {
                viewState.showErrorState(
                    resourceManager.getString(R.string.questionnaires_tab_error_text_no_internet),
                    resourceManager.getString(R.string.questionnaires_tab_error_text_no_internet_description)
                )
            }
            .connect()
    }

    private fun handleError() {
        if (prefs.questionnairesIndex == null) {
            viewState.changeQuestionnairesScreenState(true, null, null)
        } else {
            val index: Int? = prefs.questionnairesIndex?.toInt()
            val string = when {
                index == null -> ""
                index == 0 -> resourceManager.getString(R.string.questionnaires_tab_text_index_description_0)
                index in 1..4 -> resourceManager.getString(R.string.questionnaires_tab_text_index_description_1_4)
                index in 5..12 -> resourceManager.getString(R.string.questionnaires_tab_text_index_description_5_12)
                index in 13..29 -> resourceManager.getString(R.string.questionnaires_tab_text_index_description_13)
                else -> ""
            }
            viewState.changeQuestionnairesScreenState(
                false, prefs.questionnairesIndex, string
            )
        }
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // Errors from the watcher are ignored; a true value, meaning online, triggers a reload.
        networkStateDisposable = networkStateProvider.observeNetworkStateChanges().subscribe({
            if (!it) viewState.showMessage(resourceManager.getString(R.string.network_offline))
            else {
                getQuestionnairesState()
            }
        }, {

        })
    }

    fun onQuestionnairesClicked() {
        router.startFlow(Screens.QuestionnairesFlow)
    }

    override fun loadData() {}

    override fun showNotConnectedMessage() {

    }

    override fun attachView(view: QuestionnairesRootView) {
        super.attachView(view)
        // Reloads on every attach, not only the first.
        getQuestionnairesState()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The network watcher lives only as long as the presenter.
        networkStateDisposable?.dispose()
    }

    fun onRefreshed() {
        // Set before loading so that doOnSubscribe picks the refresh indicator.
        refreshMode = true
        getQuestionnairesState()
    }
}
