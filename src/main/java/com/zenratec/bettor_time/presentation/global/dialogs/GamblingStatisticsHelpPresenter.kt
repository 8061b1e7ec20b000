/*
 * Presenter for the statistics help dialog; the close button is handled by sending closeDialog to
 * the view state, which queues it for any attached view.
 */
package com.zenratec.bettor_time.presentation.global.dialogs

import com.zenratec.bettor_time.model.data.NetworkStateProvider
import com.zenratec.bettor_time.model.system.ResourceManager
import com.zenratec.bettor_time.presentation.global.BasePresenter

class GamblingStatisticsHelpPresenter(
        private val resourceManager: ResourceManager,
        private val networkStateProvider: NetworkStateProvider
) : BasePresenter<GamblingStatisticsHelpView>() {

    fun onCloseClicked() {
        viewState.closeDialog()
    }

}
