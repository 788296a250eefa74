/*
 * Builds request URLs for user edit, feedback, version check and login from AppConstants.baseUrl
 * plus values held in ZlqApplication, and writes the server's JSON replies for login, score and
 * lottery back onto the application's shared LoginBean. applyLoginResponse has to run before
 * getFeedbackUrl, because the feedback u parameter reads the LoginBean deviceId slot that login
 * fills from the uid key. Reply values go into LoginBean setters whose names do not match the JSON
 * keys. applyScoreResponse and handleLotteryResponse later overwrite some of the same slots:
 * channel for totalScore, nickname for the last task, and realName, idCard and bankCard for
 * lottery data. After login, the filtered APK offer list is kept in the application, and the user
 * either goes on to MainActivity or is shown a blocking dialog.
 */
package com.evrafen.zlq.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.Toast;

import com.evrafen.zlq.activity.MainActivity;
import com.evrafen.zlq.application.ZlqApplication;
import com.evrafen.zlq.model.AccountDetailBean;
import com.evrafen.zlq.model.LoginBean;
import com.evrafen.zlq.model.UserBean;
import com.evrafen.zlq.constants.AppConstants;
import com.evrafen.zlq.dialog.MessageDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Api接口访问 主要对一些url加载
 *
 */
public final class ApiClient {
	/**
	 * 用户编辑请求URL
	 * @return
	 */
	public static String getUserEditUrl(){
		// The user edit URL carries no query string; only the base URL and the path are joined.
		return AppConstants.baseUrl + "android/zlqSimple/userEdit.do";
	}
	/**
	 * 反馈请求URL
	 * @param context 上下文环境
	 * @param feedbackContent 反馈内容消息
	 * @return
	 */
	public static String getFeedbackUrl(Context context,String feedbackContent){
		// The application object holds the current UserBean and LoginBean, so the context passed
		// in only serves to reach it.
		ZlqApplication application=(ZlqApplication) context.getApplicationContext();
		UserBean userBean=application.getUserBean();
		// The feedback text is URL-encoded, so '&', '#', '+' and '%' in it reach the server whole.
		String queryParams = "imei=" + userBean.getUserId()
							+"&u="+application.getLoginBean().getDeviceId()
							+ "&content=" + Uri.encode(feedbackContent);
		String url=AppConstants.baseUrl + "android/zlqSimple/giveFeedback.do?" + queryParams;
		return url;
	}
	/**
	 * 检测版本更新情况的URL
	 * @param activity 上下文环境
	 * @return
	 */
	public static String getVersionUrl(Activity activity){
		ZlqApplication zlqApplication = (ZlqApplication) activity.getApplication();
		UserBean user = zlqApplication.getUserBean();
		// Only the user id and the fixed package name are sent, and neither is URL-encoded here.
		String queryParams = "imei=" + user.getUserId()
						   + "&packageName=" + AppConstants.packageName;
		String url="";
		url=AppConstants.baseUrl+"android/zlqSimple/getVersion.do?" + queryParams;
		return url;
	}
	/**
	 * 登录URL
	 * @param activity 上下文环境
	 * @param deviceId 设备识别码，作location参数
	 * @param channelId 渠道名称
	 * @param networkType 网络类型，作net参数
	 * @return
	 */
	public static String getLoginUrl(Activity activity, String deviceId,String channelId,String networkType){
		ZlqApplication zlqApplication = (ZlqApplication) activity.getApplication();
		UserBean user = zlqApplication.getUserBean();
		// Parameter names differ from the getters: m carries getUserName, d carries getPhone,
		// inviter carries getHeadImage, location carries deviceId and net carries networkType.
		// Name, model and location are URL-encoded, so a space or "&" in them stays in its parameter.
		String queryParams = "imei=" + user.getUserId()
							+ "&m=" + Uri.encode(user.getUserName())
							+ "&d=" + Uri.encode(user.getPhone())
							+ "&location=" + Uri.encode(deviceId)
							+ "&inviter=" + user.getHeadImage()
							+ "&channelId="+channelId
							+ "&net=" + networkType;
		String url=AppConstants.baseUrl+"android/zlqSimple/userLogin.do?"+queryParams;
		return url;
	}
	/**
	 * 登录Holder
	 * @param activity 上下文环境
	 * @param jsonObject 服务器响应的数据
	 */
	public static void applyLoginResponse(Activity activity,JSONObject jsonObject){
		// The LoginBean and the package list are taken from the application when present, so a
		// repeat login updates them in place; either one is created only if it is still null.
		ZlqApplication zlqApplication = (ZlqApplication) activity.getApplication();
		LoginBean loginBean = zlqApplication.getLoginBean();
		List list = zlqApplication.getInternetPackages();
		if (loginBean==null) {
			loginBean = new LoginBean();
		}
		if(list==null){
			list = new ArrayList();
		}
		// Keys read with getString are required. A missing key throws, the catch below prints it,
		// and every later step is skipped, including storing the package list and leaving this
		// screen.
		try {
			//flag,baseUrl,uid,sessionId,
			loginBean.setSessionToken(jsonObject.getString("flag"));
			loginBean.setPhoneNumber(jsonObject.getString("baseUrl"));
			loginBean.setDeviceId(jsonObject.getString("uid"));
			loginBean.setAppVersion(jsonObject.getString("sessionId"));
			//totalScore
			loginBean.setChannel(jsonObject.getString("totalScore"));
			//firstTask
			loginBean.setProvince(jsonObject.getString("firstTask"));
			//isNewUser
			loginBean.setStatus(jsonObject.getString("isNewUser"));
			//firstTaskMoney
			loginBean.setCity(jsonObject.getString("firstTaskMoney"));
			//lastInstallTask
			String lastInstallTask=jsonObject.optString("lastInstallTask");
			// optString returns an empty string for an absent key, so an absent or empty value
			// stores this placeholder text instead.
			if(lastInstallTask==null||lastInstallTask.equals("")){
				loginBean.setNickname("暂无安装记录");
			}else{
				loginBean.setNickname(lastInstallTask);
			}
			//lastCheckTask
			String lastCheckTask=jsonObject.optString("lastCheckTask");
			if(lastCheckTask==null||lastCheckTask.equals("")){
				loginBean.setAvatarUrl("暂无签到记录");
			}else{
				loginBean.setAvatarUrl(lastCheckTask);
			}
			//apkUrlSelf
			loginBean.setEmail(jsonObject.getString("apkUrlSelf"));
			//apkSizeSelf
			loginBean.setGender(jsonObject.getString("apkSizeSelf"));
			//inviteNum
			loginBean.setBirthday(jsonObject.getString("inviteNum"));
			//yesterdayBonus
			loginBean.setAddress(jsonObject.getString("yesterdayBonus"));
			//lastInvite
			String lastInvite=jsonObject.optString("lastInvite");
			if(lastInvite==null||lastInvite.equals("")){
				loginBean.setInviteCode("暂无邀请记录");
			}else{
				loginBean.setInviteCode(lastInvite);
			}
			//exchangeMessage
			String exchangeMessage=jsonObject.optString("exchangeMessage");
			if(exchangeMessage==null||exchangeMessage.equals("")){
				loginBean.setRegisterTime("暂无兑换记录");
			}else{
				loginBean.setRegisterTime(exchangeMessage);
			}
			//apkExchangeMessage
			String apkExchangeMessage=jsonObject.optString("apkExchangeMessage");
			if(apkExchangeMessage==null||apkExchangeMessage.equals("")){
				loginBean.setLastLoginTime("暂无到账记录");
			}else{
				loginBean.setLastLoginTime(apkExchangeMessage);
			}
			//totalWapLimitNum   
			loginBean.setLoginIp(jsonObject.getString("totalWapLimitNum"));
			//installedWapNum
			loginBean.setLoginDevice(jsonObject.getString("installedWapNum"));
			//today
			loginBean.setPushId(jsonObject.getString("today"));
			//isActivity
			String isActivity=jsonObject.optString("isActivity");
			// Count and money fields fall back to "0" when absent, while text fields such as
			// lastTotalInviteBonus or nickname fall back to an empty string.
			if(isActivity==null||isActivity.equals("")){
				loginBean.setPoints("0");
			}else{
				loginBean.setPoints(isActivity);
			}
			//hongbaoMoney
			String hongbaoMoney=jsonObject.optString("hongbaoMoney");
			if(hongbaoMoney==null||hongbaoMoney.equals("")){
				loginBean.setBalance("0");
			}else{
				loginBean.setBalance(hongbaoMoney);
			}
			//hongbaoTotalMoney
			String hongbaoTotalMoney=jsonObject.optString("hongbaoTotalMoney");
			if(hongbaoTotalMoney==null||hongbaoTotalMoney.equals("")){
				loginBean.setRank("0");
			}else{
				loginBean.setRank(hongbaoTotalMoney);
			}
			//lastTotalInviteBonus
			String lastTotalInviteBonus=jsonObject.optString("lastTotalInviteBonus");
			if(lastTotalInviteBonus==null||lastTotalInviteBonus.equals("")){
				loginBean.setLevel("");
			}else{
				loginBean.setLevel(lastTotalInviteBonus);
			}
			//noticeList
			JSONArray jsonArrayNoticeList=jsonObject.optJSONArray("noticeList");
			// noticeList is kept as its JSON text and not parsed here; an absent array stores an
			// empty string.
			if(jsonArrayNoticeList==null){
				loginBean.setUpdateTime("");
			}else{
				loginBean.setUpdateTime(jsonArrayNoticeList.toString());
			}
			//openScoreAds
			String openScoreAds=jsonObject.optString("openScoreAds");
			if(openScoreAds==null||openScoreAds.equals("")){
				loginBean.setCreateTime("");
			}else{
				loginBean.setCreateTime(openScoreAds);
			}
			//nickname
			String nickname=jsonObject.optString("nickname");
			if(nickname==null||nickname.equals("")){
				loginBean.setQq("");
			}else{
				loginBean.setQq(nickname);
			}
			//sex
			String sex=jsonObject.optString("sex");
			if(sex==null||sex.equals("")){
				loginBean.setWechat("");
			}else{
				loginBean.setWechat(sex);
			}
			//phoneNo
			String phoneNo=jsonObject.optString("phoneNo");
			if(phoneNo==null||phoneNo.equals("")){
				loginBean.setAlipay("");
			}else{
				loginBean.setAlipay(phoneNo);
			}

			//freeLotteryTime
			String freeLotteryTime=jsonObject.optString("freeLotteryTime");
			if(freeLotteryTime==null||freeLotteryTime.equals("")){
				loginBean.setBankCard("0");
			}else{
				loginBean.setBankCard(freeLotteryTime);
			}
			//result
			String result=jsonObject.optString("result");
			if(result==null||result.equals("")){
				loginBean.setRealName("");
			}else{
				loginBean.setRealName(result);
			}
			//lotteryId
			String lotteryId=jsonObject.optString("lotteryId");
			if(lotteryId==null||lotteryId.equals("")){
				loginBean.setIdCard("");
			}else{
				loginBean.setIdCard(lotteryId);
			}
			//lotteryMessage
			String lotteryMessage=jsonObject.optString("lotteryMessage");
			if(lotteryMessage==null||lotteryMessage.equals("")){
				loginBean.setOccupation("");
			}else{
				loginBean.setOccupation(lotteryMessage);
			}
			//isNewUser
			String isNewUser=jsonObject.optString("isNewUser");
			// isNewUser is read a second time. The getString above stored it in status and throws
			// if it is missing, whereas here an absent value puts "false" in the signature slot.
			if(isNewUser==null||isNewUser.equals("")){
				loginBean.setSignature("false");
			}else{
				loginBean.setSignature(isNewUser);
				// Only the exact string "true" sets the old_exchange boolean preference, and
				// nothing here ever clears it.
				if(isNewUser.equals("true")){
					PrefsUtil.setBooleanPref (activity, "old_exchange",true);
				}
			}
			//设置登录Bean对象信息
			zlqApplication.setLoginBean(loginBean);
			//banner信息
			JSONArray jsonArray = jsonObject.getJSONArray("bannerImageUrls");
			// The banner array is stored as raw JSON text, for other code to parse.
			zlqApplication.setBannerImageUrls(jsonArray.toString());
			//获取所有可安装的软件包信息
			JSONArray jsonArrayApkTasks = jsonObject.getJSONArray("apkTaskLists");
			//清空可安装的软件包集合
			list.clear();
			// The list may be the one kept from a previous login, which is why it is cleared just
			// above; without that, offers from an earlier reply would appear twice.
			for(int i=0;i<jsonArrayApkTasks.length();i++){
				JSONObject jObject = jsonArrayApkTasks.getJSONObject(i);
				// Offers whose package is already installed as a non-system app are dropped, so
				// the list holds only apps the user can still install.
				String apkPackName= jObject.getString("apkPackageName");
				//判断当前手机是否已安装该软件
				boolean installed= PackageUtil.isAppInstalled(activity,apkPackName);
				// isAppInstalled reads the installed list anew at each login.
				if(!installed){
					//不包含安装的软件包
					AccountDetailBean accountDetailBean = new AccountDetailBean();
					//广告编号
					accountDetailBean.setNickname(jObject.getString("apkAdId"));
					//来源
					accountDetailBean.setRemark("mali");
					//广告标题
					accountDetailBean.setAvatarUrl(jObject.getString("apkTitle"));
					Log.d("apkTitle", jObject.getString("apkTitle"));
					//广告副标题
					accountDetailBean.setMobile(jObject.getString("apkIntroduce"));
					//星级
					accountDetailBean.setEmail(jObject.getString("starLevel"));
					//下载量/万,单位是万
					float apkInstallNumber=Float.parseFloat(jObject.getString("apkInstallNumber"))/10000;
					// apkInstallNumber is divided by 10000 and formatted with two decimals: 123456
					// becomes 12.3456 and then "12.35", and 5000 becomes "0.50". A non-numeric
					// value throws NumberFormatException, which the catch also takes.
					DecimalFormat df=new DecimalFormat("##0.00");
					String accountInstallNumber=df.format(apkInstallNumber);
					accountDetailBean.setAddress(accountInstallNumber);
					//apkPlayNumber
					accountDetailBean.setCity(jObject.getString("apkPlayNumber"));
					//apkScoreInstall
					accountDetailBean.setProvince(jObject.getString("apkScoreInstall"));
					//apkScoreCheck1
					accountDetailBean.setBirthday(jObject.getString("apkScoreCheck1"));
					//apkScoreCheck2
					accountDetailBean.setGender(jObject.getString("apkScoreCheck2"));
					//apkVersion
					accountDetailBean.setIdCard(jObject.getString("apkVersion"));
					//apkIconFileUrl apk图片
					accountDetailBean.setBankName(jObject.getString("apkIconFileUrl"));
					//apkPackageName 判断包是否安装
					accountDetailBean.setBankCard(jObject.getString("apkPackageName"));
					//apkFileUrl
					accountDetailBean.setRealName(jObject.getString("apkFileUrl"));
					//apkFileSize apk包大小
					accountDetailBean.setRegisterTime(jObject.getString("apkFileSize"));
					//截图图片———幻灯片
					accountDetailBean.setInviteCode(jObject.getString("apkImageFileUrls"));
					//添加到显示的广告集合中
					list.add(accountDetailBean);
					//如果当前包赠送了积分，则将积分状态赠送改为“未赠送”--即更新赠送状态为"0"
					String statusKey=accountDetailBean.getNickname()+"status";
					//1表示赠送，0表示未赠送
					String rewardStatus=PrefsUtil.getStringPref(activity, statusKey,"0");
					// Each offer's reward flag is stored under its ad id plus "status", for
					// example "305status". A value of "1" is reset to "0", so an offer that is
					// still not installed counts as not rewarded again.
					if(rewardStatus.equals("1")){
						PrefsUtil.setStringPref(activity,statusKey,"0");
					}
				}
			}
			// The list is stored even when every offer was filtered out, leaving it empty.
			zlqApplication.setInternetPackages(list);
			String isTitles = jsonObject.optString("isTitles");
			// Only "1" in isTitles shows the dialog, which touching outside cannot dismiss, and
			// keeps the user on this activity. Any other value, including an absent key, opens
			// MainActivity and finishes the current activity.
			if("1".equals(isTitles)){
				DisplayMetrics dm = new DisplayMetrics();
				activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
				final MessageDialog messageDialog = new MessageDialog(activity,dm,"    您的账号数据异常，请联系客服QQ:123456789");
				messageDialog.setCanceledOnTouchOutside(false);
				messageDialog.show();
			}else{
				activity.startActivity(new Intent(activity,MainActivity.class));
				activity.finish();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 积分处理响应结果
	 * @param context 上下文环境
	 * @param jsonObject 包含服务器响应的积分信息
	 */
	public static void applyScoreResponse(Context context,JSONObject jsonObject) {
		Log.d("jsonObject",""+jsonObject);
		ZlqApplication zlqApplication = (ZlqApplication) context.getApplicationContext();
		LoginBean loginBean=zlqApplication.getLoginBean();
		// totalScore and lastTask are required. If either is missing, the JSONException is
		// printed, and any change made before the throw stays in the bean.
		try {
			//刷新当前的总积分
			loginBean.setChannel(jsonObject.getString("totalScore"));
			String firstBonus=jsonObject.optString("firstBonus");
			// A non-empty firstBonus means the first install task was just completed: the amount
			// is shown in a long toast and the firstTask preference is set to true.
			if(firstBonus !=null && !firstBonus.equals("")){
				Toast.makeText(context,"完成首次安装任务，奖励"+firstBonus+"元",Toast.LENGTH_LONG).show();
				PrefsUtil.setBooleanPref(context, "firstTask", true);
			}
			// lastTask overwrites the nickname slot, the same slot that login fills from
			// lastInstallTask.
			loginBean.setNickname(jsonObject.getString("lastTask"));
			zlqApplication.setLoginBean(loginBean);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * lottery Holder
	 * @param context 上下文环境
	 * @param jsonObjectResponse 服务器响应的数据
	 * @return 抽奖结果，失败时返回0
	 */
	public static int handleLotteryResponse(Context context,JSONObject jsonObjectResponse) {
		ZlqApplication zlqApplication = (ZlqApplication)context.getApplicationContext();
		LoginBean loginBean=zlqApplication.getLoginBean();
		try {
			// flag is required; if it is missing, getString throws and the method returns 0.
			String flag=jsonObjectResponse.getString("flag");
			// On "true", the score and lottery fields are refreshed in the same LoginBean slots
			// that login uses (channel, realName, idCard, bankCard), and result is returned as an
			// int, so "3" gives 3.
			if(flag.equals("true")){
				//请求成功
				//刷新当前的总积分
				loginBean.setChannel(jsonObjectResponse.getString("totalScore"));
				//刷新个人账户信息
				loginBean.setRealName(jsonObjectResponse.getString("result"));
				loginBean.setIdCard(jsonObjectResponse.getString("lotteryId"));
				//刷新抽奖次数
				//freeLotteryTime
				String freeLotteryTime=jsonObjectResponse.getString("freeLotteryTime");
				if(freeLotteryTime !=null && !freeLotteryTime.equals("")){
					loginBean.setBankCard(freeLotteryTime);
				}
				return Integer.parseInt(jsonObjectResponse.getString("result"));
			}else if(flag.equals("false")){
				// On "false", the server's errorMsg is shown as a short toast if it is non-empty.
				// Any other flag value skips both branches.
				String errorMsg=jsonObjectResponse.optString("errorMsg");
				if(errorMsg !=null && !errorMsg.equals("")){
					Toast.makeText(context,errorMsg,Toast.LENGTH_SHORT).show();
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// 0 is returned on every failure path, so a caller cannot tell a failure from a lottery
		// result of 0.
		return 0;
	}
}
