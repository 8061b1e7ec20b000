/*
 * Lets the user pick a day on a wheel filled from the day_array string resource and reports the
 * chosen item index to the parent fragment, which must implement Listener. Cancel dismisses
 * without a callback, and submit passes the wheel's current item and then dismisses. The width is
 * set once per created view in onStart, and the flag is reset in onDestroyView.
 */
package com.zenratec.bettor_time.ui.global.dialogs

import android.os.Bundle
import android.view.View
import com.zenratec.bettor_time.R
import com.zenratec.bettor_time.deprecated.ui.view.wheel.adapters.WheelPickerAdapter
import com.zenratec.bettor_time.ui.global.BaseDialogFragment
import kotlinx.android.synthetic.main.dialog_select_day.*

class SelectDayDialog : BaseDialogFragment() {

    override val layoutRes: Int = R.layout.dialog_select_day

    private lateinit var listener: Listener

    private var isViewCreated = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.listener = parentFragment as Listener
    }

    override fun onDestroyView() {
        super.onDestroyView()
        isViewCreated = false
    }

    override fun onStart() {
        super.onStart()
        if (!isViewCreated) {
            isViewCreated = true
            activity?.let { activity -> (view?.layoutParams)?.width = activity.getScreenWidth(0.80) }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        tvSelectDayCancel.setOnClickListener {
            dismiss()
        }

        tvSelectDaySubmit.setOnClickListener {
            // Sends the wheel's item index rather than the day text, so the parent has to map it
            // back through the same day_array order.
            listener.onSelectDayDialogSubmit(wvSelectDay.currentItem)
            dismiss()
        }

        wvSelectDay.let {
            // The wheel shows items in the resource array's order, so the index reported on submit
            // matches a position in day_array.
            val days = it.resources.getStringArray(R.array.day_array).asList()
            it.viewAdapter = WheelPickerAdapter(it.context, days, R.layout.item_wheel)
        }
    }

    interface Listener {
        fun onSelectDayDialogSubmit(selected: Int)
    }
}
