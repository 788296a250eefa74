/*
 * Fills the tabs of BaseTaskFragment: two tabs built from the static icon and title of the
 * download-task and sign-in-task fragments, then nine more added by the inherited helper methods.
 */
package com.evrafen.zlq.task.ui;

import com.evrafen.zlq.model.TabItem;
import com.evrafen.zlq.task.BaseTaskFragment;

public class TaskTabsFragment extends BaseTaskFragment {
    @Override
    public final void initTabs(){
        addTab(new TabItem(BeginTaskFragment.icon, BeginTaskFragment.title, BeginTaskFragment.class));
        addTab(new TabItem(CheckTaskFragment.icon, CheckTaskFragment.title, CheckTaskFragment.class));

        addThirdTab();
        addFourthTab();
        addFifthTab();
        addSixthTab();
        addSeventhTab();
        addEighthTab();
        addNinthTab();
        addTenthTab();
        addEleventhTab();
    }
}
