package com.evrafen.zlq.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.evrafen.zlq.application.ZlqApplication;
import com.evrafen.zlq.model.MessageBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 软件包辅助类
 */
public final class PackageUtil {
	//最近一次读取的已安装软件包
	private static List cachedPackages ;
    /**
	 * 获取已安装的非系统软件包
	 * @param activity the activity
	 * @return list
	 */
	public static List getNonSystemPackages(Activity activity){
		List list = new ArrayList();
		List userApps = listUserApps(activity);
		for(int i=0;i<userApps.size();i++){
			PackageInfo packageInfo = (PackageInfo) userApps.get(i);
			MessageBean messageBean = new MessageBean();
			//apk名称
			messageBean.setTitle(packageInfo.applicationInfo.loadLabel(activity.getPackageManager()).toString());
			//包名
			messageBean.setContent(packageInfo.packageName);
			list.add(messageBean);
		}
		return list;
	}
	/**
	 * 获取新安装的非系统软件
	 * @param lastPackages 上次安装的非系统应用包集合
	 * @return 新安装的非系统应用包集合
	 */
	public static List mergeNewPackages(Activity activity,List lastPackages,String appName,String packageName){
		//当前软件包
		List currentPackages = getNonSystemPackages(activity);
		//新安装的软件包
		List newPackages=new ArrayList();
		for(int i=0;i<currentPackages.size();i++){
			MessageBean appCurrent = (MessageBean)currentPackages.get(i);
			boolean alreadyListed=false;
			for(int j=0;j<lastPackages.size();j++){
				//如果已存在则标记
				if(((MessageBean)lastPackages.get(j)).getContent().equals(appCurrent.getContent())){
					alreadyListed=true;
				}
			}
			//上次的集合中没有该应用，则将该应用添加到最新安装的软件包集合中
			if(alreadyListed==false){
				newPackages.add(appCurrent);
			}
		}
		//存储最新安装的非系统应用包
		if(!newPackages.isEmpty()){
			for(int i=0;i<newPackages.size();i++){
				MessageBean messageBean= (MessageBean)newPackages.get(i);
				Log.d("package",messageBean.getTitle());
				//存储非系统软件包名称和包名
				lastPackages.add(messageBean);
			}
			ZlqApplication zlqApplication = (ZlqApplication) activity.getApplication();
			zlqApplication.setPackages(lastPackages);
		}else{
			// When nothing is new, the single returned entry carries the given app name as its
			// title and the given package name as its content.
			MessageBean messageBean = new MessageBean();
			messageBean.setTitle(appName);
			messageBean.setContent(packageName);
			newPackages.add(messageBean);
		}
		return newPackages;
	}
	/**
	 * 检查指定包名的非系统软件是否安装
	 * @param activity 上下文环境
	 * @param packageName 包名
	 * @return
	 */
	public static boolean isAppInstalled(Activity activity,String packageName){
		boolean flag = false;
		// The installed list is fetched on every call, so a package installed since the last one
		// is seen.
		cachedPackages = activity.getPackageManager().getInstalledPackages(0);
		for(Iterator it = cachedPackages.iterator(); it.hasNext(); ){
			PackageInfo packageInfo = (PackageInfo)it.next();
			// System packages are skipped, so a system app never counts as installed.
			if(( packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM ) != 0)
				continue;
			//匹配包名
			if(packageInfo.packageName.equals(packageName)){
				flag = true;
				break;
			}
		}
		return flag;
	}
	/**
	  * 检查包是否存在
	  * @param packageName
	  * @return
	  */
	 public static boolean isPackageInstalled(Context context,String packageName){ 
		 PackageInfo packageInfo = null; 
		 boolean flag =false;
		 try { 
			 // An unknown name throws, which leaves packageInfo null and gives false. Unlike
			 // isAppInstalled, this also counts system packages.
			 packageInfo = context.getPackageManager().getPackageInfo(packageName, 0); 
		 } catch (PackageManager.NameNotFoundException e) { 
			 e.printStackTrace(); 

		 }

		 if(packageInfo !=null){

			 flag= true;	

		 }
		 return flag;

	 } 
	/**
	 * 获取安装在手机上的非系统软件包集合
	 * @param activity 
	 * @return 安装的非系统软件包集合
	 */
	private static List listUserApps(Activity activity){
		List list=new ArrayList();
		List packages = activity.getPackageManager().getInstalledPackages(0);
		for(int i=0;i<packages.size();i++){
			PackageInfo packageInfo = (PackageInfo) packages.get(i);
			// Keeps only apps without FLAG_SYSTEM.
			if(( packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM ) == 0){
				Log.d("package", packageInfo.applicationInfo.loadLabel(activity.getPackageManager()).toString());
				list.add(packageInfo);
			}
		}
		return list;
	}
	/**
	 * 检测指定包名的应用是否处于前台
	 * @param packageName
	 * @return
	 */
	public static boolean isAppOnTop(Context context,String packageName){
		//检测是否处于前台应用
		ActivityManager activityManager=(ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		//得到运行的最新1个程序
		List<RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(1);
		if(runningTaskInfos.size()>0){
			System.out.println("---------------包名-----------"+runningTaskInfos.get(0).topActivity.getPackageName());
			if(packageName.equals(runningTaskInfos. get(0).topActivity.getPackageName())){
				return true;
			}else{
				return false;
			}
		}else{
			return false;
		}
	}
}
