/*
 * Shows one tab of usage statistics as a horizontally scrolling stacked bar chart with seven bars
 * in view, plus a list of top apps, and acts as the passive view of a Moxy presenter. Every user
 * input ends in presenter.onSelectedChanged with the spinner position, the tab position and a
 * refresh flag. Those inputs are the spinner, the mode tabs and pull-to-refresh. The presenter
 * answers through setStatistic, setTitleInfo, setRefreshing and the show methods. setStatistic
 * picks the data, maximum and axis formatters for each statistic subtype, asks for a scroll
 * position, and hands off to setChartData. The tab mode comes from the arguments that newInstance
 * writes and is bound into the Toothpick scope before the presenter is built from that scope.
 */
package com.zenratec.bettor_time.ui.bettor_time.tabs.chart

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.google.android.material.tabs.TabLayout
import com.google.firebase.analytics.FirebaseAnalytics
import com.zenratec.bettor_time.R
import com.zenratec.bettor_time.entities.AppStatistic
import com.zenratec.bettor_time.entities.BlockingObject
import com.zenratec.bettor_time.entities.BlockingType
import com.zenratec.bettor_time.entities.ChartMode
import com.zenratec.bettor_time.entities.ChartPeriod
import com.zenratec.bettor_time.entities.ChartStatisticTabMode
import com.zenratec.bettor_time.entities.DailyLaunchesStatistic
import com.zenratec.bettor_time.entities.DailyUnlocksStatistic
import com.zenratec.bettor_time.entities.DailyUsageStatistic
import com.zenratec.bettor_time.entities.HourlyLaunchesStatistic
import com.zenratec.bettor_time.entities.HourlyUnlocksStatistic
import com.zenratec.bettor_time.entities.HourlyUsageStatistic
import com.zenratec.bettor_time.entities.Statistic
import com.zenratec.bettor_time.extensions.enumArgument
import com.zenratec.bettor_time.extensions.fillXAxis
import com.zenratec.bettor_time.extensions.fillYAxis
import com.zenratec.bettor_time.extensions.onTabSelected
import com.zenratec.bettor_time.extensions.putEnum
import com.zenratec.bettor_time.extensions.setDefaultState
import com.zenratec.bettor_time.extensions.visible
import com.zenratec.bettor_time.presentation.bettor_time.tabs.chart.ChartTabPresenter
import com.zenratec.bettor_time.presentation.bettor_time.tabs.chart.ChartTabView
import com.zenratec.bettor_time.ui.bettor_time.InformationCard
import com.zenratec.bettor_time.ui.bettor_time.tabs.chart.formatter.ChartDateValueFormatter
import com.zenratec.bettor_time.ui.global.BaseFragment
import com.zenratec.bettor_time.ui.global.ErrorDialog
import com.zenratec.bettor_time.ui.global.ListItemDivider
import com.zenratec.bettor_time.ui.global.TextViewWithHeader
import com.zenratec.bettor_time.ui.global.charts.ChartAxisConfig
import com.zenratec.bettor_time.ui.global.charts.formatter.AdditionalSuffixFormatter
import com.zenratec.bettor_time.ui.global.charts.formatter.HourValueFormatter
import com.zenratec.bettor_time.ui.global.charts.renderer.RoundCornersRenderer
import com.zenratec.bettor_time.ui.global.charts.renderer.XAxisChartRenderer
import com.zenratec.bettor_time.ui.global.dialogs.ChangeAppModeDialog

import java.util.GregorianCalendar
import java.util.concurrent.TimeUnit

import moxy.ktx.moxyPresenter

import toothpick.Scope
import toothpick.Toothpick
import toothpick.config.Module

class ChartTabFragment : BaseFragment(), ChartTabView, ErrorDialog.Listener {

    override val layoutRes: Int = R.layout.fragment_chart

    /**
     * Read lazily from the arguments under KEY_TAB_MODE, so the fragment must be created through
     * newInstance or this lookup has nothing to read.
     */
    private val tabMode: ChartStatisticTabMode by enumArgument(KEY_TAB_MODE)

