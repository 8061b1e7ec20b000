/*
 * Supplies wheel rows from a list of strings, each row inflated from the constructor's layout id
 * with its text parsed as HTML. The wheel methods (getItemsCount, getItem with a cached view) and
 * the BaseAdapter methods (getCount, getView) share one recycle-or-inflate path. A new row stores
 * a Holder as its tag, a reused row gets that Holder back, and fillView then writes the text for
 * the index.
 */
package com.zenratec.bettor_time.deprecated.ui.view.wheel.adapters;

import android.content.Context;
import android.database.DataSetObserver;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenratec.bettor_time.R;

import java.util.List;

public class WheelPickerAdapter extends BaseAdapter implements WheelViewAdapter {


    /**
     * Kept as passed, not copied. Its size is the item count, and every index asked for must lie
     * in 0 to size-1.
     */
    private final List<String> mListCurStr;
    private final Context mContext;
    /**
     * The layout must contain a TextView with id tvItemWheel, or fillView fails on the missing
     * view.
     */
    private final int layId;

    public WheelPickerAdapter(Context context, List<String> listCurStr, int layoutId) {
        mContext = context;
        mListCurStr = listCurStr;
        layId=layoutId;

    }



    public int getItemsCount() {
        return mListCurStr.size();
    }

    public View getItem(int index, View cachedView, ViewGroup parent) {
        Holder holder;
        View view;


        if (cachedView == null) {
            holder = new Holder();
            view = LayoutInflater.from(mContext).inflate(layId, null);
            holder.hTvCur = (TextView)view.findViewById(R.id.tvItemWheel);

            view.setTag(holder);
        } else {

            view = cachedView;
            // A cached view must come from this adapter, since its tag is cast to Holder.
            holder = (Holder) view.getTag();

        }



        fillView(holder, index);

        return view;
    }

    @Override
    public int getCount() {
        return mListCurStr.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int index, View cachedView, ViewGroup parent) {
        Holder holder;
        View view;



        if (cachedView == null) {
            holder = new Holder();
            view = LayoutInflater.from(mContext).inflate(layId, null);
            holder.hTvCur = (TextView)view.findViewById(R.id.tvItemWheel);

            view.setTag(holder);
        } else {

            view = cachedView;
            holder = (Holder) view.getTag();
        }



        fillView(holder, index);

        return view;
    }

    public View getEmptyItem(View convertView, final ViewGroup parent) {
        return null;
    }

    /**
     * Markup in an entry is interpreted, so "<b>5</b>" shows a bold 5, and a bare '<' may not show
     * as typed.
     */
    private void fillView(Holder holder, int position) {

        holder.hTvCur.setText(Html.fromHtml(mListCurStr.get(position)));

    }

    public class Holder {
        public TextView hTvCur;
        public ImageView hIvCur;

        private Holder() {
        }

    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {

    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {

    }
}
