/*
 * Handles share dialog actions. A click hands the share's image URL to the delegate for Facebook
 * or Twitter, and any Facebook result closes the dialog through the view state.
 */
package com.zenratec.bettor_time.presentation.global.dialogs

import com.zenratec.bettor_time.entities.Share
import com.zenratec.bettor_time.model.data.SocialDelegate
import com.zenratec.bettor_time.presentation.global.BasePresenter

class SocialSharePresenter(
    private val share: Share,
    private val delegate: SocialDelegate
) : BasePresenter<SocialShareView>() {

    fun onFacebookClicked() {
        delegate.showFacebookShare(share.imageUrl)
    }

    /**
     * Error, success and cancel are all handled the same way.
     */
    fun onFacebookError() {
        viewState.closeDialog()
    }

    fun onFacebookSuccess() {
        viewState.closeDialog()
    }

    fun onFacebookCancel() {
        viewState.closeDialog()
    }

    fun onTwitterClicked() {
        delegate.showTwitterShare(share.imageUrl)
    }

}
