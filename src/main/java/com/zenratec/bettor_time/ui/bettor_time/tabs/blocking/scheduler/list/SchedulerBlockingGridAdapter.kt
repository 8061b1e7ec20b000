/*
 * Backs an 8-column weekly schedule grid of 200 cells: row 0 holds the day headers, and each of
 * the 24 later rows holds a time cell and seven toggle icons. Each edit snapshots items, replaces
 * the changed cells with copies and diffs the snapshot against items, so RecyclerView rebinds only
 * what changed. DiffUtilCallback turns active or selected changes into payloads, and
 * onBindViewHolder applies those to the view holders as partial binds. After click or selectAll
 * edits, the listener learns whether the grid's hash differs from hash.
 */
package com.zenratec.bettor_time.ui.bettor_time.tabs.blocking.scheduler.list

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.zenratec.bettor_time.R
import com.zenratec.bettor_time.entities.SchedulerBlocking
import com.zenratec.bettor_time.extensions.calculateHash

/**
 * items is the list the grid edits in place. If it is passed in non-empty, it must already hold
 * the 200-cell layout, since init only relabels cells 0..7 and every handler casts by fixed index.
 */
class SchedulerBlockingGridAdapter(
    context: Context,
    val items: ArrayList<SchedulerItem>,
    private val buttonChangeListener: SchedulerStateListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Read by index 0..7 in init, so the array needs at least eight entries.
     */
    private val days = context.resources.getStringArray(R.array.schedule_day_array)
    /**
     * Reference for checkStateChanges. It starts at 0 and is never assigned in this class, so the
     * listener compares against whatever a caller stores here.
     */
    var hash: Int = 0

    init {
        // Grid of 8 columns: the first row holds the day headers, every following row
        // starts with a time cell followed by one icon per day.
        if (items.isEmpty()) {
            // Iterates itemCount, which is fixed at 200, not items.size. For example, i=8 and i=16
            // become time cells and i=9 becomes an icon.
            for (i in 0 until itemCount) {
                when {
                    i in 0..7 -> items.add(SchedulerItemDay(day = days[i], active = false))
                    i % 8 == 0 -> items.add(fillSchedulerItemTime(i))
                    else -> items.add(SchedulerItemIcon(selected = false, active = false))
                }
            }
        } else if ((items[1] as SchedulerItemDay).day != days[0]) {
            // Rewrites the labels of header cells 0..7 from the array; copy keeps each cell's
            // active flag.
            for (i in 0..7) {
                items[i] = (items[i] as SchedulerItemDay).copy(day = days[i])
            }
        }
    }

    // Rows 1..24 map to the hours 12 am .. 11 pm.
    private fun fillSchedulerItemTime(i: Int): SchedulerItemTime {
        // Example: i=8 gives hour 0, shown as 12 am; i=104 gives 12, so pmHour 0 shows 12 pm;
        // i=192 gives 23, shown as 11 pm.
        val hour = (i - 1) / 8

        return if (hour <= 11) {
            SchedulerItemTime(
                "${if (hour == 0) 12 else hour}",
                "am",
                false
            )
        } else {
            val pmHour = hour - 12
            SchedulerItemTime(
                "${if (pmHour != 0) pmHour else 12}",
                "pm",
                false
            )
        }
    }

    /**
     * position is a header column. Column 0 sits above the time cells and has no icons below it,
     * so it is ignored.
     */
    fun onDayClicked(position: Int) {
        if (position == 0) return

        val oldList = ArrayList(items)

        // Toggle rule: if any icon in the column is unselected, the whole column gets selected;
        // otherwise all 24 are cleared.
        var needActivate = false

        for (idx in 1..24) {
            // Example: column 3 visits 11, 19 and so on up to 3 + 24*8 = 195, one icon per hour
            // row.
            val weekDayIdx = position + idx * 8

            if (!(items[weekDayIdx] as SchedulerItemIcon).selected) {
                needActivate = true
                break
            }
        }

        for (idx in 1..24) {
            val weekDayIdx = position + idx * 8

            items[weekDayIdx] = (items[weekDayIdx] as SchedulerItemIcon).copy(selected = needActivate)
        }

        checkStateChanges(oldList)
    }

    private fun onIconClicked(viewHolderPosition: Int) {
        val oldList = ArrayList(items)

        val schedulerItem = (items[viewHolderPosition] as SchedulerItemIcon)

        items[viewHolderPosition] =
            schedulerItem.copy(selected = !schedulerItem.selected)

        checkStateChanges(oldList)
    }

    private fun onTimeClicked(viewHolderPosition: Int) {
        val oldList = ArrayList(items)

        var needActivate = false

        // The seven cells right after the time cell form its row; for example, a time cell at 16
        // covers icons 17..23. The same toggle rule as onDayClicked applies.
        for (idx in viewHolderPosition + 1 until viewHolderPosition + 1 + 7) {

            if (!(items[idx] as SchedulerItemIcon).selected) {
                needActivate = true
                break
            }
        }

        if ((viewHolderPosition + 1) < (viewHolderPosition + 1 + 7)) {

            for (idx in (viewHolderPosition + 1) until (viewHolderPosition + 1 + 7)) {
                items[idx] =
                    (items[idx] as SchedulerItemIcon).copy(selected = needActivate)
            }
        }

        checkStateChanges(oldList)
    }

    /**
     * Layout resource ids double as view types, which lets onCreateViewHolder inflate viewType
     * directly.
     */
    override fun getItemViewType(position: Int): Int =
        when (items[position]) {
            is SchedulerItemDay -> R.layout.item_schedule_day
            is SchedulerItemTime -> R.layout.item_schedule_time
            is SchedulerItemIcon -> R.layout.item_schedule_icon
            else -> throw IllegalArgumentException("You must use only SchedulerItemDay, SchedulerItemTime or SchedulerItemIcon")
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)

        return when (viewType) {
            R.layout.item_schedule_day ->
                SchedulerBlockingViewHolderDay(
                    view
                )
            R.layout.item_schedule_icon ->
                SchedulerBlockingViewHolderIcon(
                    view
                )
            R.layout.item_schedule_time ->
                SchedulerBlockingViewHolderTime(
                    view
                )
            else -> throw IllegalArgumentException("You must use only icon, title or day viewType")
        }
    }

    /**
     * An empty payload list forces the full bind branch.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) =
        onBindViewHolder(holder, position, ArrayList())

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {

        val item = items[position]

        when {
            payloads.isEmpty() -> {
                // The click lambdas read adapterPosition when clicked, not the bound position, so
                // each toggle hits the cell the holder shows at that moment.
                when (holder) {
                    is SchedulerBlockingViewHolderIcon -> holder.bind(item as SchedulerItemIcon) { onIconClicked(holder.adapterPosition) }
                    is SchedulerBlockingViewHolderTime -> holder.bind(item as SchedulerItemTime) { onTimeClicked(holder.adapterPosition) }
                    is SchedulerBlockingViewHolderDay -> holder.bind(item as SchedulerItemDay) { onDayClicked(holder.adapterPosition) }
                }
            }
            else -> {
                // Payloads come from DiffUtilCallback.getChangePayload and may arrive several to a
                // list. isSelectedChanged is only produced for icons, which keeps the cast on the
                // next line valid.
                payloads.forEach {
                    if (it == isSelectedChanged) (holder as SchedulerBlockingViewHolderIcon).bindSelected(item as SchedulerItemIcon)
                    if (it == isActiveChanged) {
                        when (holder) {
                            is SchedulerBlockingViewHolderIcon -> holder.bindActive(item as SchedulerItemIcon)
                            is SchedulerBlockingViewHolderTime -> holder.bindActive(item as SchedulerItemTime)
                            is SchedulerBlockingViewHolderDay -> holder.bindActive(item as SchedulerItemDay)
                        }
                    }
                }
            }
        }
    }

    /**
     * Only icon cells change; day and time cells keep their state.
     */
    fun selectAll(isSelected: Boolean) {
        val oldList = ArrayList(items)

        for (i in items.indices) {
            val item = items[i]

            if (item is SchedulerItemIcon) {
                items[i] = item.copy(selected = isSelected)
            }
        }

        checkStateChanges(oldList)
    }

    /**
     * Fixed at 25 rows of 8 cells regardless of items.size, so items must hold at least 200 cells
     * or binding throws.
     */
    override fun getItemCount(): Int = 200

    /**
     * Rebuilds items in place with copies carrying the new active flag, which the diff turns into
     * isActiveChanged payloads that update clickability. Unlike the click handlers, it does not
     * notify the listener.
     */
    fun setActiveMode(isActive: Boolean) {
        val oldList = ArrayList(items)

        items.clear()

        for (item in oldList) {

            items.add(
                when (item) {
                    is SchedulerItemDay -> item.copy(active = isActive)
                    is SchedulerItemTime -> item.copy(active = isActive)
                    is SchedulerItemIcon -> item.copy(active = isActive)
                    else -> throw IllegalArgumentException("You must use only SchedulerItemDay, SchedulerItemTime or SchedulerItemIcon")
                }
            )

        }

        DiffUtil.calculateDiff(DiffUtilCallback(items, oldList), true).dispatchUpdatesTo(
            AdapterListUpdateCallback(this)
        )
    }

    private fun checkStateChanges(oldList: ArrayList<SchedulerItem>) {

        DiffUtil.calculateDiff(DiffUtilCallback(items, oldList), true).dispatchUpdatesTo(
            AdapterListUpdateCallback(this)
        )

        // Reports true when the grid's calculateHash() result no longer equals hash.
        buttonChangeListener.onStateChanged(hash != items.calculateHash())
    }

    /**
     * Only adds selections: cells already selected stay selected, and the listener is not
     * notified. Each value is an hour row index, and the column offsets run from 9 for sunday to
     * 15 for saturday; for example, monday 13 maps to 13*8 + 10 = 114. A value outside 0..23 lands
     * off the grid or on a non-icon cell and throws.
     */
    fun setData(data: SchedulerBlocking) {
        val oldList = ArrayList(items)

        for (idx in data.sunday) {
            items[idx * 8 + 9] = (items[idx * 8 + 9] as SchedulerItemIcon).copy(selected = true)
        }

        for (idx in data.monday) {
            items[idx * 8 + 10] = (items[idx * 8 + 10] as SchedulerItemIcon).copy(selected = true)
        }

        for (idx in data.tuesday) {
            items[idx * 8 + 11] = (items[idx * 8 + 11] as SchedulerItemIcon).copy(selected = true)
        }

        for (idx in data.wednesday) {
            items[idx * 8 + 12] = (items[idx * 8 + 12] as SchedulerItemIcon).copy(selected = true)
        }

        for (idx in data.thursday) {
            items[idx * 8 + 13] = (items[idx * 8 + 13] as SchedulerItemIcon).copy(selected = true)
        }

        for (idx in data.friday) {
            items[idx * 8 + 14] = (items[idx * 8 + 14] as SchedulerItemIcon).copy(selected = true)
        }

        for (idx in data.saturday) {
            items[idx * 8 + 15] = (items[idx * 8 + 15] as SchedulerItemIcon).copy(selected = true)
        }

        DiffUtil.calculateDiff(DiffUtilCallback(items, oldList), true).dispatchUpdatesTo(
            AdapterListUpdateCallback(this)
        )
    }

    /**
     * The new list comes first; callers pass the live items and then the snapshot. Cells stay at
     * fixed indexes, so items count as the same whenever their classes match, and equals then
     * decides whether a rebind is needed.
     */
    class DiffUtilCallback(private var newList: List<SchedulerItem>, private var oldList: List<SchedulerItem>) :
        DiffUtil.Callback() {

        override fun getOldListSize(): Int = oldList.size

        override fun getNewListSize(): Int = newList.size

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
            newList[newItemPosition]::class.java == oldList[oldItemPosition]::class.java

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
            newList[newItemPosition] == oldList[oldItemPosition]

        /**
         * At most one payload is returned per cell, and for icons an active change wins over a
         * selection change. A null from super, for other changes such as a relabelled day, makes
         * RecyclerView do a full bind.
         */
        override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
            val newItem = newList[newItemPosition]
            val oldItem = oldList[oldItemPosition]

            return when {
                newItem is SchedulerItemTime && oldItem is SchedulerItemTime ->
                    if (newItem.active == oldItem.active)
                        super.getChangePayload(oldItemPosition, newItemPosition)
                    else isActiveChanged
                newItem is SchedulerItemIcon && oldItem is SchedulerItemIcon ->
                    when {
                        newItem.active != oldItem.active -> isActiveChanged
                        newItem.selected != oldItem.selected -> isSelectedChanged
                        else -> super.getChangePayload(oldItemPosition, newItemPosition)
                    }
                newItem is SchedulerItemDay && oldItem is SchedulerItemDay ->
                    if (newItem.active == oldItem.active)
                        super.getChangePayload(oldItemPosition, newItemPosition)
                    else isActiveChanged
                else -> super.getChangePayload(oldItemPosition, newItemPosition)
            }
        }
    }

    /**
     * Payload tokens, compared with == against each payload object in onBindViewHolder.
     */
    companion object {
        const val isSelectedChanged = 0
        const val isActiveChanged = 1
    }
}
