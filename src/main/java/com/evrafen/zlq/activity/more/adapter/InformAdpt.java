/*
 * Feeds the notifications list, one ChannelInfo per row, with no header. Each row is inflated
 * once, with its CollapsibleTextView and date view cached in an InformHolder tag. Recycled rows
 * only get new text.
 */
package com.evrafen.zlq.activity.more.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evrafen.zlq.R;
import com.evrafen.zlq.model.ChannelInfo;
import com.evrafen.zlq.view.CollapsibleTextView;

import java.util.List;

public class InformAdpt extends BaseAdapter {
    private Context context;

    private List informs;

    public InformAdpt(Context context, List informs) {
        this.context = context;
        this.informs = informs;
    }

    public int getCount() {
        // Positions map straight to list indexes.
        return this.informs.size();
    }

    public Object getItem(int position) {
        return this.informs.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ChannelInfo channelInfo = (ChannelInfo) this.informs.get(position);
        InformHolder informHolder;
        if (convertView == null) {
            convertView = View.inflate(this.context, R.layout.layout_inform, null);

            informHolder = new InformHolder(this);
            informHolder.descView = ((CollapsibleTextView) convertView
                    .findViewById(R.id.CollapsibleTextView));
            informHolder.dateView = ((TextView) convertView
                    .findViewById(R.id.tv_inform_date));
            convertView.setTag(informHolder);
        } else {
            informHolder = (InformHolder) convertView.getTag();
        }
        // The code field fills the collapsible description and the name field fills the date view.
        // Both are set on every call because a recycled row still shows its previous item.
        informHolder.descView.setDesc(channelInfo.getCode(),
                TextView.BufferType.NORMAL);
        informHolder.dateView.setText(channelInfo.getName());
        return convertView;
    }
}
