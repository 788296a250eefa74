/*
 * Holds one check-in task row with no setters: values are set once through the constructor and
 * read back by getters. Every field is a string exactly as stored in the task table, and TaskDao
 * maps each one to its own column.
 */
package com.evrafen.zlq.api.check.checkmodel;

/**
 * 签到任务实体，对应表zhuanlingqiannew的一行
 */
public class AppVo {

    /**
     * TaskDao stores this, but it updates and deletes rows by packageName instead.
     */
    private String appId;
    private String packageName;
    /** 签到类型：one 第二天签到，two 第三天签到 **/
    private String checkType;
    /** 上次签到（或安装）时间 yyyy-MM-dd HH:mm:ss **/
    private String checkTime;
    private String appName;
    private String starLevel;
    private String playingCount;
    private String scoreOne;
    private String scoreTwo;
    private String iconUrl;
    private String fileUrl;
    /** 来源：0 自有任务，1 waps **/
    private String sourceType;

    /**
     * The parameter order must match the order TaskDao.queryByDate passes the columns in. All
     * twelve arguments are strings, so a swap would compile and store values in the wrong fields.
     */
    public AppVo(String appId, String packageName, String checkType,
            String checkTime, String appName, String starLevel,
            String playingCount, String scoreOne, String scoreTwo,
            String iconUrl, String fileUrl, String sourceType) {
        this.appId = appId;
        this.packageName = packageName;
        this.checkType = checkType;
        this.checkTime = checkTime;
        this.appName = appName;
        this.starLevel = starLevel;
        this.playingCount = playingCount;
        this.scoreOne = scoreOne;
        this.scoreTwo = scoreTwo;
        this.iconUrl = iconUrl;
        this.fileUrl = fileUrl;
        this.sourceType = sourceType;
    }

    public String getAppId() {
        return appId;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getCheckType() {
        return checkType;
    }

    public String getCheckTime() {
        return checkTime;
    }

    public String getAppName() {
        return appName;
    }

    public String getStarLevel() {
        return starLevel;
    }

    public String getPlayingCount() {
        return playingCount;
    }

    public String getScoreOne() {
        return scoreOne;
    }

    public String getScoreTwo() {
        return scoreTwo;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public String getSourceType() {
        return sourceType;
    }
}
