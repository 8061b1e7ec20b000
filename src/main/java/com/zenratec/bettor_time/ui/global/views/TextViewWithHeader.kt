/*
 * Compound view that inflates a header-plus-description layout and sets both texts from the
 * textHeaderText and textBody attributes at construction.
 */
package com.zenratec.bettor_time.ui.global.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.zenratec.bettor_time.R
import kotlinx.android.synthetic.main.item_text_view_with_header.view.*

class TextViewWithHeader @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context).inflate(R.layout.item_text_view_with_header, this)
        // Attributes are read through the theme with defStyleAttr so that a theme or style can
        // supply defaults, and the array is recycled after both reads.
        val a = context.theme.obtainStyledAttributes(
                attrs, R.styleable.TextViewWithHeader, defStyleAttr, R.style.Widget_AppCompat_AutoCompleteTextView)
        tvHeader.text = a.getText(R.styleable.TextViewWithHeader_textHeaderText)
        tvDescription.text = a.getText(R.styleable.TextViewWithHeader_textBody)
        a.recycle()
    }

}
