/*
 * Shows two side-by-side gender cards built from the same child layout and sends the chosen Gender
 * to the presenter. The presenter answers with setGender, which activates one card with its icon
 * and title and deactivates the other. It also calls setNextEnabled for the next button. Toolbar
 * navigation and back presses both go to the presenter's back handler.
 */
package com.zenratec.bettor_time.ui.registration

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.zenratec.bettor_time.R
import com.zenratec.bettor_time.entities.Gender
import com.zenratec.bettor_time.extensions.drawEqualWidthView
import com.zenratec.bettor_time.presentation.registration.choosegender.RegistrationChooseGenderPresenter
import com.zenratec.bettor_time.presentation.registration.choosegender.RegistrationChooseGenderView
import com.zenratec.bettor_time.ui.global.BaseFragment
import com.zenratec.bettor_time.ui.global.FragmentBackButtonListener
import kotlinx.android.synthetic.main.fragment_registration_choose_gender.*
import moxy.ktx.moxyPresenter

class RegistrationChooseGenderFragment : BaseFragment(), RegistrationChooseGenderView,
        FragmentBackButtonListener {

  override val layoutRes: Int = R.layout.fragment_registration_choose_gender

  private val presenter by moxyPresenter {
    scope.getInstance(RegistrationChooseGenderPresenter::class.java)
  }

  override fun onBackPressed() {
    presenter.onBackPressed()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    val female = clRegistrationChooseGenderFemaleContainer
    // Both cards get the same paddings and are sized as two equal-width columns.
    female.drawEqualWidthView(startPadding = R.dimen.size_2, endPadding = R.dimen.size_2, 2)
    val male = clRegistrationChooseGenderMaleContainer
    male.drawEqualWidthView(startPadding = R.dimen.size_2, endPadding = R.dimen.size_2, 2)
    // Each card holds views with the same ids, so lookups are made on the card itself, not the
    // fragment, to reach that card's own icon and title.
    female.findViewById<ImageView>(R.id.ivRegistrationChooseGenderIcon).setImageDrawable(
      ContextCompat.getDrawable(
        view.context,
        R.drawable.ic_female
      )
    )
    male.findViewById<ImageView>(R.id.ivRegistrationChooseGenderIcon).setImageDrawable(
      ContextCompat.getDrawable(
        view.context,
        R.drawable.ic_male
      )
    )
    female.findViewById<TextView>(R.id.tvRegistrationChooseGenderTitle).text = resources.getString(R.string.female)
    male.findViewById<TextView>(R.id.tvRegistrationChooseGenderTitle).text = resources.getString(R.string.male)
    // Clicks only report the choice; the highlight changes when the presenter calls setGender.
    male.setOnClickListener { presenter.onGenderSelected(Gender.MALE) }
    female.setOnClickListener { presenter.onGenderSelected(Gender.FEMALE) }
    tbGenderToolbar.setNavigationOnClickListener {
      presenter.onBackPressed()
    }
    tvRegistrationChooseGenderNext.setOnClickListener {
      presenter.onNextPressed()
    }
  }

  override fun setGender(gender: Gender) {
    // Any value other than MALE activates the female card, so exactly one card is activated after
    // each call.
    val isMale = gender == Gender.MALE
    clRegistrationChooseGenderMaleContainer.isActivated = isMale
    // The icon and title are activated together with their card so all three show the same
    // selected state.
    clRegistrationChooseGenderMaleContainer.findViewById<ImageView>(R.id.ivRegistrationChooseGenderIcon).isActivated = isMale
    clRegistrationChooseGenderMaleContainer.findViewById<TextView>(R.id.tvRegistrationChooseGenderTitle).isActivated = isMale
    clRegistrationChooseGenderFemaleContainer.isActivated = !isMale
    clRegistrationChooseGenderFemaleContainer.findViewById<ImageView>(R.id.ivRegistrationChooseGenderIcon).isActivated = !isMale
    clRegistrationChooseGenderFemaleContainer.findViewById<TextView>(R.id.tvRegistrationChooseGenderTitle).isActivated = !isMale
  }

  override fun setNextEnabled(enabled: Boolean) {
    tvRegistrationChooseGenderNext.isEnabled = enabled
  }

}
