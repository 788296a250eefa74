/*
 * Builds a tab bar at run time from the TabItems a subclass adds in initTabs, and swaps the
 * selected tab's Fragment into the content area. onCreateView clears the list, lets the subclass
 * refill it, and makes one equal-width clickable view per item. onActivityCreated then opens the
 * first tab. Each selection creates a new Fragment by reflection, replaces what the content
 * container held, and highlights the chosen tab.
 */
package com.evrafen.zlq.task;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrafen.zlq.R;
import com.evrafen.zlq.model.TabItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 任务页：上方标签栏，下方显示选中标签的Fragment
 * support-v4 r7没有子FragmentManager，标签页放在Activity的FragmentManager里
 */
public abstract class BaseTaskFragment extends Fragment {

    /**
     * Refilled on every onCreateView through initTabs and addTab. Its indexes match the order of
     * the children in tabBar.
     */
    private List<TabItem> tabs = new ArrayList<TabItem>();

    private LinearLayout tabBar;

    /** 子类在这里添加标签 **/
    public abstract void initTabs();

    /**
     * Tabs added outside initTabs get no button, because the bar is built only inside
     * onCreateView.
     */
    public void addTab(TabItem tabItem) {
        tabs.add(tabItem);
    }

    /** 预留的标签位置，这里没有更多的任务页 **/
    public void addThirdTab() {
    }

    public void addFourthTab() {
    }

    public void addFifthTab() {
    }

    public void addSixthTab() {
    }

    public void addSeventhTab() {
    }

    public void addEighthTab() {
    }

    public void addNinthTab() {
    }

    public void addTenthTab() {
    }

    public void addEleventhTab() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_base_task, container, false);
        tabBar = (LinearLayout) rootView.findViewById(R.id.base_task_tabs);
        // Clearing before initTabs stops tabs from doubling each time onCreateView runs again on
        // the same instance.
        tabs.clear();
        initTabs();
        for (int i = 0; i < tabs.size(); i++) {
            TabItem tabItem = tabs.get(i);
            LinearLayout tab = new LinearLayout(getActivity());
            tab.setOrientation(LinearLayout.VERTICAL);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, 8, 0, 8);
            ImageView iconView = new ImageView(getActivity());
            iconView.setImageResource(tabItem.getIcon());
            TextView titleView = new TextView(getActivity());
            titleView.setText(tabItem.getTitle());
            titleView.setGravity(Gravity.CENTER);
            tab.addView(iconView);
            tab.addView(titleView);
            // Copied into a final local so the anonymous listener captures this iteration's index.
            final int index = i;
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTab(index);
                }
            });
            // Zero width with weight 1 gives every tab an equal share of the bar; with three tabs,
            // each takes one third.
            tabBar.addView(tab, new LinearLayout.LayoutParams(0,
                    ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // With no tabs, the content area stays empty rather than failing on index 0.
        if (!tabs.isEmpty()) {
            showTab(0);
        }
    }

    /**
     * 显示第index个标签的Fragment
     */
    private void showTab(int index) {
        try {
            // A fresh Fragment is made on each selection, so a tab's state is not kept when
            // switching away and back. A class that cannot be instantiated lands in the catch, and
            // the content stays unchanged.
            Fragment fragment = (Fragment) tabs.get(index).getFragmentClass().newInstance();
            // The Activity's FragmentManager is used, so base_task_content must be findable in the
            // Activity's views when the transaction runs.
            getActivity().getSupportFragmentManager().beginTransaction()
                    .replace(R.id.base_task_content, fragment).commit();
        } catch (java.lang.InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // The highlight moves even when instantiation failed. It relies on tabBar children having
        // the same order as tabs.
        for (int i = 0; i < tabBar.getChildCount(); i++) {
            tabBar.getChildAt(i).setBackgroundColor(i == index ? Color.LTGRAY : Color.TRANSPARENT);
        }
    }
}
