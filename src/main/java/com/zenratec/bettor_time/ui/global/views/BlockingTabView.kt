/*
 * Compound tab view that inflates a layout holding a label, an icon and a mode indicator. It fills
 * the label and icon from XML attributes and hides the indicator at creation. Callers then drive
 * it through setState, where each state value toggles a different property: clickability,
 * selection, or the indicator's visibility.
 */
package com.zenratec.bettor_time.ui.global.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.zenratec.bettor_time.R
import com.zenratec.bettor_time.extensions.visible
import com.zenratec.bettor_time.ui.bettor_time.tabs.blocking.BlockingModeState

class BlockingTabView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context).inflate(R.layout.item_blocking_mode_tab, this)
        // Falls back to the CardBlockingTab style when neither the XML nor the theme supplies
        // values, and the TypedArray must be recycled once read.
        val a = context.theme.obtainStyledAttributes(
            attrs, R.styleable.BlockingTabView, defStyleAttr, R.style.CardBlockingTab)
        findViewById<ImageView>(R.id.ivBlockingModeDetector).visible(false)
        findViewById<TextView>(R.id.tvSchedulerTabText).text = a.getText(R.styleable.BlockingTabView_btvText)
        findViewById<ImageView>(R.id.ivSchedulerTabIcon).setImageDrawable(a.getDrawable(R.styleable.BlockingTabView_btvIcon))
        a.recycle()
    }

    fun setState(blockingModeState: BlockingModeState, isOn: Boolean) {
        when(blockingModeState) {
            BlockingModeState.CLICKABLE -> isClickable = isOn
            BlockingModeState.TAB_SELECTED -> isSelected = isOn
            BlockingModeState.MODE_SELECTED -> {
                findViewById<ImageView>(R.id.ivBlockingModeDetector).visible(isOn)
            }
        }
    }
}
