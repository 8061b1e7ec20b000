/*
 * Shows an hours and minutes picker built from two wheels and reports the chosen pair to the
 * parent fragment, which must implement Listener. onViewCreated fills both wheels, wires the
 * buttons and registers this dialog as the change listener of each wheel, so onChanged keeps the
 * submit button's enabled state in step with them. onStart sizes the view once per created view;
 * isViewCreated tracks this and onDestroyView clears it.
 */
package com.zenratec.bettor_time.ui.global.dialogs

import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.zenratec.bettor_time.R
import com.zenratec.bettor_time.deprecated.ui.view.wheel.OnWheelChangedListener
import com.zenratec.bettor_time.deprecated.ui.view.wheel.WheelView
import com.zenratec.bettor_time.deprecated.ui.view.wheel.adapters.WheelPickerAdapter
import com.zenratec.bettor_time.ui.global.BaseDialogFragment

class SelectTimeDialog : BaseDialogFragment(), OnWheelChangedListener {

    interface Listener {

        fun onSelectTimeDialogSubmit(hours: Int, minutes: Int)
    }

    override val layoutRes = R.layout.dialog_select_time

    private lateinit var listener: Listener
    private var isViewCreated: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast throws if there is no parent fragment or it does not implement Listener, so the
        // dialog must be shown as a child of such a fragment.
        listener = parentFragment as Listener
    }

    override fun onDestroyView() {
        super.onDestroyView()
        isViewCreated = false
    }

    override fun onStart() {
        super.onStart()
        if (!isViewCreated) {
            isViewCreated = true

            activity?.let {
                view?.layoutParams?.width = getScreenWidth(it, 0.8)
            }
        }
    }

    // Submit is only enabled when the selected time is not 00:00
    override fun onChanged(wheel: WheelView, oldValue: Int, newValue: Int) {
        // Both wheels are read instead of using newValue, because the event may come from either
        // wheel; for example, hours 0 and minutes 5 enable submit.
        view?.findViewById<TextView?>(R.id.tvSelectTimeSubmit)?.isEnabled = view
                ?.findViewById<WheelView>(R.id.wvSelectTimeHours)
                ?.currentItem != 0
                || view?.findViewById<WheelView>(R.id.wvSelectTimeMinutes)
                ?.currentItem != 0
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<WheelView>(R.id.wvSelectTimeHours).addChangingListener(this)
        view.findViewById<WheelView>(R.id.wvSelectTimeMinutes).addChangingListener(this)

        view.findViewById<TextView>(R.id.tvSelectTimeCancel).setOnClickListener {
            dismiss()
        }
        view.findViewById<TextView>(R.id.tvSelectTimeSubmit).setOnClickListener {
            val hoursI = view.findViewById<WheelView>(R.id.wvSelectTimeHours).currentItem
            val minutesI = view.findViewById<WheelView>(R.id.wvSelectTimeMinutes).currentItem

            listener.onSelectTimeDialogSubmit(hoursI, minutesI)
            dismiss()
        }

        fillWheel(view.findViewById(R.id.wvSelectTimeHours), 24)
        fillWheel(view.findViewById(R.id.wvSelectTimeMinutes), 60)
    }

    private fun fillWheel(view: WheelView, maxItem: Int) {
        view.visibleItems = 3
        // Labels run from 0 to maxItem - 1, padded to two digits, so 7 shows as 07. Item index i
        // shows the number i, which lets submit pass currentItem directly as hours or minutes.
        view.viewAdapter = WheelPickerAdapter(
                activity,
                (0 until maxItem).map {
                    (if (it < 10) "0" else "") + it.toString()
                },
                R.layout.item_wheel_set_time)
    }
}
