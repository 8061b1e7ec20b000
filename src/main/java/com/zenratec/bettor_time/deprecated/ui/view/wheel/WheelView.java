package com.zenratec.bettor_time.deprecated.ui.view.wheel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.zenratec.bettor_time.deprecated.ui.view.wheel.adapters.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical picker that shows the visible items around the current one; tapping an item selects it.
 */
public class WheelView extends LinearLayout {

    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private WheelViewAdapter viewAdapter;
    private int currentItem = 0;
    private int visibleItems = 5;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public WheelViewAdapter getViewAdapter() {
        return viewAdapter;
    }

    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        this.viewAdapter = viewAdapter;
        showItems();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Selects the item and tells the changing listeners with the previous and the new index.
     */
    public void setCurrentItem(int index) {
        // Without an adapter, out of range or unchanged, the call does nothing and no listener
        // hears of it.
        if (viewAdapter == null || index < 0 || index >= viewAdapter.getItemsCount() || index == currentItem) {
            return;
        }
        int old = currentItem;
        currentItem = index;
        // Rows are rebuilt before the listeners run, so they see the new selection on screen.
        showItems();
        for (OnWheelChangedListener listener : changingListeners) {
            listener.onChanged(this, old, currentItem);
        }
    }

    public int getVisibleItems() {
        return visibleItems;
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        showItems();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    private void showItems() {
        // Every call throws the rows away and asks the adapter for new ones.
        removeAllViews();
        if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
            return;
        }
        // Rows run from currentItem - half to currentItem + half: 5 visible gives half 2 and rows
        // 3..7 around item 5. An even 4 also gives 5 rows.
        int half = visibleItems / 2;
        for (int i = currentItem - half; i <= currentItem + half; i++) {
            boolean exists = i >= 0 && i < viewAdapter.getItemsCount();
            // Rows before the first and after the last item keep the row height but show nothing.
            View item = viewAdapter.getItem(exists ? i : 0, null, this);
            item.setVisibility(exists ? VISIBLE : INVISIBLE);
            item.setAlpha(i == currentItem ? 1f : 0.4f);
            final int index = i;
            // The listener keeps the row's index, which may lie outside the items; setCurrentItem
            // then ignores it.
            item.setOnClickListener(v -> setCurrentItem(index));
            addView(item);
        }
    }
}
