/*
 * Fills a shared registration layout with the usage-access onboarding title, description, preview
 * image and button text, then sends every user action to a Moxy presenter. The toolbar arrow and
 * the system back button both call the presenter's onBackPressed, and the next button calls
 * onNextPressed, so this screen keeps no navigation logic of its own.
 */
package com.zenratec.bettor_time.ui.registration

import android.os.Bundle
import android.view.View
import com.zenratec.bettor_time.R
import com.zenratec.bettor_time.presentation.registration.usageaccess.AuthUsageAccessView
import com.zenratec.bettor_time.presentation.registration.usageaccess.RegistrationUsageAccessPresenter
import com.zenratec.bettor_time.ui.global.BaseFragment
import com.zenratec.bettor_time.ui.global.FragmentBackButtonListener
import kotlinx.android.synthetic.main.fragment_registration_info.*
import moxy.ktx.moxyPresenter
import toothpick.Toothpick

class RegistrationUsageAccessFragment : BaseFragment(), AuthUsageAccessView,
    FragmentBackButtonListener {

    override val layoutRes: Int = R.layout.fragment_registration_info

    /**
     * moxyPresenter creates the presenter lazily from scope and keeps the same instance across
     * view recreation, so its state outlives configuration changes.
     */
    private val presenter by moxyPresenter {
        scope.getInstance(RegistrationUsageAccessPresenter::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so that injected members are ready before the base
        // class and the presenter delegate start their setup.
        Toothpick.inject(this, Toothpick.openScope("app scope"))
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The layout is shared with other registration steps, so each text and image is set here
        // rather than in the XML.
        tvRegistrationTitle.text =
            resources.getString(R.string.onboarding_anonymous_title)
        tvRegistrationDescription.text =
            resources.getString(R.string.onboarding_usage_access_description)
        ivRegistrationPreview.setImageDrawable(
            resources.getDrawable(
                R.drawable.onboarding_screen_usage_access_new
            )
        )
        tvRegistrationNextButton.text =
            resources.getString(R.string.onboarding_usage_access_button)

        tbRegistrationToolbar.navigationIcon =
            resources.getDrawable(R.drawable.ic_back)

        tbRegistrationToolbar.setNavigationOnClickListener {
            presenter.onBackPressed()
        }

        tvRegistrationNextButton.setOnClickListener {
            presenter.onNextPressed()
        }
    }

    /**
     * The expression body returns whatever the presenter's onBackPressed returns, which keeps the
     * hardware back path the same as the toolbar arrow.
     */
    override fun onBackPressed() = presenter.onBackPressed()


}
