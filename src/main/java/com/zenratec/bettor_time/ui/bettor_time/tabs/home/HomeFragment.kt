/*
 * Shows the home screen's statistics and acts as the passive view of a Moxy presenter, passing
 * clicks, pull-to-refresh and lifecycle events on to it. The presenter pushes data in through the
 * HomeView methods. setMainStatistic fans one MainStatistic out to one fill method per section,
 * and each switches between its data container and its placeholder. onViewCreated must run
 * initChart before any statistic arrives, because the chart typeface and the day-label formatter
 * are lateinit fields set there and later read by fillUsageStatistic and fillLineData. Dialogs go
 * into the child fragment manager under fixed tags, and numbers appear through short ValueAnimator
 * count-ups defined as private extensions at the end.
 */
package com.zenratec.bettor_time.ui.bettor_time.tabs.home

import android.animation.ValueAnimator
import android.annotation.TargetApi
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.GridLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IFillFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.google.firebase.analytics.FirebaseAnalytics
import com.zenratec.bettor_time.R
import com.zenratec.bettor_time.Screens
import com.zenratec.bettor_time.deprecated.util.Util
import com.zenratec.bettor_time.entities.BlockingObject
import com.zenratec.bettor_time.entities.BlockingType
import com.zenratec.bettor_time.entities.MainAverageSocialStatistic
import com.zenratec.bettor_time.entities.MainFavoriteAppStatistic
import com.zenratec.bettor_time.entities.MainGamblingUsageStatistic
import com.zenratec.bettor_time.entities.MainStatistic
import com.zenratec.bettor_time.entities.MainUnlockStatistic
import com.zenratec.bettor_time.entities.MostConsuming
import com.zenratec.bettor_time.entities.Usage
import com.zenratec.bettor_time.extensions.drawEqualWidthView
import com.zenratec.bettor_time.extensions.fillXAxis
import com.zenratec.bettor_time.extensions.fillYAxis
import com.zenratec.bettor_time.extensions.setDefaultState
import com.zenratec.bettor_time.extensions.visible
import com.zenratec.bettor_time.presentation.bettor_time.tabs.home.HomePresenter
import com.zenratec.bettor_time.presentation.bettor_time.tabs.home.HomeView
import com.zenratec.bettor_time.ui.global.BaseFragment
import com.zenratec.bettor_time.ui.global.ErrorDialog
import com.zenratec.bettor_time.ui.global.charts.ChartAxisConfig
import com.zenratec.bettor_time.ui.global.charts.formatter.TimeValueFormatter
import com.zenratec.bettor_time.ui.global.charts.renderer.XAxisChartRenderer
import com.zenratec.bettor_time.ui.global.dialogs.ChangeAppModeDialog
import com.zenratec.bettor_time.ui.global.dialogs.OverlayPermissionDialog
import com.zenratec.bettor_time.ui.global.dialogs.gamblind_statistics.GamblingStatisticsDialog
import com.zenratec.bettor_time.ui.global.dialogs.gamblind_statistics.GamblingStatisticsHelpDialog
import com.zenratec.bettor_time.ui.global.views.UnlockProgressView
import com.zenratec.bettor_time.ui.global.views.UserDigitProgressBar
import kotlinx.android.synthetic.main.fragment_home.*
import moxy.ktx.moxyPresenter
import toothpick.Toothpick
import java.text.DecimalFormat
import java.util.ArrayList
import java.util.Objects

/**
 * Implements the dialog listener interfaces so the child dialogs shown from here can call back
 * into it, and each callback goes straight on to the presenter.
 */
