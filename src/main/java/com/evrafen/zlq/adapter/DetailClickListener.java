/*
 * Opens the detail screen for one ad when its row is tapped, passing the bean as the "detail"
 * extra and starting the activity from the adapter's shared static context.
 */
package com.evrafen.zlq.adapter;

import android.content.Intent;
import android.view.View;

import com.evrafen.zlq.activity.DetailActivity;
import com.evrafen.zlq.model.AccountDetailBean;

final class DetailClickListener implements View.OnClickListener {
    final BeginAdapter adapter;
    final AccountDetailBean bean;

    DetailClickListener(BeginAdapter adapter, AccountDetailBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(BeginAdapter.context, DetailActivity.class);
        intent.putExtra("detail", this.bean);
        BeginAdapter.context.startActivity(intent);
    }
}
