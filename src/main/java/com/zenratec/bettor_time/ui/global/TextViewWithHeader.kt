/*
 * Compound view that inflates a header-and-description layout into this LinearLayout. It fills
 * both texts from the textHeaderText and textBody XML attributes, which it reads through a
 * TypedArray that is then recycled.
 */
package com.zenratec.bettor_time.ui.global

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.zenratec.bettor_time.R

class TextViewWithHeader @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.item_text_view_with_header, this)
        // The last argument is the default style, used when neither the XML attributes nor
        // defStyleAttr supply a value.
        val typedArray = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.TextViewWithHeader,
            defStyleAttr,
            R.style.Widget_AppCompat_AutoCompleteTextView
        )

        // A missing attribute makes getText return null, which leaves the text empty.
        view.findViewById<TextView>(R.id.tvHeader).text =
            typedArray.getText(R.styleable.TextViewWithHeader_textHeaderText)
        view.findViewById<TextView>(R.id.tvDescription).text =
            typedArray.getText(R.styleable.TextViewWithHeader_textBody)

        // Must come after all reads, because a recycled TypedArray cannot be read again.
        typedArray.recycle()
    }
}
