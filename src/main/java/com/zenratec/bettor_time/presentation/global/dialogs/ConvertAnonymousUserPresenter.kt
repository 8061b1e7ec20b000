/*
 * Validates an email typed into a dialog and either shows an error text or closes the dialog with
 * the address.
 */
package com.zenratec.bettor_time.presentation.global.dialogs

import android.util.Patterns

import com.zenratec.bettor_time.R
import com.zenratec.bettor_time.model.system.ResourceManager
import com.zenratec.bettor_time.presentation.global.BasePresenter

class ConvertAnonymousUserPresenter(
    private val resourceManager: ResourceManager
) : BasePresenter<ConvertAnonymousUserView>() {

    fun onSubmitClicked(email: String) {
        // Only a truly empty string counts as missing; whitespace-only input goes on to the
        // pattern check and fails there.
        if (email.isEmpty()) {
            viewState.setError(resourceManager.getString(R.string.field_required))
            return
        }

        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            viewState.setError(resourceManager.getString(R.string.email_incorrect))
        } else {
            viewState.closeDialog(email)
        }
    }
}
