/*
 * Fills one black-list row from an App: the icon loads through Glide with default_app as
 * placeholder, and the name, the gambling label and the block button follow the App's fields. The
 * button is selected when the app is blocked and disabled while the adapter's flag is set. The
 * time line depends on blocked: a blocked app shows its blockUpdate time through the adapter's
 * date format, an unblocked one shows spentTime turned into text by Util.
 */
package com.zenratec.bettor_time.ui.bettor_time.tabs.blacklist.list

import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.zenratec.bettor_time.R
import com.zenratec.bettor_time.deprecated.util.Util
import com.zenratec.bettor_time.entities.App
import com.zenratec.bettor_time.extensions.visible
import kotlinx.android.synthetic.main.item_black_list_tab.view.*
import java.text.DateFormat
import java.util.Date

class BlackListTabViewHolder(
    private val view: View
) : RecyclerView.ViewHolder(view) {

    fun bind(app: App, dateFormat: DateFormat, isDisabled: Boolean) {
        // Glide ties the request to this ImageView, so a recycled row's earlier load is replaced
        // by this one.
        Glide
            .with(view.ivBlackListTabIcon)
            .load(app.icon)
            .apply(RequestOptions.placeholderOf(R.drawable.default_app))
            .into(view.ivBlackListTabIcon)

        view.tvBlackListTabName.text = app.appName

        view.ivBlackListTabBlock.isSelected = app.blocked
        view.ivBlackListTabBlock.isEnabled = !isDisabled

        view.tvBlackListTabGambling.visible(app.gambling)

        if (app.blocked) {
            view.ivBlackListTabBlock.setText(R.string.unblock_first_big)
            view.ivBlackListTabBlock.setTextColor(ContextCompat.getColor(view.context, R.color.white))
            // blockUpdate is read as epoch milliseconds and formatted in the formatter's time
            // zone.
            view.tvBlackListTabTime.text = dateFormat.format(Date(app.blockUpdate))
        } else {
            view.ivBlackListTabBlock.setText(R.string.block_first_big)
            view.ivBlackListTabBlock.setTextColor(ContextCompat.getColor(view.context, R.color.color_f02209))
            view.tvBlackListTabTime.text =
                view.tvBlackListTabTime.context.getString(
                    R.string.spend_time_with_placeholder,
                    Util.convertMillisecondsInString(view.tvBlackListTabTime.context, app.spentTime)
                )
        }
    }
}
