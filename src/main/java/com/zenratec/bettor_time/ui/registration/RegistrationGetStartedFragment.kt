/*
 * Shows the opening registration screen. It reuses the shared registration-info layout and fills
 * in the title, description, preview image and next-button label in code. A tap on the next button
 * goes to presenter.onNextPressed. The system back press goes to presenter.onBackPressed, taking
 * its presenter from the fragment's scope through Moxy.
 */
package com.zenratec.bettor_time.ui.registration

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.zenratec.bettor_time.R
import com.zenratec.bettor_time.presentation.registration.getstarted.RegistrationGetStartedPresenter
import com.zenratec.bettor_time.presentation.registration.getstarted.RegistrationGetStartedView
import com.zenratec.bettor_time.ui.global.BaseFragment
import com.zenratec.bettor_time.ui.global.FragmentBackButtonListener
import moxy.ktx.moxyPresenter

class RegistrationGetStartedFragment :
    BaseFragment(),
    RegistrationGetStartedView,
    FragmentBackButtonListener {

    private val presenter by moxyPresenter {
        this.scope.getInstance(RegistrationGetStartedPresenter::class.java)
    }

    /**
     * RegistrationHelpFragment uses the same layout; only the texts and image set in onViewCreated
     * make the two screens differ.
     */
    override val layoutRes: Int = R.layout.fragment_registration_info

    override fun onBackPressed() {
        presenter.onBackPressed()
    }

    /**
     * The content is set each time a view is created, so it is applied again when the view is
     * recreated.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<TextView>(R.id.tvRegistrationTitle).text =
            resources.getString(R.string.bettor_time)

        requireView().findViewById<TextView>(R.id.tvRegistrationDescription).text =
            resources.getString(R.string.onboarding_get_started_description)

        requireView().findViewById<ImageView>(R.id.ivRegistrationPreview)
            .setImageDrawable(resources.getDrawable(R.drawable.onboarding_screen_app_info_new))

        // This screen sets up no toolbar arrow, so back is reached only through onBackPressed.
        val nextButton = requireView().findViewById<TextView>(R.id.tvRegistrationNextButton)
        nextButton.text = resources.getString(R.string.onboarding_get_started_button)
        nextButton.setOnClickListener {
            presenter.onNextPressed()
        }
    }


}