    /**
     * Built from the fragment scope, which scopeModuleInstaller has given the
     * ChartStatisticTabMode binding the presenter can request.
     */
    private val presenter by moxyPresenter { scope.getInstance(ChartTabPresenter::class.java) }

    /**
     * One formatter instance is shared by all daily statistics; setStatistic overwrites its values
     * with the current dates before each use.
     */
    private val dayFormatter = ChartDateValueFormatter()
    private val chartLimitAdapter = ChartLimitAdapter()

    private val hourValueFormatter = HourValueFormatter()
    private val timeMinutesValueFormatter = AdditionalSuffixFormatter("min")
    private val defaultValueFormatter = AdditionalSuffixFormatter("")

    private var currentScrollViewPosition: Int = 0

    /**
     * -1 means no tab position was restored; restoreState replaces it and onViewCreated applies
     * it.
     */
    private var savedTabPosition: Int = -1

    private lateinit var defaultTypeFace: Typeface

    /**
     * Resolved in onViewCreated; setChartData reads these two colours only when it first creates
     * the data set, for the value part and the filler part of each stack.
     */
    private var chartValueColor: Int = 0
    private var gridLineColor: Int = 0

    /**
     * Entries sit at x = 1, 2, 3…, so an axis minimum of 0.5 leaves half a unit before the first
     * bar; the scroll methods add this same offset so a target index lands on a bar edge.
     */
    private val minAxis = 0.5f

    /**
     * Returns 0F for an empty list; setChartData then lifts the chart ceiling to 10.
     */
    private fun getMaxValue(list: List<Int>) = list.maxOrNull()?.toFloat() ?: 0F

    /**
     * Assigns defaultTypeFace, which setChartData reads, so this must run in onViewCreated before
     * any statistic arrives; a missing font fails here through requireNotNull.
     */
    private fun initChart(context: Context) {

        with(requireView().findViewById<BarChart>(R.id.bcChartUsage)) {
            defaultTypeFace = requireNotNull(ResourcesCompat.getFont(context, R.font.rubik_regular)) { "Provide correct font." }

            setDrawBarShadow(false)
            setDrawValueAboveBar(true)

            setNoDataText(resources.getString(R.string.no_data_available))

            val yAxisTrans = getTransformer(YAxis.AxisDependency.LEFT)
            // The custom x-axis renderer gets the left-axis transformer so it maps label positions
            // with the same scale as the bars.
            setXAxisRenderer(XAxisChartRenderer(context, viewPortHandler, xAxis, yAxisTrans))

            // Bars are drawn with rounded corners of radius 20 by the custom renderer.
            setRenderer(RoundCornersRenderer(this, animator, viewPortHandler, 20F))

            setMaxVisibleValueCount(60)
            setDefaultState(resources.getDimensionPixelOffset(R.dimen.charts_bottom_offset).toFloat())
            setExtraRightOffset(10F)
            setExtraLeftOffset(10F)
            enableScroll()

            xAxis.run {
                fillXAxis(
                        context = context,
                        chartAxisConfig = ChartAxisConfig(
                                drawGridLines = false,
                                drawAxisLine = false,
                                valueFormatter = defaultValueFormatter,
                                textColorId = R.color.silver,
                                axisMin = minAxis,
                                typeface = defaultTypeFace
                        )
                )
                // A granularity of 1 keeps x labels on whole positions, one per bar, and the label
                // count of 7 matches the seven-bar window set in setChartData.
                granularity = 1F
                labelCount = 7
            }

            axisLeft.run {
                // Clears any limit lines left on the axis before it is configured again.
                removeAllLimitLines()
                fillYAxis(
                        context = context,
                        chartAxisConfig = ChartAxisConfig(
                                drawGridLines = true,
                                drawAxisLine = false,
                                valueFormatter = defaultValueFormatter,
                                textColorId = R.color.silver,
                                axisMin = 0F,
                                typeface = defaultTypeFace
                        )
                )

                position = YAxis.YAxisLabelPosition.OUTSIDE_CHART
                // spaceTop adds 15 percent headroom above the highest value on the left axis.
                spaceTop = 15F
                enableGridDashedLine(10F, 10F, 0F)
                setDrawLimitLinesBehindData(true)
            }
        }
    }

