/*
 * Shows the help step of registration. It uses the same registration-info layout as the
 * get-started screen, filled with its own title, description, image and next-button label, and
 * adds a back arrow to the toolbar. The toolbar arrow and the system back press both call
 * presenter.onBackPressed. The next button calls presenter.nextPressed. All views are found
 * through requireView, so the setup has to stay in onViewCreated or later.
 */
package com.zenratec.bettor_time.ui.registration

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.zenratec.bettor_time.R
import com.zenratec.bettor_time.presentation.registration.help.RegistrationHelpPresenter
import com.zenratec.bettor_time.presentation.registration.help.RegistrationHelpView
import com.zenratec.bettor_time.ui.global.BaseFragment
import com.zenratec.bettor_time.ui.global.FragmentBackButtonListener
import moxy.ktx.moxyPresenter

class RegistrationHelpFragment :
    BaseFragment(),
    RegistrationHelpView,
    FragmentBackButtonListener {

    /**
     * The presenter is created lazily from this fragment's DI scope and kept by Moxy.
     */
    private val presenter by moxyPresenter {
        this.scope.getInstance(RegistrationHelpPresenter::class.java)
    }

    override val layoutRes: Int = R.layout.fragment_registration_info

    override fun onBackPressed() {
        presenter.onBackPressed()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<TextView>(R.id.tvRegistrationTitle).text =
            resources.getString(R.string.onboarding_control_title)

        requireView().findViewById<TextView>(R.id.tvRegistrationDescription).text =
            resources.getString(R.string.onboarding_want_help_description)

        requireView().findViewById<ImageView>(R.id.ivRegistrationPreview)
            .setImageDrawable(resources.getDrawable(R.drawable.onboarding_screen_help_new))

        // Only the label is set here; the button's click listener is attached at the end of
        // onViewCreated.
        requireView().findViewById<TextView>(R.id.tvRegistrationNextButton).text =
            resources.getString(R.string.next_button)

        // The toolbar gets a back icon here, unlike the get-started screen; tapping it does the
        // same as the system back press.
        val toolbar = requireView().findViewById<Toolbar>(R.id.tbRegistrationToolbar)
        toolbar.navigationIcon =
            resources.getDrawable(R.drawable.ic_back)

        toolbar.setNavigationOnClickListener {
            presenter.onBackPressed()
        }

        // The button is found again by id, so it is the same view whose label was set above.
        requireView().findViewById<TextView>(R.id.tvRegistrationNextButton)
            .setOnClickListener { presenter.nextPressed() }
    }
}
