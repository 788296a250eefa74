/*
 * Finds the local file for an ad or app entry and returns either its package info or a File, and
 * also gives the local path of an icon image. Each lookup first tries a server-given relative path
 * under PathUtil.getBaseDir and otherwise builds download/<name>.apk. In both cases isInside must
 * accept the path, or null is returned. getApkPackageInfo and getApkFileFromAd read the
 * AccountDetailBean slots realName for the path and avatarUrl for the name, which ApiClient fills
 * from apkFileUrl and apkTitle.
 */
package com.evrafen.zlq.util;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.evrafen.zlq.model.AccountDetailBean;
import com.evrafen.zlq.api.check.checkmodel.AppVo;
import com.evrafen.zlq.api.net.EncryptUtil;
import com.evrafen.zlq.api.net.PathUtil;

import java.io.File;
import java.io.IOException;

/**
 * 辅助类来获取各种文件路径及文件包信息
 */
public final class ApkFileUtil {
	/**
	 * 获取指定文件对应的程序包信息
	 * @param packageManager 包的管理层
	 * @param accountDetailBean 数据实体
	 * @return 程序包信息
	 */
	public static PackageInfo getApkPackageInfo(PackageManager packageManager,AccountDetailBean accountDetailBean){
		PackageInfo packageArchiveInfo=null;
		// realName holds apkFileUrl from the login reply; the title-based download name is used
		// only when it is empty.
		if(!EncryptUtil.isEmpty(accountDetailBean.getRealName())){
			String apkFilePath=PathUtil.getBaseDir() + accountDetailBean.getRealName();
			if(isInside(PathUtil.getBaseDir(), apkFilePath)){
				packageArchiveInfo = packageManager.getPackageArchiveInfo(apkFilePath, PackageManager.GET_ACTIVITIES);
			}
		}else{
    		// The title becomes the file name, so a title of Game gives download/Game.apk; a title
    		// whose ".." parts resolve outside download/ gives null.
    		String downPath="download/" + accountDetailBean.getAvatarUrl() + ".apk";
    		if(isInside("download/", downPath)){
    			String apkFilePath=PathUtil.getFilePath(downPath);
    			packageArchiveInfo = packageManager.getPackageArchiveInfo(apkFilePath, PackageManager.GET_ACTIVITIES);
    		}
		}
		return packageArchiveInfo;
	}
	/**
	 * 获取下载目录内指定的apk文件
	 * @param appVo 实体
	 * @return apk文件
	 */
	public static File getApkFileFromDownload(AppVo appVo){
		File apkFile=null;
    	if(!EncryptUtil.isEmpty(appVo.getFileUrl())){
    		String apkFilePath=PathUtil.getBaseDir()+appVo.getFileUrl();
    		if(isInside(PathUtil.getBaseDir(), apkFilePath)){
    			apkFile=new File(apkFilePath);
    		}
    	}else{
    		String downPath="download/"+appVo.getAppName()+".apk";
    		if(isInside("download/", downPath)){
    			String apkFilePath=PathUtil.getFilePath(downPath);
    			apkFile=new File(apkFilePath);
    		}
    	}
    	return apkFile;
	}
	/**
	 * 获取广告数据对应的apk文件
	 * @param accountDetailBean 数据实体
	 * @return apk文件
	 */
	public static File getApkFileFromAd(AccountDetailBean accountDetailBean){
		File apkFile=null;
		//获取指定文件的名称
		if(!EncryptUtil.isEmpty(accountDetailBean.getRealName())){
			String apkFilePath=PathUtil.getBaseDir()+accountDetailBean.getRealName();
			if(isInside(PathUtil.getBaseDir(), apkFilePath)){
				apkFile=new File(apkFilePath);
			}
    	}else{
    		String downPath="download/"+accountDetailBean.getAvatarUrl()+".apk";
    		if(isInside("download/", downPath)){
    			String apkFilePath=PathUtil.getFilePath(downPath);
    			apkFile=new File(apkFilePath);
    		}
    	}
		return apkFile;
	}
	/**
	 * 获取指定apk图片的本地路径
	 * @param apkIconFileUrl 图片文件名称
	 * @return 路径
	 */
    public static String getImagePath(String apkIconFileUrl){
		String imagePath = apkIconFileUrl;
		//设置apk的图片地址
		if(!EncryptUtil.isEmpty(apkIconFileUrl)){
			imagePath= PathUtil.getBaseDir() + apkIconFileUrl;
			// An icon path that resolves outside the base directory gives null instead of a path.
			if(!isInside(PathUtil.getBaseDir(), imagePath)){
				imagePath=null;
			}
		}else{
			String downPath="download/" + EncryptUtil.md5(apkIconFileUrl) + ".jpg";
			imagePath=PathUtil.getFilePath(downPath);
		}
		return imagePath;
	}
	/**
	 * 判断路径是否位于指定目录之内
	 * @param baseDir 目录
	 * @param path 路径
	 * @return 位于目录之内时返回true
	 */
	private static boolean isInside(String baseDir, String path){
		// Both paths are made canonical, which resolves ".." and links, and are then compared by
		// prefix. The separator is appended so that a base of /a/b accepts /a/b/c.apk but not
		// /a/bc.apk. Any IOException counts as outside.
		try{
			String base=new File(baseDir).getCanonicalPath();
			String target=new File(path).getCanonicalPath();
			String prefix=base.endsWith(File.separator) ? base : base + File.separator;
			return target.startsWith(prefix);
		}catch(IOException e){
			return false;
		}
	}
}
