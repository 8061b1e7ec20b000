/*
 * Compound view that inflates a layout with a time value, a unit and a caption. At construction it
 * fills all three texts and the value's colour from XML attributes, using the theme and
 * defStyleAttr so that a style can supply defaults.
 */
package com.zenratec.bettor_time.ui.global.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.zenratec.bettor_time.R
import kotlinx.android.synthetic.main.item_spent_time_view.view.*

class SpentTimeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context).inflate(R.layout.item_spent_time_view, this)
        // Attributes that are not set return null text, which leaves the matching label empty.
        val ta = context.theme.obtainStyledAttributes(
            attrs, R.styleable.SpentTimeView, defStyleAttr, R.style.Widget_AppCompat_AutoCompleteTextView)
        tvSocialMedialSpentTime.text = ta.getText(R.styleable.SpentTimeView_stvTimeValue)
        tvUnitOfMeasure.text = ta.getText(R.styleable.SpentTimeView_stvMeasureUnit)
        tvSpentOnSocialMediaText.text = ta.getText(R.styleable.SpentTimeView_stvText)
        // Uses the coral colour when stvTimeColor is not set.
        tvSocialMedialSpentTime.setTextColor(ta.getColor(R.styleable.SpentTimeView_stvTimeColor, ContextCompat.getColor(context, R.color.coral)))
        ta.recycle()
    }
}
