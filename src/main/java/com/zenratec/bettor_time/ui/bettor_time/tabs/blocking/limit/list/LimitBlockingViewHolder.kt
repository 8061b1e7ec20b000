/*
 * Fills one row of the limit list from an AppUsageStatistic: the app icon loaded by Glide, the app
 * name, the usage time as text, and a progress bar set from the usage percentage.
 */
package com.zenratec.bettor_time.ui.bettor_time.tabs.blocking.limit.list

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.zenratec.bettor_time.R
import com.zenratec.bettor_time.deprecated.util.Util
import com.zenratec.bettor_time.entities.AppUsageStatistic
import kotlinx.android.synthetic.main.item_with_progress_bar.view.*

class LimitBlockingViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {

    // Glide shows default_app until the icon loads. Usage is formatted by Util into
    // spend_time_with_placeholder. percent is narrowed with toInt, so a fractional value such as
    // 42.9 becomes 42.
    fun bind(item: AppUsageStatistic) {
        Glide.with(view.ivAppIcon.context)
                .load(item.icon)
                .placeholder(R.drawable.default_app)
                .into(view.ivAppIcon)
        view.tvAppName.text = item.appName
        view.tvOpensTitle.text = view.tvOpensTitle.context.getString(R.string.spend_time_with_placeholder, Util.convertMillisecondsInString(view.tvOpensTitle.context, item.usage))
        view.upbUsage.setProgress(item.percent.toInt())
    }

}
