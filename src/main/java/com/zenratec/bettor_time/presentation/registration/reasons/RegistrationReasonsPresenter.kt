/*
 * Loads the registration reasons, groups them by category for an expandable list and collects the
 * ids of the reasons the user ticks. onFirstViewAttach starts watching network changes and runs
 * the first load, and onRefreshed reloads. Each load checks the connection and shows full-screen
 * progress while the request runs. It then either builds the categories or shows the no-internet
 * texts. answersList is shared: the tick callbacks fill it, each reload clears it, and
 * onNextClicked hands it to the wizard.
 */
package com.zenratec.bettor_time.presentation.registration.reasons

import com.zenratec.bettor_time.R
import com.zenratec.bettor_time.entities.ReasonAnswer
import com.zenratec.bettor_time.model.data.NetworkStateProvider
import com.zenratec.bettor_time.model.interactor.registration.RegistrationInteractor
import com.zenratec.bettor_time.model.system.ResourceManager
import com.zenratec.bettor_time.presentation.global.BasePresenter
import com.zenratec.bettor_time.presentation.registration.wizard.RegistrationWizard
import com.zenratec.bettor_time.presentation.registration.wizard.RegistrationWizardStep
import com.zenratec.bettor_time.ui.registration.reasons.list.Categories

import io.reactivex.disposables.Disposable
import moxy.InjectViewState

@InjectViewState
class RegistrationReasonsPresenter(
	private val registrationInteractor: RegistrationInteractor,
	private val registrationWizard: RegistrationWizard,
	private val networkStateProvider: NetworkStateProvider,
	private val resourceManager: ResourceManager
) : BasePresenter<RegistrationReasonsView>() {

	/**
	 * Disposed in onDestroy, so the network subscription does not outlive the presenter.
	 */
	private var networkStateDisposable: Disposable? = null

	private var refreshMode = false

	/**
	 * Distinct categories in the order they first appear in the last loaded list.
	 */
	private val reasonsCategories = mutableListOf<String>()
	/**
	 * Ticked reason ids in tick order. Duplicates are kept, and a reload clears the list, so
	 * earlier ticks are lost.
	 */
	private val answersList = mutableListOf<Int>()

	/**
	 * The no-connection, empty-list and failed-request cases all show the same no-internet title
	 * and description.
	 */
	private fun getReasons() {
		if (networkStateProvider.checkConnection()) {
			// doAfterTerminate runs after both success and error, so progress is always hidden
			// again.
			connect(
				registrationInteractor.getReasons()
					.doOnSubscribe { viewState.showFullScreenProgress(true) }
					.doAfterTerminate { viewState.showFullScreenProgress(false) }
					.subscribe({ it ->
						if (it.isNotEmpty()) {
							processReasonList(it)
						} else {
							// An empty result reuses the no-connection error texts
							viewState.showErrorState(resourceManager.getString(R.string.questionnaires_tab_error_text_no_internet), resourceManager.getString(R.string.questionnaires_tab_error_text_no_internet_description))
						}
					}, {
						viewState.showErrorState(resourceManager.getString(R.string.questionnaires_tab_error_text_no_internet), resourceManager.getString(R.string.questionnaires_tab_error_text_no_internet_description))
					})
			)
		} else {
			viewState.showErrorState(resourceManager.getString(R.string.questionnaires_tab_error_text_no_internet), resourceManager.getString(R.string.questionnaires_tab_error_text_no_internet_description))
		}
	}

	/**
	 * Example: [a(X), b(Y), c(X)] gives X=[a, c] and Y=[b], and c and b are marked isLastInGroup.
	 */
	private fun processReasonList(list: List<ReasonAnswer>) {
		answersList.clear()
		reasonsCategories.clear()

		val categoriesList = mutableListOf<Categories>()

		list.forEach {
			// The search keeps only the first occurrence of each category and preserves input
			// order.
			if (reasonsCategories.none { category -> category == it.category }) {
				// A reason with a null category makes !! throw here.
				reasonsCategories.add(it.category!!)
			}
		}

		reasonsCategories.forEach { categoryItem ->

			val reasonsList = mutableListOf<ReasonAnswer>()
			reasonsList.clear()

			list.forEach { reason ->
				if (reason.category == categoryItem) {
					reasonsList.add(reason)
				}
			}

			// Each category came from list, so reasonsList holds at least one item and the last
			// index is valid.
			reasonsList[reasonsList.size - 1].isLastInGroup = true

			categoriesList.add(Categories(categoryItem, reasonsList))
		}

		viewState.showArctiveReasonScreenState(true)
		viewState.initExpListReasons(categoriesList)
	}

	fun onBackPressed() {
		registrationWizard.moveBack(RegistrationWizardStep.REASONS)
	}

	override fun onFirstViewAttach() {
		super.onFirstViewAttach()
		// Going offline only shows a message. The error callback is empty, so a stream error is
		// ignored, and regaining the connection triggers no reload.
		networkStateDisposable = networkStateProvider.observeNetworkStateChanges()
			.subscribe({ isConnected ->
				if (!isConnected) {
					viewState.showMessage(resourceManager.getString(R.string.network_offline))
				}
			}, { })

		// Moxy calls onFirstViewAttach only for the first view, so the initial load runs once per
		// presenter.
		getReasons()
	}

	override fun onDestroy() {
		networkStateDisposable?.dispose()
		super.onDestroy()
	}

	/**
	 * The current answersList, which may be empty, is stored in the wizard before it moves past
	 * REASONS.
	 */
	fun onNextClicked() {
		registrationWizard.setReasons(answersList)
		registrationWizard.moveNext(RegistrationWizardStep.REASONS)
	}

	fun onRefreshed() {
		refreshMode = true
		getReasons()
	}

	/**
	 * There is no duplicate check, so ticking the same reason twice stores its id twice.
	 */
	fun reasonItemAddListClicked(reasonItem: ReasonAnswer) {
		answersList.add(reasonItem.id)
	}

	/**
	 * Only the first matching id is removed, and ids that are absent are ignored. Example: [4, 7,
	 * 4] minus 4 leaves [7, 4].
	 */
	fun reasonItemRemoveListClicked(reasonItem: ReasonAnswer) {
		val indexRemoveItem = answersList.indexOf(reasonItem.id)
		if (indexRemoveItem != -1) {
			answersList.removeAt(indexRemoveItem)
		}
	}

}
