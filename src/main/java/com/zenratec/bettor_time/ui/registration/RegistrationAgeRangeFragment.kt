/*
 * Shows a grid of age-range cells and sends taps to the presenter. The presenter answers with
 * selectButton to move the highlight and with setNextEnabled to unlock the next step. The cell
 * list is rebuilt in onViewCreated from the container's children. A cell's position in that list
 * is the index passed to and from the presenter, so the list must be filled before selectButton
 * and setAgeButtons run.
 */
package com.zenratec.bettor_time.ui.registration

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.zenratec.bettor_time.R
import com.zenratec.bettor_time.extensions.drawSquareView
import com.zenratec.bettor_time.presentation.registration.agerange.RegistrationAgeRangePresenter
import com.zenratec.bettor_time.presentation.registration.agerange.RegistrationAgeRangeView
import com.zenratec.bettor_time.ui.global.BaseFragment
import com.zenratec.bettor_time.ui.global.FragmentBackButtonListener
import kotlinx.android.synthetic.main.fragment_registration_age_range.*
import moxy.ktx.moxyPresenter

class RegistrationAgeRangeFragment : BaseFragment(), RegistrationAgeRangeView,
        FragmentBackButtonListener {

  override val layoutRes: Int = R.layout.fragment_registration_age_range

  private val presenter by moxyPresenter {
    scope.getInstance(RegistrationAgeRangePresenter::class.java)
  }

  private val ageRangeCells: MutableList<TextView> = mutableListOf()

  override fun onBackPressed() {
    presenter.onBackPressed()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    tbAgeToolbar.setNavigationOnClickListener {
      presenter.onBackPressed()
    }
    tvRegistrationAgeRangeNext.setOnClickListener {
      presenter.onNextPressed()
    }
    // Cleared first because onViewCreated runs again whenever the view is recreated. Without this,
    // stale cells would pile up and shift every index.
    ageRangeCells.clear()
    // Every child must be a TextView or the cast throws. Cells are laid out as squares in four
    // columns.
    for (i in 0 until clRegistrationChooseGenderButtonsContainer.childCount) {
      (clRegistrationChooseGenderButtonsContainer.getChildAt(i) as TextView)
        .apply {
          drawSquareView(
            startPadding = R.dimen.size_2,
            endPadding = R.dimen.size_1,
            columns = 4
          )
          ageRangeCells.add(this)
        }
    }
  }

  override fun selectButton(index: Int, unselectIndex: Int?) {
    // For example, selectButton(2, 0) turns off cell 0 and lights cell 2. A null unselectIndex
    // means no cell was chosen yet.
    if (unselectIndex != null) ageRangeCells[unselectIndex].isActivated = false
    ageRangeCells[index].isActivated = true
  }

  override fun setAgeButtons(enabled: Boolean) {
    ageRangeCells.forEach {
      it.isActivated = false
      // Each cell is reset to not activated, and its listener reports the cell's position found
      // with indexOf.
      it.setOnClickListener { _ ->
        presenter.onAgeRangeSelected(ageRangeCells.indexOf(it))
      }
    }
  }

  override fun setNextEnabled(enabled: Boolean) {
    tvRegistrationAgeRangeNext.isEnabled = enabled
  }

}
