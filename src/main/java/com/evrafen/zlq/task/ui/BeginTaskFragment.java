/*
 * Shows the download-task list in a ListView backed by a BeginAdapter. onCreate reads the login
 * data and the package list from the application object and creates a sound pool in static fields;
 * onCreateView builds the adapter, registers it with the application and attaches it to the list.
 * onBegin re-reads the package list and refreshes the adapter, and onDestroy closes the AppConnect
 * instance and releases the pool. The static title and icon are read by TaskTabsFragment to build
 * this tab.
 */
package com.evrafen.zlq.task.ui;

import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.evrafen.zlq.R;
import com.evrafen.zlq.adapter.BeginAdapter;
import com.evrafen.zlq.application.ZlqApplication;
import com.evrafen.zlq.task.callback.BeginListener;
import com.evrafen.zlq.model.LoginBean;
import com.evrafen.zlq.o.AppConnect;

import java.util.List;

public class BeginTaskFragment extends Fragment implements BeginListener {

    public static final String TAG = BeginTaskFragment.class.getSimpleName();

    /**Fragment的标题**/
    public static String title = "下载任务";

    /**Fragment的图标**/
    public static int icon = R.drawable.begin_taskdown;

    private BeginAdapter adapter;
    private List taskList;
    private View rootView;
    private ZlqApplication zlqApp;
    private LoginBean loginBean;
    private ListView listView;

    /**
     * Static fields: a second instance's onCreate replaces the pool, and onDestroy releases
     * whichever pool is current at that moment.
     */
    public static SoundPool soundPool;
    public static int soundId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        zlqApp = (ZlqApplication) getActivity().getApplication();
        loginBean = zlqApp.getLoginBean();
        // Read in onCreate because onCreateView hands this list to the adapter.
        taskList = zlqApp.getInternetPackages();

        //创建SoundPool对象

        soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        soundId = soundPool.load(getActivity(),R.raw.key_sound, 1);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_task, null);

        listView = (ListView) rootView.findViewById(R.id.activity_begin_listView);
        // The fragment itself is passed in, and it implements BeginListener.
        adapter = new BeginAdapter(this,getActivity(),loginBean.getPhoneNumber(),taskList);
        zlqApp.setBeginAdapter(adapter);
        listView.setAdapter(adapter);

        return rootView;
    }

    @Override
    public void onDestroy() {
        AppConnect.getInstance(getActivity()).close();
        soundPool.release();
        super.onDestroy();
    }

    @Override
    public void onResume(){
        super.onResume();
        // The adapter is created in onCreateView, which runs before onResume, so it is set by this
        // point.
        adapter.notifyDataSetChanged();
        zlqApp = (ZlqApplication) getActivity().getApplication();
    }

    @Override
    public final void onBegin() {
        // The field is reassigned but not passed to the adapter again; notifyDataSetChanged only
        // makes the adapter re-read its own data.
        taskList = zlqApp.getInternetPackages();
        adapter.notifyDataSetChanged();
    }
}
