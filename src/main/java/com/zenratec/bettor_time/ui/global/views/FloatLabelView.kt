/*
 * Text input view that inflates its own layout, made of an inner TextInputLayout, an edit field
 * and an error label. It swaps the inner layout's background drawable to show normal, focused and
 * error looks. Typing or gaining focus switches to the focused card, and typing also clears the
 * error label. Losing focus restores the plain card. On every draw while the error label has an
 * error set, onDraw re-applies the error card and the error hint style.
 */
package com.zenratec.bettor_time.ui.global.views

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.zenratec.bettor_time.R
import com.zenratec.bettor_time.extensions.onTextChanged

class FloatLabelView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : TextInputLayout(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context).inflate(R.layout.item_float_label_view, this)
        val a = context.theme.obtainStyledAttributes(
                attrs, R.styleable.FloatLabelView, defStyleAttr, R.style.TextInputLayout)
        findViewById<TextView>(R.id.tvFloatLabelError).text = a.getText(R.styleable.FloatLabelView_flvErrorText)

        // The field is single-line by default when the attribute is absent.
        findViewById<TextInputEditText>(R.id.etFloatLabelViewText).isSingleLine =
                a.getBoolean(R.styleable.FloatLabelView_flvSingleLine, true)

        findViewById<TextInputLayout>(R.id.tilFloatLabelView)
                .background = context.getDrawable(R.drawable.card_text_input)

        findViewById<TextInputEditText>(R.id.etFloatLabelViewText).apply {
            // Any text change marks the field as focused and clears both the label's text and its
            // error, so onDraw stops painting the error state.
            onTextChanged {
                this@FloatLabelView.findViewById<TextInputLayout>(R.id.tilFloatLabelView).background =
                        context.getDrawable(R.drawable.card_dialog_edit_text_focused)
                this@FloatLabelView.findViewById<TextInputLayout>(R.id.tilFloatLabelView)
                        .setHintTextAppearance(R.style.HintText)
                this@FloatLabelView.findViewById<TextView>(R.id.tvFloatLabelError).text = null
                this@FloatLabelView.findViewById<TextView>(R.id.tvFloatLabelError).error = null
            }
        }

        // Losing focus restores the plain card even while an error is set; a later onDraw with the
        // error still present re-applies the error card.
        findViewById<TextInputEditText>(R.id.etFloatLabelViewText).setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                findViewById<TextInputLayout>(R.id.tilFloatLabelView).background =
                        context.getDrawable(R.drawable.card_dialog_edit_text_focused)
            } else {
                findViewById<TextInputLayout>(R.id.tilFloatLabelView).background =
                        context.getDrawable(R.drawable.card_text_input)
            }
        }
        a.recycle()
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        if (findViewById<TextView>(R.id.tvFloatLabelError).error != null) {
            findViewById<TextInputLayout>(R.id.tilFloatLabelView)
                    .background = context.getDrawable(R.drawable.card_dialog_edit_text_error)
            findViewById<TextInputLayout>(R.id.tilFloatLabelView)
                    .setHintTextAppearance(R.style.ErrorText)
        }
    }

    /**
     * Sets the hint on the inner layout, not on this outer TextInputLayout.
     */
    fun setHint(hint: String) {
        findViewById<TextInputLayout>(R.id.tilFloatLabelView).hint = hint
    }
}
