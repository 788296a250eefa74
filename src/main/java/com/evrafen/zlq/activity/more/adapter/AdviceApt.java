/*
 * Feeds the feedback list: position 0 is a header showing the stored first-load time, and each
 * later position shows one KeyValueBean, with its value as the date and its key as the text. Two
 * view types keep recycled header rows and entry rows apart. Entry rows cache their text views in
 * an AdviceHolder tag.
 */
package com.evrafen.zlq.activity.more.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evrafen.zlq.R;
import com.evrafen.zlq.constants.AppConstants;
import com.evrafen.zlq.model.KeyValueBean;
import com.evrafen.zlq.util.PrefsUtil;

import java.util.List;

public class AdviceApt extends BaseAdapter {

    final int TYPE_HEADER = 0;

    final int TYPE_ADVICE = 1;

    private Context context;

    /**
     * Held by reference, so additions made elsewhere appear once notifyDataSetChanged is called.
     */
    private List adviceInfos;

    /**
     * Header text view; it is set only when the header is first inflated and reused when that view
     * is recycled.
     */
    private TextView timeText;

    public AdviceApt(Context context, List adviceInfos) {
        this.context = context;
        this.adviceInfos = adviceInfos;
    }

    @Override
    public int getCount() {
        // One more than the list, for the header: an empty list still gives a count of 1.
        return adviceInfos.size() + 1;
    }

    @Override
    public int getViewTypeCount() {
        // Matches the two values getItemViewType returns; the ListView hands back only views of
        // the same type, which keeps the tag cast below valid.
        return 2;
    }

    @Override
    public Object getItem(int position) {
        // Position 0 is the header row; the items follow it.
        return position == 0 ? null : adviceInfos.get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HEADER;
        }
        return TYPE_ADVICE;
    }

    /**
     * Shared across calls; each entry path assigns it before it is read.
     */
    AdviceHolder holder;
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        int type = getItemViewType(position);

        if (convertView == null) {
            switch (type) {
                case TYPE_HEADER:
                    convertView = View.inflate(context, R.layout.layout_advice_me, null);

                    timeText = (TextView) convertView.findViewById(R.id.tv_advice_me_time);

                    break;
                case TYPE_ADVICE:
                    holder = new AdviceHolder(this);

                    convertView = View.inflate(context, R.layout.layout_advice, null);

                    holder.descText = (TextView) convertView.findViewById(R.id.tv_dec_k);
                    holder.dateText = (TextView) convertView.findViewById(R.id.tv_date_k);

                    convertView.setTag(holder);
                    break;
            }
        } else {
            switch (type) {
                case TYPE_ADVICE:

                    holder = (AdviceHolder) convertView.getTag();
                    break;
            }
        }

        switch (type) {
            case TYPE_HEADER:
                timeText.setText(PrefsUtil.getStringPref(context, AppConstants.firstLoadTimeKey, ""));
                break;

            case TYPE_ADVICE:
                // Shifted by one for the header: position 1 reads index 0.
                KeyValueBean advice = (KeyValueBean) adviceInfos.get(position - 1);
                //设置数据
                if (advice.getValue() != null) {
                    holder.dateText.setText(advice.getValue());
                }

                if (advice.getKey() != null) {
                    holder.descText.setText(advice.getKey());
                }

                break;
        }
        return convertView;
    }
}
