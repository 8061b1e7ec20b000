/*
 * Custom card view that inflates its own layout and, once in its init block, fills in the header,
 * message, icon, title colour and close-icon visibility from XML attributes. It has no setters, so
 * these values are fixed after construction. A missing header, message or icon reads as null and
 * leaves that view empty, while the title colour falls back to periwinkle_blue.
 */
package com.zenratec.bettor_time.ui.bettor_time

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.zenratec.bettor_time.R
import com.zenratec.bettor_time.extensions.visible

class InformationCard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        // With attachToRoot set to true, inflate returns this card itself, so the lookups on
        // itemView search the inflated children.
        val itemView = LayoutInflater.from(context).inflate(R.layout.item_info_card, this, true)
        // R.style.BaseTheme supplies defaults for attributes that neither the XML nor the
        // defStyleAttr style sets.
        val typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.InformationCard, defStyleAttr, R.style.BaseTheme)
        val infoCardCloseIcon = itemView.findViewById<ImageView>(R.id.ivInfoCardClose)
        // Set Closeable
        val infoCardCloseable = typedArray.getBoolean(R.styleable.InformationCard_icIsCloseable, false)
        // Visibility of the close icon follows icIsCloseable, which is false when unset.
        infoCardCloseIcon.visible(infoCardCloseable)

        // Set Header Title
        itemView.findViewById<TextView>(R.id.tvInfoCardHeader).text = typedArray
                .getText(R.styleable.InformationCard_icHeader)

        // Set Info Message
        itemView.findViewById<TextView>(R.id.tvInfoCardMessage).text = typedArray
                .getText(R.styleable.InformationCard_icMessage)

        // Set Icon
        itemView.findViewById<ImageView>(R.id.ivInfoCardIcon).setImageDrawable(typedArray
                .getDrawable(R.styleable.InformationCard_icIcon))

        // Set Title Color
        itemView.findViewById<TextView>(R.id.tvInfoCardHeader).setTextColor(typedArray
                .getColor(R.styleable.InformationCard_icTitleColor, resources.getColor(R.color.periwinkle_blue)))

        // Returns the TypedArray for reuse, so this call must come after every attribute read
        // above.
        typedArray.recycle()
    }

}