    /**
     * Adapts the two-method Spinner listener to one lambda that receives only the selected
     * position; clearing the selection does nothing.
     */
    private fun Spinner.onItemSelected(onSelectedListener: (position: Int) -> Unit) {
        onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                onSelectedListener.invoke(position)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }
    }

    override fun setRefreshing(refreshing: Boolean) {
        requireView().findViewById<SwipeRefreshLayout>(R.id.srlChart).isRefreshing = refreshing
    }

    /**
     * Both headers get the same mode title. The top-apps header is hidden for device unlocks,
     * matching setStatistic, which passes an empty app list for unlock statistics.
     */
    override fun setTitleInfo(chartMode: ChartMode, chartPeriod: ChartPeriod, statistic: Statistic?) {
        val headerTitleRes = when (chartMode) {
            ChartMode.APP_USAGE -> R.string.total_spend_gambling
            ChartMode.APP_OPENS -> R.string.number_opens
            ChartMode.DEVICE_UNLOCKS -> R.string.number_unlock
        }
        requireView().findViewById<TextViewWithHeader>(R.id.tvwhChartsAppHeader)
                .findViewById<TextView>(R.id.tvDescription).setText(headerTitleRes)
        requireView().findViewById<TextViewWithHeader>(R.id.tvwhBarchartHeader)
                .findViewById<TextView>(R.id.tvDescription).setText(headerTitleRes)

        val statisticVisible = chartMode != ChartMode.DEVICE_UNLOCKS
        requireView().findViewById<View>(R.id.tvwhChartsAppHeader).visible(statisticVisible)

        if (statisticVisible) {
            val topAppsTitle = when (chartMode) {
                ChartMode.APP_USAGE -> R.string.top_usage_apps
                else -> R.string.top_opens_apps
            }

            val periodTextId = when (chartPeriod) {
                ChartPeriod.TODAY -> R.string.today
                ChartPeriod.YESTERDAY -> R.string.yesterday
                ChartPeriod.WEEK -> R.string.last_7_days
                ChartPeriod.MONTH -> R.string.last_30_days
            }
            // The top-apps title is a format string filled with the period name, for example the
            // top-usage title with the text for the last 7 days.
            requireView().findViewById<TextViewWithHeader>(R.id.tvwhChartsAppHeader)
                    .findViewById<TextView>(R.id.tvHeader).text =
                    String.format(getString(topAppsTitle), getString(periodTextId))
        }
    }

    private fun setAppsData(apps: List<AppStatistic>) {
        chartLimitAdapter.setItems(apps)
    }

    /**
     * Builds one stacked entry per value, each of which is always maxValueY tall, reuses the
     * existing data set when there is one, and then fixes the window at seven bars.
     */
    private fun setChartData(
            list: List<Int>,
            chartMode: ChartMode,
            maxValue: Float,
            xFormatter: ValueFormatter,
            yFormatter: ValueFormatter
    ) {
        val chart = requireView().findViewById<BarChart>(R.id.bcChartUsage)

        // Worked example: maxValue 120 gives maxValueY 120 and minBarValue 6, so an entry of 3
        // becomes [6, 114], 50 becomes [50, 70] and 0 stays [0, 120]. A maxValue below 20 gives a
        // minBarValue below 1, so the range 1..0 is empty and no value is raised.
        val maxValueY = if (maxValue < 10F) 10F else maxValue
        val minBarValue = maxValueY / 20

        // Small non-zero values are raised to a minimal visible bar; the second stack part fills the rest up to the top.
        val values = list.mapIndexed { index, i ->
            val value = if (chartMode === ChartMode.APP_USAGE) {
                // App usage arrives in milliseconds and is cut to whole minutes, so 89,999 ms
                // becomes 1. The maxValue for usage must already be in minutes to compare with it.
                TimeUnit.MILLISECONDS.toMinutes(i.toLong()).toFloat()
            } else {
                i.toFloat()
            }

            // Values above maxValue are capped. This happens with hourly usage, where maxValue is
            // a fixed 60 minutes.
            val inUnit = when {
                (value.toInt() in 1..minBarValue.toInt()) -> minBarValue
                (value > maxValue) -> maxValue
                else -> value
            }

            // x is index + 1, so the first value is drawn at x = 1, just right of the 0.5 axis
            // minimum.
            BarEntry(index.plus(1).toFloat(), floatArrayOf(inUnit, maxValueY - inUnit))
        }

        val barDataSet: BarDataSet

        // On later calls only the entries are replaced and the data notified; the colours, bar
        // width and typeface from the first build stay in place.
        if (chart.data != null && chart.data.dataSetCount > 0) {
            barDataSet = chart.data.getDataSetByIndex(0) as BarDataSet
            barDataSet.values = values
            chart.data.notifyDataChanged()
        } else {
            barDataSet = BarDataSet(values, "")
            barDataSet.setColors(*intArrayOf(chartValueColor, gridLineColor))

            val dataSet = mutableListOf<IBarDataSet>()
            dataSet.add(barDataSet)

            BarData(dataSet).run {
                // A text size of 0 hides the value labels on the bars.
                setValueTextSize(0F)

                setValueTypeface(defaultTypeFace)
                // Bar width is in x-axis units, so each bar fills 0.26 of its one-unit slot.
                setBarWidth(0.26F)
                chart.data = this
            }
        }


        chart.run {
            // fitScreen resets zoom and the viewport before the new formatters and the fixed
            // window are applied.
            fitScreen()

            xAxis.valueFormatter = xFormatter
            axisLeft.valueFormatter = yFormatter
            notifyDataSetChanged()

            // Setting the same minimum and maximum pins the window to exactly seven x units, so
            // longer series scroll instead of shrinking.
            setVisibleXRangeMaximum(7F)
            setVisibleXRangeMinimum(7F)
            animateY(400)
        }

        requireView().findViewById<BarChart>(R.id.bcChartUsage).run {
            notifyDataSetChanged()
            xAxis.valueFormatter = xFormatter
            setVisibleXRangeMaximum(7F)
            setVisibleXRangeMinimum(7F)
            animateY(400)
        }
    }


    /**
     * When the tab at index 3 is selected, the left edge moves to x = 30.5, past the early bars,
     * so the view shows the right-hand end of a long daily series.
     */
    private fun setDailyTransition() {
        if (requireView().findViewById<TabLayout>(R.id.tlChartMode).selectedTabPosition == 3)
            requireView().findViewById<BarChart>(R.id.bcChartUsage).moveViewToX(minAxis + 30)
    }

    /**
     * Worked example for tab 0: at 14:00 the left edge goes to 0.5 + 14 - 6 = 8.5, so the seven
     * bars for hours 8 to 14 are visible, ending with the current hour. For tab 1, the view starts
     * at the first non-zero hour; an all-zero list leaves the view where it is.
     */
    private fun setHourlyTransition(list: List<Int>) {
        when (requireView().findViewById<TabLayout>(R.id.tlChartMode).selectedTabPosition) {
            0 -> {
                val hour = GregorianCalendar()[GregorianCalendar.HOUR_OF_DAY]
                requireView().findViewById<BarChart>(R.id.bcChartUsage).moveViewToX(minAxis + hour - 6)
            }
            1 -> {
                var collectionIndex = -1
                for ((index, value) in list.withIndex()) {
                    if (value != 0) {
                        collectionIndex = index
                        break
                    }
                }

                if (collectionIndex > -1) {
                    requireView().findViewById<BarChart>(R.id.bcChartUsage).moveViewToX(minAxis + collectionIndex)
                }
            }
        }
    }

    override fun showChangeAppModeDialog(blockingType: BlockingType, blockingObject: BlockingObject) {
        // The tag lookup keeps repeated calls from stacking a second copy of the dialog while one
        // is already attached.
        if (childFragmentManager.findFragmentByTag(KEY_CHANGE_APP_MODE_DIALOG) == null) {
            ChangeAppModeDialog
                    .newInstance(blockingType, blockingObject)
                    .show(childFragmentManager, KEY_CHANGE_APP_MODE_DIALOG)
        }
    }

    override fun scopeModuleInstaller(scope: Scope) {
        // Binds the argument's tab mode into this fragment's scope so that objects built from the
        // scope, including the presenter, can receive it.
        scope.installModules(object : Module() {
            init {
                bind(ChartStatisticTabMode::class.java).toInstance(tabMode)
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection runs after super.onCreate, which is where the base class is expected to have
        // the scope ready.
        Toothpick.inject(this, scope)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        presenter.onHiddenChanged(hidden)
    }

    override fun onResume() {
        super.onResume()
        presenter.onResumed()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        chartValueColor = ContextCompat.getColor(view.context, R.color.color_0e86f3)
        gridLineColor = ContextCompat.getColor(view.context, R.color.slate)

        // The disabled-state card forwards taps to the presenter; showDisable controls whether the
        // card is visible.
        requireView().findViewById<InformationCard>(R.id.llChartDisableContainer).setOnClickListener {
            presenter.onDisableContainerClicked()
        }

        initChart(view.context)

        // Pull-to-refresh is the only input that passes true as the last argument; the spinner and
        // the tabs pass false.
        requireView().findViewById<SwipeRefreshLayout>(R.id.srlChart).setOnRefreshListener {
            presenter.onSelectedChanged(
                    requireView().findViewById<Spinner>(R.id.sChartUsage).selectedItemPosition,
                    requireView().findViewById<TabLayout>(R.id.tlChartMode).selectedTabPosition, true
            )
        }

        val spinner = requireView().findViewById<Spinner>(R.id.sChartUsage)
        spinner.adapter = ArrayAdapter.createFromResource(view.context, R.array.s_usage, R.layout.item_spinner_usage)
        spinner.onItemSelected { position ->
            presenter.onSelectedChanged(
                    position,
                    requireView().findViewById<TabLayout>(R.id.tlChartMode).selectedTabPosition, false
            )
        }

        requireView().findViewById<RecyclerView>(R.id.rvChartApps).run {
            isNestedScrollingEnabled = false
            layoutManager = LinearLayoutManager(view.context)
            adapter = chartLimitAdapter

            val itemDivider = resources.getDimensionPixelOffset(R.dimen.size_1)
            // The divider drawable must exist, because the !! throws if the resource lookup
            // returns null.
            addItemDecoration(ListItemDivider(context.getDrawable(R.drawable.list_item_divider)!!, itemDivider))
        }

        val tab = requireView().findViewById<TabLayout>(R.id.tlChartMode)

        // The restored tab is selected before the tab listener is attached below, so restoring it
        // sends no request to the presenter.
        if (savedTabPosition != -1 && tab.selectedTabPosition != savedTabPosition) {
            tab.getTabAt(savedTabPosition)!!.select()
        }

        tab.onTabSelected {
            presenter.onSelectedChanged(
                    requireView().findViewById<Spinner>(R.id.sChartUsage).selectedItemPosition,
                    it.position, false
            )
        }
    }

    override fun restoreState(bundle: Bundle) {
        super.restoreState(bundle)
        // Bundle.getInt returns 0 when the key is absent, so a bundle saved without a view
        // restores the first tab.
        savedTabPosition = bundle.getInt(KEY_TAB_POSITION)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The position is written only while the view exists, because requireView would throw once
        // the view is gone.
        if (view?.findViewById<TabLayout>(R.id.tlChartMode) != null)
            outState.putInt(KEY_TAB_POSITION, requireView().findViewById<TabLayout>(R.id.tlChartMode).selectedTabPosition)
    }

    override fun showErrorDialog(dialogId: String, errorMessage: String?, args: Bundle?) {
        // The first argument passed to the base showErrorDialog is always true.
        showErrorDialog(true, dialogId, errorMessage, args)
    }

    override fun onErrorDialogSubmit(dialogId: String, args: Bundle?) {
        presenter.onErrorDialogSubmitClicked(dialogId, args)
    }

    override fun setAnalyticsCurrentScreen(firebase: FirebaseAnalytics) {
        setAnalyticsCurrentScreen(firebase, ChartTabFragment::class.java.simpleName)
    }

    override fun showDisable(show: Boolean) {
        requireView().findViewById<View>(R.id.llChartDisableContainer).visible(show)
    }

    override fun showProgress(show: Boolean) {
        requireView().findViewById<View>(R.id.llCharContentContainer).visible(!show)
        requireView().findViewById<View>(R.id.ipChartProgress).visible(show)
    }

    override fun showMessage(errorMsg: String) {
        showSnackMessage(errorMsg, R.dimen.size_9)
    }

    /**
     * Daily statistics are split into counts or times for the bars and dates for the x labels.
     * Hourly statistics are already plain integer lists. Unlock statistics carry no apps, so the
     * list is cleared. Any other value, including null, removes the chart data and redraws the
     * empty chart.
     */
    override fun setStatistic(chartStatistic: Statistic?, chartMode: ChartMode) {
        when (chartStatistic) {
            is DailyUnlocksStatistic -> {
                val chartData = chartStatistic.statistic.map { data -> data.count }.toList()
                val dayData = chartStatistic.statistic.map { data -> data.date }.toList()
                setDailyTransition()
                setChartData(chartData, chartMode, getMaxValue(chartData), dayFormatter.apply { values = dayData }, defaultValueFormatter)
                setAppsData(listOf())
            }
            is HourlyUnlocksStatistic -> {
                setHourlyTransition(chartStatistic.statistic)
                setChartData(chartStatistic.statistic, chartMode, getMaxValue(chartStatistic.statistic), hourValueFormatter, defaultValueFormatter)
                setAppsData(listOf())
            }
            is DailyLaunchesStatistic -> {
                val chartData = chartStatistic.statistic.map { data -> data.totalLaunches }.toList()
                val dayData = chartStatistic.statistic.map { data -> data.date }.toList()
                setDailyTransition()
                setChartData(chartData, chartMode, getMaxValue(chartData), dayFormatter.apply { values = dayData }, defaultValueFormatter)
                setAppsData(chartStatistic.apps)
            }
            is HourlyLaunchesStatistic -> {
                setHourlyTransition(chartStatistic.statistic)
                setChartData(chartStatistic.statistic, chartMode, getMaxValue(chartStatistic.statistic), hourValueFormatter, defaultValueFormatter)
                setAppsData(chartStatistic.apps)
            }
            is DailyUsageStatistic -> {
                val chartDay = chartStatistic.statistic.map { data -> data.date }.toList()
                // Usage times are narrowed to Int milliseconds, but the maximum is converted to
                // minutes to match setChartData: a largest day of 5,400,000 ms gives a maxValue of
                // 90.
                val chartData = chartStatistic.statistic.map { data -> data.time.toInt() }.toList()
                val maxValue = TimeUnit.MILLISECONDS.toMinutes(getMaxValue(chartData).toLong()).toFloat()
                setDailyTransition()
                setChartData(chartData, chartMode, maxValue, dayFormatter.apply { values = chartDay }, timeMinutesValueFormatter)
                setAppsData(chartStatistic.apps)
            }
            is HourlyUsageStatistic -> {
                setHourlyTransition(chartStatistic.statistic)
                // A fixed ceiling of 60 is used because one hour holds at most 60 minutes. The
                // scroll is requested again after setChartData, whose fitScreen resets the
                // viewport.
                setChartData(chartStatistic.statistic, chartMode, 60F, hourValueFormatter, timeMinutesValueFormatter)
                setHourlyTransition(chartStatistic.statistic)
                setAppsData(chartStatistic.apps)
            }
            else -> {
                // Setting data to null lets the chart show its no-data text on the next draw,
                // which invalidate triggers.
                requireView().findViewById<BarChart>(R.id.bcChartUsage).data = null
                requireView().findViewById<BarChart>(R.id.bcChartUsage).invalidate()
                setAppsData(listOf())
            }
        }
    }

    companion object {

        private const val KEY_CHANGE_APP_MODE_DIALOG = "key change app mode dialog"
        private const val KEY_TAB_MODE = "key tab mode"
        private const val KEY_TAB_POSITION = "key tab position"

        /**
         * Stores the tab mode in the arguments under KEY_TAB_MODE, where the tabMode delegate
         * reads it back.
         */
        fun newInstance(
                tabMode: ChartStatisticTabMode
        ) = ChartTabFragment().apply {
            arguments = Bundle().apply {
                putEnum(KEY_TAB_MODE, tabMode)
            }
        }
    }
}
