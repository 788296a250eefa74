/*
 * Shows today's sign-in tasks in a ListView. onCreate loads the tasks stored for the current date,
 * deletes from storage each task whose source type is "1" and whose package is no longer
 * installed, then queries again so the list leaves those tasks out. onCreateView builds a
 * CheckAdapter from the list and the user's phone number, and onResume refreshes it. The static
 * title and icon are used by TaskTabsFragment for this tab.
 */
package com.evrafen.zlq.task.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.evrafen.zlq.R;
import com.evrafen.zlq.adapter.CheckAdapter;
import com.evrafen.zlq.api.check.checkmodel.AppVo;
import com.evrafen.zlq.api.check.dao.TaskDao;
import com.evrafen.zlq.application.ZlqApplication;
import com.evrafen.zlq.model.LoginBean;
import com.evrafen.zlq.util.DateUtil;
import com.evrafen.zlq.util.PackageUtil;

import java.util.List;

public class CheckTaskFragment extends Fragment{

    /**Fragment的标题**/
    public static String title = "签到任务";

    /**Fragment的图标**/
    public static int icon = R.drawable.begin_taskcheck;

    public final static String TAG = CheckTaskFragment.class.getSimpleName();

    private CheckAdapter adapter;
    private List taskList;
    private View rootView;
    private ZlqApplication zlqApp;
    private LoginBean loginBean;
    private ListView listView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "----------date-------------"+DateUtil.getCurrentDate());
        // This first query is used only to find uninstalled packages; the list shown is the second
        // query below.
        taskList = TaskDao.queryByDate(getActivity(),DateUtil.getCurrentDate());
        for(int i=0 ;i<taskList.size();i++){
            AppVo info = (AppVo)taskList.get(i);
            // Only entries with source type "1" are checked for installation; all others stay
            // whether or not their package is installed.
            if(info.getSourceType().equals("1")){
                boolean isInstall = PackageUtil.isPackageInstalled(getActivity(), info.getPackageName());
                Log.d(TAG, "----------name------isExist-------"+info.getAppName()+isInstall);
                if(!isInstall){
                    // The removal changes storage only, not taskList, so the loop indices stay
                    // valid while it runs.
                    TaskDao.removeByPackage(info.getPackageName(), getActivity());
                }
            }
        }
        // Queries again for the same date so that removed tasks no longer appear.
        taskList = TaskDao.queryByDate(getActivity(),DateUtil.getCurrentDate());


        zlqApp = (ZlqApplication) getActivity().getApplication();
        // loginBean must be set here because onCreateView reads the phone number from it.
        loginBean = zlqApp.getLoginBean();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
									Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_check, null);

        listView = (ListView) rootView.findViewById(R.id.fragment_check_listView);
        adapter = new CheckAdapter(getActivity(), taskList,loginBean.getPhoneNumber());
        listView.setAdapter(adapter);

        return rootView;
    }

    @Override
    public void onResume(){
        super.onResume();
        adapter.notifyDataSetChanged();
    }

}