class HomeFragment :
    BaseFragment(),
    HomeView,
    ErrorDialog.Listener,
    OverlayPermissionDialog.Listener,
    GamblingStatisticsDialog.Listener {

    override val layoutRes: Int = R.layout.fragment_home

    /**
     * Obtained from the fragment's Toothpick scope through Moxy's delegate, which keeps the
     * presenter across view re-creation.
     */
    private val presenter by moxyPresenter { scope.getInstance(HomePresenter::class.java) }

    /**
     * Set in initChart and applied to the legend, both axes and the line values; reading it before
     * initChart has run throws.
     */
    private lateinit var defaultTypeFace: Typeface
    /**
     * Created in initChart as the x-axis label formatter; fillUsageStatistic gives it the day list
     * just before the lines are built, so labels and points index the same list.
     */
    private lateinit var dayHomeFormatter: HomeDateValueFormatter
    /**
     * Pixel edge of the favourite-app icons; stays -1 until onViewCreated reads the dimension.
     */
    private var favoriteImageSize: Int = -1
    /**
     * Replaced by a fresh adapter on every non-empty gambling statistics fill rather than updated
     * in place.
     */
    private var mAdapter: GamblingHomeStatisticsAdapter? = null
    /**
     * One digit after the point and at least one before it, e.g. 7 becomes "7.0" and 0.46 becomes
     * "0.5".
     */
    private val decimalFormat = DecimalFormat("#0.0")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injects this fragment's members from the same scope the presenter is taken from.
        Toothpick.inject(this, scope)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Read before any data can be filled, because fillMostConsumingApp sizes the icons with
        // it.
        favoriteImageSize = resources.getDimensionPixelSize(R.dimen.size_8)

        // Must come before any usage chart fill, since it creates the lateinit typeface and date
        // formatter.
        initChart(view.context)

        icDisableAppContainer.setOnClickListener { presenter.onDisableContainerClicked() }
        flClickLayer.setOnClickListener { presenter.onGamblingStatisticsContainerClicked() }
        sevenDayUsageHelp.setOnClickListener { presenter.onGamblingStatisticsHelpClicked() }
        // The close button lives inside the included tip card, so it is looked up by id within
        // that container.
        icTipContainer.findViewById<ImageView>(R.id.ivInfoCardClose).setOnClickListener {
            presenter.onCloseTipsClicked()
        }
        // The pull only notifies the presenter; the spinner stays until setRefreshing(false) is
        // called.
        srlHome.setOnRefreshListener { presenter.onRefreshed() }

        // Both average-time views get the same dimension arguments so the two comparison blocks
        // are drawn alike.
        smtvAverageOther.drawEqualWidthView(R.dimen.size_2, R.dimen.size_0_5, 2)
        smtvAverageYou.drawEqualWidthView(R.dimen.size_2, R.dimen.size_0_5, 2)
    }

    override fun onResume() {
        super.onResume()
        // Lets the presenter act each time the screen returns to the foreground.
        presenter.onResumed()
    }

    //region SNACKBAR
    override fun showMessage(message: String) {
        showSnackMessage(message, R.dimen.size_9)
    }
    //endregion

    //region ERROR DIALOG
    override fun onErrorDialogSubmit(dialogId: String, extras: Bundle?) {
        presenter.onErrorDialogSubmitClicked(dialogId, extras)
    }

    override fun showErrorDialog(dialogId: String, message: String?, extras: Bundle?) {
        // The id and extras the presenter passes in come back through onErrorDialogSubmit, so the
        // presenter can tell which error was confirmed.
        showErrorDialog(true, dialogId, message, extras)
    }
    //endregion

    //region QUERY PERMISSION DIALOG
    override fun onRequestPermissionSubmit() {
        presenter.onRequestOverlayPermissionSubmit()
    }

    override fun showRequestOverlayPermissionDialog() {
        // The tag lookup stops a repeated request from adding a second copy while one is already
        // attached.
        childFragmentManager.findFragmentByTag(KEY_OVERLAY_PERMISSION_DIALOG) ?: OverlayPermissionDialog().show(
            childFragmentManager,
            KEY_OVERLAY_PERMISSION_DIALOG
        )
    }

    @TargetApi(Build.VERSION_CODES.M)
    override fun requestOverlayPermission() {
        // Does nothing while the fragment has no context; the permission screen's result comes
        // back to this fragment under REQUEST_CODE_OVERLAY_PERMISSION.
        context?.apply {
            startActivityForResult(
                Screens.OverlayPermissionFlow.getActivityIntent(this),
                REQUEST_CODE_OVERLAY_PERMISSION
            )
        }
    }
    //endregion

    //region ANALYTICS
    override fun setAnalyticsCurrentScreen(firebaseAnalytics: FirebaseAnalytics) {
        // The runtime simple class name is reported as the screen name.
        setAnalyticsCurrentScreen(firebaseAnalytics, this::class.java.simpleName)
    }
    //endregion

    //region GAMBLING DIALOG
    override fun showGamblingStatisticsDialog() {
        // Same tag guard as the other dialogs; this dialog reports back through
        // onGamblingStatisticsNeedUpdate.
        childFragmentManager.findFragmentByTag(KEY_GAMBLING_STATISTICS_DIALOG) ?: GamblingStatisticsDialog().show(
            childFragmentManager,
            KEY_GAMBLING_STATISTICS_DIALOG
        )
    }

    override fun onGamblingStatisticsNeedUpdate() {
        // Forwarded when the gambling statistics dialog asks for fresh data.
        presenter.gamblingStatisticsNeedUpdate()
    }
    //endregion

    //region PROGRESS
    override fun showProgress(show: Boolean) {
        // Inline progress indicator, separate from the full-screen progress dialog below.
        ipHomeProgress.visible(show)
    }

    override fun showFullScreenProgress(show: Boolean) {
        showFullScreenProgressDialog(show)
    }
    //endregion

    //region HOME VIEW IMPLEMENTATION
    override fun setMainStatistic(statistic: MainStatistic) {
        // The container is shown before filling. Each fill step then decides on its own whether
        // its section shows data or a placeholder, and a part the server left out falls through to
        // its placeholder.
        llHomeFragmentContainer.visible(true)

        // The tip text goes into the included card; whether the card shows at all is decided
        // separately by showTips.
        icTipContainer.findViewById<TextView>(R.id.tvInfoCardMessage).text = statistic?.tipOfDay
        fillFavoriteAppStatistic(statistic?.favoriteBlockedAppStatistic)
        fillGamblingUsageTimeInfo(statistic?.averageGambling)
        fillGamblingUsageStatistics(statistic?.gamblingUsageStatistic)
        // This chart fill relies on initChart having already run in onViewCreated.
        fillUsageStatistic(statistic?.usageStatistic)
        fillUnlocksStatistic(statistic?.unlocksStatistic)
    }

    override fun showDisable(show: Boolean) {
        icDisableAppContainer.visible(show)
    }

    override fun showChangeAppModeDialog(blockingType: BlockingType, blockingObject: BlockingObject) {
        // The blocking type and object reach the dialog only through newInstance; the tag guard
        // stops duplicates.
        childFragmentManager.findFragmentByTag(KEY_CHANGE_APP_MODE_DIALOG) ?: ChangeAppModeDialog.newInstance(
            blockingType, blockingObject
        ).show(childFragmentManager, KEY_CHANGE_APP_MODE_DIALOG)
    }

    override fun startAnimationIfNeeded(you: Float, other: Float, date: String) {
        // A positive value counts up from zero over 333 ms and ends on its whole part, e.g. 2.7
        // shows "2"; zero or below skips the animation and shows "< 1".
        if (you > 0) {
            smtvAverageYou.findViewById<TextView>(R.id.tvSocialMedialSpentTime)
                .startAverageAnimation(0f, you)
        } else {
            smtvAverageYou.findViewById<TextView>(R.id.tvSocialMedialSpentTime).text = "< 1"
        }

        // The others' average follows the same rule as the user's.
        if (other > 0) {
            smtvAverageOther.findViewById<TextView>(R.id.tvSocialMedialSpentTime)
                .startAverageAnimation(0f, other)
        } else {
            smtvAverageOther.findViewById<TextView>(R.id.tvSocialMedialSpentTime).text = "< 1"
        }

        // The presenter's date string is substituted into the description template.
        tvUsageDescription.text = String.format(getString(R.string.text_tv_desc_usage), date)
    }

    override fun updateGamblingStatistic(statistic: List<MainGamblingUsageStatistic>) {
        // Reuses the initial fill, so an empty list switches the section back to its placeholder.
        fillGamblingUsageStatistics(statistic)
    }

    override fun showTips(show: Boolean) {
        icTipContainer.visible(show)
    }

    override fun showGamblingStatisticsHelpDialog() {
        // Same tag guard against a second copy of the help dialog.
        childFragmentManager.findFragmentByTag(KEY_GAMBLING_STATISTICS_HELP_DIALOG)
            ?: GamblingStatisticsHelpDialog().show(childFragmentManager, KEY_GAMBLING_STATISTICS_HELP_DIALOG)
    }

    override fun setRefreshing(isRefreshing: Boolean) {
        // Shows or stops the swipe-refresh spinner that a pull started.
        srlHome.isRefreshing = isRefreshing
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Forwarded so the presenter also learns when a fragment transaction hides or shows this
        // screen, which onResume does not report.
        presenter.onHiddenChanged(hidden)
    }

    //endregion

    //region FILL STATISTICS FRAGMENTS
    private fun fillFavoriteAppStatistic(statistic: MainFavoriteAppStatistic?) {
        if (statistic != null) {
            val mostConsuming = statistic.mostConsuming
            if (mostConsuming != null) {
                // When both favourite apps exist, the consuming card shows spent time and the
                // accessed card shows opens, so each card hides the other card's metric.
                val container = llFavUsageContainer
                fillMostConsumingApp(
                    mostConsuming,
                    container,
                    container.findViewById(R.id.ivFavoriteAppIcon),
                    container.findViewById(R.id.tvFavoriteAppName),
                    container.findViewById(R.id.tvSpendTime),
                    container.findViewById(R.id.tvOpens),
                    container.findViewById(R.id.tvStatusUsage)
                )
                // Hides the spent-time row in the opens card, since the consuming card already
                // shows time.
                llFavOpensContainer.findViewById<TextView>(R.id.tvSpentTimeTitle).visible(false)
                llFavOpensContainer.findViewById<TextView>(R.id.tvSpendTime).visible(false)
            } else {
                llFavUsageContainer.visible(false)
            }

            val mostAccessed = statistic.mostAccessed
            if (mostAccessed != null) {
                llFavOpensContainer.visible(true)
                tvwFavoriteOpensApp.findViewById<TextView>(R.id.tvDescription).text = getString(R.string.most_accessed)
                val container2 = llFavOpensContainer
                fillMostConsumingApp(
                    mostAccessed,
                    container2,
                    container2.findViewById(R.id.ivFavoriteAppIcon),
                    container2.findViewById(R.id.tvFavoriteAppName),
                    container2.findViewById(R.id.tvSpendTime),
                    container2.findViewById(R.id.tvOpens),
                    container2.findViewById(R.id.tvStatusUsage)
                )

                // Likewise hides the opens row in the consuming card while a separate
                // most-accessed card is visible.
                llFavUsageContainer.findViewById<TextView>(R.id.tvOpensTitle).visible(false)
                llFavUsageContainer.findViewById<TextView>(R.id.tvOpens).visible(false)
            } else {
                // With no most-accessed app the consuming card takes both roles: it is retitled
                // and its opens row is shown again.
                llFavOpensContainer.visible(false)
                tvwFavoriteUsageApp.findViewById<TextView>(R.id.tvDescription).text =
                    getString(R.string.most_accessed_consuming)
                tvOpensTitle.visible(true)
                tvOpens.visible(true)
            }
        } else {
            // Without any favourite statistic both cards disappear, and no placeholder is shown.
            llFavUsageContainer.visible(false)
            llFavOpensContainer.visible(false)
        }
    }

    private fun fillUsageStatistic(statistic: List<Usage>?) {
        if (statistic != null) {
            llUsagePlaceholder.visible(false)
            llUsageContainer.visible(true)

            // The formatter gets the list first so x positions 0, 1, 2 and so on are labelled with
            // the same days the lines are built from.
            dayHomeFormatter.values = statistic
            fillLineData(statistic)
            // Replays the left-to-right reveal whenever new data arrives.
            lcUsageChart.animateX(defaultAnimationInterval)
            // Highlights x = 6, the seventh point, on data set 1, the average line that
            // fillLineData adds second; the two-argument call also reaches the selection listener
            // set in initChart.
            lcUsageChart.highlightValue(6f, 1)
        } else {
            llUsagePlaceholder.visible(true)
        }
    }

    private fun fillUnlocksStatistic(statistic: MainUnlockStatistic?) {
        if (statistic != null) {
            val you = statistic.you
            if (you != null) {
                llUnlockPlaceholder.visible(false)
                llUnlockContainer.visible(true)

                // The larger count becomes the shared scale so both views compare directly: you 12
                // and others 30 give a maximum of 30, drawing yours at 12 of 30.
                val maxValue = (if (you > statistic.others) you.toFloat() else statistic.others).toInt()

                // A count of zero leaves that view untouched, since startUnlockAnimation acts only
                // on positive values.
                tvUnlockYou.startUnlockAnimation(you.toInt(), maxValue)
                tvUnlockOthers.startUnlockAnimation(statistic.others.toInt(), maxValue)
            } else {
                llUnlockPlaceholder.visible(true)
            }
        }
    }

    /**
     * Fills one favourite-app card; the views are passed in because both cards use the same ids
     * inside different containers.
     */
    private fun fillMostConsumingApp(
        mostConsuming: MostConsuming,
        container: LinearLayout,
        icon: ImageView,
        name: TextView,
        spentTime: TextView,
        opens: TextView,
        status: TextView
    ) {
        container.visible(true)

        // Glide loads the icon asynchronously, resized to favoriteImageSize on both sides.
        Glide.with(container.context)
            .load(mostConsuming.appIcon)
            .apply(RequestOptions().override(favoriteImageSize, favoriteImageSize))
            .into(icon)
        name.text = mostConsuming.appName
        // avgUsage goes through Util.convertMillisecondsInMinutes, and the result fills the
        // per-day minutes string.
        spentTime.text = getString(
            R.string.min_day_with_placeholder,
            Util.convertMillisecondsInMinutes(mostConsuming.avgUsage.toLong())
        )
        // Average opens keep one decimal via decimalFormat, e.g. 3.46 becomes "3.5".
        opens.text = getString(R.string.times_day_with_placeholder, decimalFormat.format(mostConsuming.avgOpens))
        status.text = mostConsuming.usageStatus
    }

    private fun fillGamblingUsageTimeInfo(statistics: MainAverageSocialStatistic?) {
        // The safe call sends a null statistic and a null you value alike to the placeholder.
        if (statistics?.you != null) {
            llGamblingUsagePlaceholder.visible(false)
            llGamblingUsageContainer.visible(true)
            // Divided by 60 and truncated: 150 gives 2 and counts up, while 45 gives 0 and shows
            // "< 1".
            val spentTime = (statistics.you / 60).toInt()
            if (spentTime != 0) {
                tvSpentTime.startCountAnimation(0, spentTime)
            } else {
                tvSpentTime.text = "< 1"
            }
        } else {
            llGamblingUsagePlaceholder.visible(true)
            llGamblingUsageContainer.visible(false)
        }
    }

    private fun fillGamblingUsageStatistics(statistics: List<MainGamblingUsageStatistic>?) {
        // Null and empty lists both show the placeholder.
        if (statistics.isNullOrEmpty()) {
            llGamblingStatisticsPlaceholder.visible(true)
            llGamblingStatisticsContainer.visible(false)
        } else {
            llGamblingStatisticsPlaceholder.visible(false)
            llGamblingStatisticsContainer.visible(true)

            // Seven columns, so seven entries fit in one row.
            rv7Days.layoutManager = GridLayoutManager(activity, 7)
            // A new layout manager and adapter are attached on every call, so earlier list state
            // is dropped.
            mAdapter = GamblingHomeStatisticsAdapter()
            rv7Days.adapter = mAdapter
            // Non-null here because it was assigned two lines above.
            mAdapter!!.setListData(statistics)
        }
    }
    //endregion

    //region CHARTS
    private fun fillLineChart(values: ArrayList<Entry>, color: Int, name: String): LineDataSet {
        // Builds one smooth line without point circles and with a translucent fill in the given
        // color.
        val lineDataSet = LineDataSet(values, name)
        lineDataSet.mode = LineDataSet.Mode.CUBIC_BEZIER
        // A low cubic intensity keeps each Bézier segment close to a straight line between points.
        lineDataSet.cubicIntensity = 0.2f
        lineDataSet.lineWidth = 4.0f
        lineDataSet.setDrawCircles(false)
        lineDataSet.highLightColor = color
        lineDataSet.color = color
        lineDataSet.fillColor = color
        // Fill alpha 100 of 255 leaves the areas under both lines see-through where they overlap.
        lineDataSet.fillAlpha = 100
        lineDataSet.setDrawHorizontalHighlightIndicator(false)
        // The fill is always drawn down to y = -10, whatever the data, rather than to the axis
        // line.
        lineDataSet.fillFormatter = IFillFormatter { dataSet, data -> -10f }

        return lineDataSet
    }

    private fun fillLineData(usages: List<Usage>) {
        // Tracks the largest value of either series for axis scaling; starting at 0 means an empty
        // list also yields 0.
        var maxValue = 0f
        val you = ArrayList<Entry>()
        val average = ArrayList<Entry>()

        val lastIndex = usages.lastIndex
        if (lastIndex >= 0) {
            for (index in 0..lastIndex) {
                // Each day's index becomes its x position: (you 30, others 45) and (you 60, others
                // 20) give points at x 0 and 1 and a maxValue of 60.
                you.add(Entry(index.toFloat(), usages[index].you))
                average.add(Entry(index.toFloat(), usages[index].others))

                if (maxValue < usages[index].you) {
                    maxValue = usages[index].you
                }

                if (maxValue < usages[index].others) {
                    maxValue = usages[index].others
                }
            }
        }

        // The axis maximum and label count come from maxValue and countAxis before any data is
        // attached.
        Util.setAxisCountAndMax(maxValue, countAxis, lcUsageChart)

        val dataSets = ArrayList<ILineDataSet>()
        // Drops the previous data before the new sets are attached.
        lcUsageChart.clear()

        // Without a context no line is added, and the chart receives an empty LineData.
        context?.let {
            // The user series is added first and the average second, which makes the average data
            // set index 1 for the highlight in fillUsageStatistic.
            if (you.size > 0) {
                val color = ContextCompat.getColor(it, R.color.color_0e86f3)
                val label = getString(R.string.actual_usage)
                val lineDataSet = fillLineChart(you, color, label)

                dataSets.add(lineDataSet)
            }

            if (average.size > 0) {
                val color = ContextCompat.getColor(it, R.color.color_00a0b5)
                val label = getString(R.string.expected_usage)
                val lineDataSet = fillLineChart(average, color, label)

                dataSets.add(lineDataSet)
            }
        }

        val data = LineData(dataSets)
        data.setValueTypeface(defaultTypeFace)
        data.setValueTextSize(9f)
        // Point values are not drawn, so the typeface and size above only matter if drawing is
        // turned back on.
        data.setDrawValues(false)
        lcUsageChart.setData(data)

        // redraw
        lcUsageChart.invalidate()
    }

    private fun initChart(context: Context) {
        with(lcUsageChart) {
            // Fails at once with the given message if the font resource cannot be loaded, instead
            // of keeping a null typeface.
            defaultTypeFace = Objects.requireNonNull<Typeface>(
                ResourcesCompat.getFont(context, R.font.rubik_regular),
                "Provide correct font."
            )
            setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
                // Selecting a point sends that entry to the presenter.
                override fun onValueSelected(e: Entry, h: Highlight) {
                    presenter.onValueSelected(e)
                }

                // Clearing the selection needs no reaction here.
                override fun onNothingSelected() {

                }
            })
            // Shown while the chart has no data, such as before the first fill.
            setNoDataText(getString(R.string.you_need_to_provide))
            // Replaces the default x-axis renderer with the custom one, which positions labels
            // with the left axis transformer.
            setXAxisRenderer(
                XAxisChartRenderer(
                    context,
                    viewPortHandler, xAxis, getTransformer(YAxis.AxisDependency.LEFT)
                )
            )
            // Applies the shared default chart setup with the bottom offset in pixels.
            setDefaultState(resources.getDimensionPixelOffset(R.dimen.charts_bottom_offset).toFloat())

            setTouchEnabled(true)
            // A friction of 0.9 makes a fling slow down gradually after a drag.
            setDragDecelerationFrictionCoef(0.9f)
            // enable dragging
            setDragEnabled(true)
            animateX(defaultAnimationInterval)

            with(legend) {
                form = Legend.LegendForm.CIRCLE
                typeface = defaultTypeFace
                textSize = 15f
                textColor = Color.WHITE
                yOffset = 11f

                verticalAlignment = Legend.LegendVerticalAlignment.TOP
                horizontalAlignment = Legend.LegendHorizontalAlignment.RIGHT
            }

            // Created empty here; fillUsageStatistic supplies its values later.
            dayHomeFormatter = HomeDateValueFormatter()
            // Formats the left-axis labels.
            val timeInMinutesFormatter = TimeValueFormatter()

            with(xAxis) {
                fillXAxis(
                    context,
                    ChartAxisConfig(
                        false,
                        false,
                        dayHomeFormatter,
                        R.color.silver,
                        0f,
                        defaultTypeFace
                    )
                )
                // Set after the shared fill, so these values override whatever fillXAxis applied.
                isEnabled = true
                textSize = 11f
                gridColor = ContextCompat.getColor(context, R.color.silver)
                yOffset = 5f
            }

            with(axisLeft) {
                fillYAxis(
                    context,
                    ChartAxisConfig(
                        true,
                        false,
                        timeInMinutesFormatter,
                        R.color.silver,
                        0f,
                        defaultTypeFace
                    )
                )
                gridColor = ContextCompat.getColor(context, R.color.silver)
                // Forces exactly seven evenly spaced labels from minimum to maximum; with
                // granularity off they may fall on fractional values.
                setLabelCount(7, true)
                isGranularityEnabled = false
            }
        }
    }
    //endregion

    //region ANIMATION UTILS
    private fun TextView.startAverageAnimation(start: Float, end: Float) {
        // Equal ends leave nothing to animate, so the text keeps its current value.
        if (start != end) {
            val animator = ValueAnimator()
            animator.setObjectValues(start, end)
            animator.duration = 333
            animator.addUpdateListener {
                // Each frame is truncated to an integer, so the shown number steps only at whole
                // values.
                text = (it.animatedValue as Float).toInt().toString()
            }
            animator.start()
        }
    }

    /**
     * Integer count-up over defaultAnimationInterval; its one caller starts at 0.
     */
    private fun TextView.startCountAnimation(start: Int, end: Int) {
        if (start != end) {
            val animator = ValueAnimator()
            animator.setObjectValues(start, end)
            animator.duration = defaultAnimationInterval.toLong()
            animator.addUpdateListener {
                text = (it.animatedValue as Int).toString()
            }
            animator.start()
        }
    }

    /**
     * Resets to 0 and sets the scale to MAX_USER_SCORE_VALUE before climbing to endAt; a value of
     * zero or below only resets the bar.
     */
    private fun UserDigitProgressBar.startProgressAnimation(endAt: Int) {
        if (endAt > 0) {
            progress = 0
            max = MAX_USER_SCORE_VALUE
            val animator = ValueAnimator()
            animator.setObjectValues(0, endAt)
            animator.duration = defaultAnimationInterval.toLong()
            animator.addUpdateListener {
                progress = it.animatedValue as Int
            }
            animator.start()
        } else {
            progress = 0
        }
    }

    // Animates from zero up to value on a scale that ends at max
    private fun UnlockProgressView.startUnlockAnimation(value: Int, max: Int) {
        // A value of zero or below leaves the view and its maximum as they were.
        if (value > 0) {
            setMaxValue(max)
            val animator = ValueAnimator()
            animator.setObjectValues(0, value)
            animator.duration = defaultAnimationInterval.toLong()
            animator.addUpdateListener {
                setValue(it.animatedValue as Int)
            }
            animator.start()
        }
    }
    //endregion

    companion object {
        /**
         * Request code sent with the overlay-permission intent.
         */
        private const val REQUEST_CODE_OVERLAY_PERMISSION = 11
        /**
         * The dialog tags below are looked up before showing, so a dialog already attached is not
         * added again.
         */
        private const val KEY_OVERLAY_PERMISSION_DIALOG = "key overlay permission dialog"
        private const val KEY_CHANGE_APP_MODE_DIALOG = "key change app mode dialog"
        private const val KEY_SHARE_DIALOG = "key share dialog"
        private const val KEY_GAMBLING_STATISTICS_DIALOG = "key gambling statistics"
        private const val KEY_GAMBLING_STATISTICS_HELP_DIALOG = "key gambling statistics help"
        /**
         * Passed to Util.setAxisCountAndMax together with the data maximum.
         */
        private const val countAxis = 6
        /**
         * Milliseconds for the chart reveal and the integer count-up animations.
         */
        private const val defaultAnimationInterval = 1000
        /**
         * Scale maximum applied by startProgressAnimation.
         */
        private const val MAX_USER_SCORE_VALUE = 100
    }
}
