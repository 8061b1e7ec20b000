/*
 * Fills one statistic row. It sets the name, icon, progress and a text line whose wording depends
 * on whether the item counts launches or usage time. The status label appears only for usage
 * items.
 */
package com.zenratec.bettor_time.ui.bettor_time.tabs.chart

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.zenratec.bettor_time.R
import com.zenratec.bettor_time.deprecated.util.Util
import com.zenratec.bettor_time.entities.AppLaunchesStatistic
import com.zenratec.bettor_time.entities.AppStatistic
import com.zenratec.bettor_time.entities.AppUsageStatistic
import com.zenratec.bettor_time.extensions.visible

import kotlinx.android.synthetic.main.item_with_progress_bar.view.*

class ChartViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {

    // Items of any other AppStatistic subtype change nothing, so a recycled row keeps its previous
    // values. The progress value passes through toInt(), which drops any fractional part, so 42.9
    // becomes 42. Glide shows default_app while the icon loads. The launches branch hides the
    // status label and the usage branch shows it again, because rows are reused across both types.
    fun bind(item:AppStatistic) {
        if(item is AppLaunchesStatistic) {
            view.tvAppName.text = item.appName
            Glide.with(view.ivAppIcon).load(item.icon).apply(RequestOptions.placeholderOf(R.drawable.default_app)).into(view.ivAppIcon)
            view.upbUsage.setProgress(item.percent.toInt())
            view.tvOpensTitle.text = view.tvOpensTitle.context.getString(R.string.application_open, item.launchedTimes)
            view.tvAppStatusTitle.visible(false)
        }
        else if(item is AppUsageStatistic) {
            view.tvAppName.text = item.appName
            Glide.with(view.ivAppIcon).load(item.icon).apply(RequestOptions.placeholderOf(R.drawable.default_app)).into(view.ivAppIcon)
            view.upbUsage.setProgress(item.percent.toInt())
            view.tvAppStatusTitle.visible(true)
            view.tvAppStatusTitle.text = item.usageStatus
            view.tvOpensTitle.text = view.tvOpensTitle.context.getString(R.string.spend_time_with_placeholder,
                Util.convertMillisecondsInString(view.tvOpensTitle.context,item.usage))
        }
    }

}
