/*
 * Drives a month calendar dialog where the user marks a usage status for each day and sends the
 * changes to the server. After the manual has been accepted, prepareDataForFillingTheCalendar
 * builds a Sunday-first grid for selectedDate, pushes it to the view and requests that month's
 * records, which replenishCalendarData merges into the same cells. Clicks store the days whose
 * status differs from the server value in monthUpdated; these survive month navigation and enable
 * OK, which sends them, while Cancel or a successful send clears them. A network-state
 * subscription either shows an offline message or reloads the current month on reconnect.
 */
package com.zenratec.bettor_time.presentation.global.dialogs

import com.zenratec.bettor_time.R
import com.zenratec.bettor_time.entities.MainGamblingUsageStatistic
import com.zenratec.bettor_time.model.data.NetworkStateProvider
import com.zenratec.bettor_time.model.data.storage.Prefs
import com.zenratec.bettor_time.model.interactor.user.UserInteractor
import com.zenratec.bettor_time.model.system.ResourceManager
import com.zenratec.bettor_time.presentation.global.BasePresenter
import com.zenratec.bettor_time.ui.global.dialogs.gamblind_statistics.CalendarDay
import io.reactivex.disposables.Disposable
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.GregorianCalendar

class GamblingStatisticsPresenter(
        private val resourceManager: ResourceManager,
        private val prefs: Prefs,
        private val userInteractor: UserInteractor,
        private val networkStateProvider: NetworkStateProvider
) : BasePresenter<GamblingStatisticsView>() {

    /**
     * Two-digit month strings indexed by the zero-based Calendar.MONTH, so index 0 (January) maps
     * to "01" in the API date range.
     */
    private val numberMonth = listOf("01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12")

    /**
     * Pending user edits not yet sent; they are kept across month navigation and cleared only on
     * cancel or after a successful send.
     */
    private val monthUpdated = mutableListOf<CalendarDay>()
    /**
     * Millisecond time inside the month on screen; the arrows step from it and a reconnect reloads
     * it. It is reset to 0 when the dialog is cancelled or saved.
     */
    private var selectedDate: Long = 0
    private var networkStateDisposable: Disposable? = null
    /**
     * Becomes false the first time a fetch starts while online. Until then a reconnect does not
     * reload, so if the first attempt happens offline, later reconnects skip the reload.
     */
    private var isFirstLoad = true

    private fun convertMonthNumber(month: Int) = numberMonth[month]

    private fun getCurrentDateInMillisecond() = Calendar.getInstance().timeInMillis

    /**
     * selectedDate must be set before updateCalendarHeader, because that method formats it.
     */
    private fun initCalendar() {
        prepareDataForFillingTheCalendar(getCurrentDateInMillisecond())
        selectedDate = getCurrentDateInMillisecond()
        updateCalendarHeader()
    }

    private fun internetConnectionRestored(){
        if (!isFirstLoad) {
            prepareDataForFillingTheCalendar(selectedDate)
            updateCalendarHeader()
        }

    }

    /**
     * Builds the grid for the month that contains date: empty leading cells, then one cell per
     * day. DAY_OF_WEEK counts Sunday as 1, so a month starting on a Wednesday (4) gets 3 filler
     * cells and each week starts on Sunday.
     */
    private fun prepareDataForFillingTheCalendar(date: Long) {
        val calendarData = mutableListOf<CalendarDay>()
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = date
        val daysInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
        val currentMonth = calendar.get(Calendar.MONTH)
        val currentYear = calendar.get(Calendar.YEAR)
        val helperCalendar = GregorianCalendar(currentYear, currentMonth, 1)
        val numFillerSpaces = helperCalendar.get(Calendar.DAY_OF_WEEK) - 1
        // The range covers the whole month: for MONTH 1 with 29 days it runs from year-02-01 to
        // year-02-29. daysInMonth is always at least 28, so the day needs no padding.
        val startDate = "$currentYear-${convertMonthNumber(currentMonth)}-01"
        val endDate = "$currentYear-${convertMonthNumber(currentMonth)}-$daysInMonth"
        for (i in 0 until numFillerSpaces)
            calendarData.add(CalendarDay())
        val mainCalendarData = mutableListOf<CalendarDay>()
        for (i in 1..daysInMonth) {
            mainCalendarData.add(CalendarDay(
                    day = i,
                    month = currentMonth,
                    year = currentYear
            ))
        }
        // Only the cell matching today's day, month and year is flagged, so other months get no
        // highlight.
        val todayCalendar = Calendar.getInstance()
        val currentDay = todayCalendar.get(Calendar.DAY_OF_MONTH)
        val todayMonth = todayCalendar.get(Calendar.MONTH)
        val todayYear = todayCalendar.get(Calendar.YEAR)
        mainCalendarData.forEach {
            if ((it.day == currentDay) && (it.month == todayMonth) && (it.year == todayYear))
                it.currentDay = true
        }
        calendarData.addAll(mainCalendarData)
        // The grid is pushed right after the request is made, without server data;
        // replenishCalendarData fills the same cell objects and pushes the list again once records
        // arrive.
        updateDataWithDataFromServer(calendarData, startDate, endDate)
        setDataInCalendar(calendarData)
    }

    /**
     * Each pending day is sent with the date millis that replenishCalendarData copied from its
     * server record, along with its edited statusUsage, color and you values.
     */
    private fun prepareUpdateCalendarDataOnServer(updatedDate: List<CalendarDay>){
        val statistics = mutableListOf<MainGamblingUsageStatistic>()
        updatedDate.forEach {
            statistics.add(
                    MainGamblingUsageStatistic(
                            date = it.data,
                            statusUsage = it.statusUsage,
                            statusColor = it.statusColor,
                            you = it.you
                    )
            )

        }
        updateCalendarDataOnServer(statistics)
    }

    /**
     * Removes the pending edit with the same day, month and year, if there is one (the last match
     * when there are duplicates), then refreshes the OK button.
     */
    private fun removeItem(day: CalendarDay) {
        var index = -1
        var i = 0
        monthUpdated.forEach {
            if ((it.day == day.day) && (it.month == day.month) && (it.year == day.year))
                index = i
            i++
        }
        if (index != -1)
            monthUpdated.removeAt(index)
        updateButtonStatusOk()
    }

    /**
     * Matches each server record to its grid cell by the day, month and year of its millis in the
     * default time zone. originalStatusUsage keeps the server value, while statusUsage takes any
     * pending edit whose data equals that millis, so unsent choices reappear when the user returns
     * to a month.
     */
    private fun replenishCalendarData(dateList: List<CalendarDay>, apiData: List<MainGamblingUsageStatistic>) {
        apiData.forEach {
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = it.date
            val daysInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
            val currentMonth = calendar.get(Calendar.MONTH)
            val currentYear = calendar.get(Calendar.YEAR)
            val currentDay = calendar.get(Calendar.DAY_OF_MONTH)
            // Перебор достаточной с сервера информации
            // Перебор всего календаря
            dateList.forEach { calendar ->
                if ((calendar.day == currentDay) && (calendar.month == currentMonth) && (calendar.year == currentYear)) {
                    calendar.data = it.date
                    calendar.you = it.you
                    calendar.statusColor = it.statusColor
                    calendar.originalStatusUsage = it.statusUsage
                    calendar.activeDay = true
                    if (monthUpdated.isNotEmpty()) {
                        val findValue = monthUpdated.firstOrNull { item ->
                            item.data == calendar.data
                        }
                        if (findValue != null)
                            calendar.statusUsage = findValue.statusUsage
                        else
                            calendar.statusUsage = it.statusUsage
                    } else
                        calendar.statusUsage = it.statusUsage
                }
            }
        }
        setDataInCalendar(dateList)
    }

    private fun setDataInCalendar(dateList: List<CalendarDay>) {
        viewState.updateCalendarData(dateList)
    }

    /**
     * The calendar is built only after the manual has been accepted once; until then only the
     * manual is shown.
     */
    private fun setInitialScreenState() {
        if (!prefs.isGamblingStatisticsManualShowed) {
            viewState.showManual(true)
        } else {
            viewState.showManual(false)
            initCalendar()
        }
    }

    /**
     * OK is enabled only while there are pending edits.
     */
    private fun updateButtonStatusOk() {
        if (monthUpdated.isNotEmpty())
            viewState.changeButtonState(true)
        else
            viewState.changeButtonState(false)
    }

    private fun updateCalendarDataOnServer(statistics: List<MainGamblingUsageStatistic>){
        // When offline, no request is made and the pending edits stay.
        if (networkStateProvider.checkConnection()) {
            val disposable = userInteractor.updateGamblingStatistics(statistics)
                    .doOnSubscribe {
                        viewState.showFullScreenProgress(true)
                    }
                    .doAfterTerminate {
                        viewState.showFullScreenProgress(false)
                    }
                    .subscribe({
                        // success
                        selectedDate = 0
                        // Pending edits are cleared only on success; on error they remain and the
                        // dialog stays open, so the user can send them again.
                        monthUpdated.clear()
                        // true is passed only after a successful send; cancel and an OK with
                        // nothing pending pass false.
                        viewState.closeDialog(true)
                    }, {
                        // error
                        viewState.showMessage(resourceManager.getString(R.string.something_wrong))
                    })
            connect(disposable)
        } else {
            viewState.showMessage(resourceManager.getString(R.string.network_offline))
        }
    }

    private fun updateCalendarHeader() {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = selectedDate
        // Formats the displayed month as a short month name and a four-digit year in the default
        // locale.
        viewState.updateCalendarHeader(SimpleDateFormat("MMM yyyy").format(calendar.time))
    }

    /**
     * Records are requested only for the given month; an empty result leaves the grid as it was
     * already shown.
     */
    private fun updateDataWithDataFromServer(dataList: List<CalendarDay>, startDate: String, endDate: String) {
        if (networkStateProvider.checkConnection()) {
            isFirstLoad = false
            val disposable = userInteractor.getGamblingStatistics(startDate, endDate)
                    .doOnSubscribe {
                    }
                    .doAfterTerminate {
                    }
                    .subscribe({
                        // success
                        if (it.results.size > 0)
                            replenishCalendarData(dataList, it.results)
                    }, {
                        // error
                    })
            connect(disposable)
        } else {
            viewState.showMessage(resourceManager.getString(R.string.network_offline))
        }
    }

    /**
     * Adds the day as a pending edit, or updates the status of the existing edit for that date, so
     * each date is stored once.
     */
    private fun updateItem(day: CalendarDay) {
        val updateValue = monthUpdated.firstOrNull {
            (it.day == day.day)
                    && (it.month == day.month)
                    && (it.year == day.year)
        }
        if (updateValue == null) {
            monthUpdated.add(day)
        } else {
            monthUpdated.forEach {
                if ((it.day == day.day) && (it.month == day.month) && (it.year == day.year)) {
                    it.statusUsage = day.statusUsage
                }
            }
        }
        updateButtonStatusOk()
    }

    /**
     * If the clicked cell's status is back to its server value, the edit is dropped; otherwise it
     * is recorded. For example, a cell changed from server status A to B is stored, and changing
     * it back to A removes it.
     */
    fun calendarItemClicked(item: CalendarDay) {
        if (item.originalStatusUsage == item.statusUsage) {
            removeItem(item)
        } else {
            updateItem(item)
        }
    }

    /**
     * Discards unsent edits and closes with false.
     */
    fun onCancelClicked() {
        selectedDate = 0
        monthUpdated.clear()
        viewState.closeDialog(false)
    }

    /**
     * Saves that the manual was seen, so the second run of setInitialScreenState hides it and
     * builds the calendar.
     */
    fun onContinueClicked() {
        prefs.isGamblingStatisticsManualShowed = true
        setInitialScreenState()
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // Offline events show a message; online events reload the current month through
        // internetConnectionRestored, which does nothing until a first fetch has started.
        networkStateDisposable = networkStateProvider.observeNetworkStateChanges()
                .subscribe(
                        { hasConnection ->
                            if (!hasConnection) {
                                viewState.showMessage(resourceManager.getString(R.string.network_offline))
                           } else{
                                internetConnectionRestored()
                            }
                        },
                        {
                        }
                )
        networkStateDisposable?.let { connect(it) }
        // Runs after the subscription, so a user who has already accepted the manual gets the
        // calendar on first attach.
        setInitialScreenState()
    }

    /**
     * Calendar.add rolls the year over, so stepping back from January gives December of the
     * previous year. The grid is built before selectedDate changes, and the header after.
     */
    fun onLeftArrowClicked() {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = selectedDate
        calendar.add(Calendar.MONTH, -1)
        prepareDataForFillingTheCalendar(calendar.timeInMillis)
        selectedDate = calendar.timeInMillis
        updateCalendarHeader()
    }

    /**
     * With nothing pending, OK just closes; otherwise the edits are sent, and the dialog closes
     * only on success.
     */
    fun onOkClicked() {
        if (monthUpdated.isEmpty()) viewState.closeDialog(false)
        else {
            prepareUpdateCalendarDataOnServer(monthUpdated)
        }
    }

    /**
     * Works like the left arrow but one month forward; December steps to January of the next year.
     */
    fun onRightArrowClicked() {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = selectedDate
        calendar.add(Calendar.MONTH, +1)
        prepareDataForFillingTheCalendar(calendar.timeInMillis)
        selectedDate = calendar.timeInMillis
        updateCalendarHeader()
    }

}
