/*
 * Serializable snapshot of the signed-in account, all held as Strings: profile, contact and
 * payment handles, standing values, login device data, timestamps, session token and identity
 * fields. ZlqApplication.setLoginBean writes the whole object, every field included, to
 * loginBean.dat, and getLoginBean reads it back when its cached copy is null, so values set here
 * outlive the process. The accessors only store and return values, with no checks or conversions.
 */
package com.evrafen.zlq.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape. Changing its
 * fields or methods makes an existing loginBean.dat fail to deserialize.
 */
public final class LoginBean implements Serializable {

    /**
     * Seven profile values on one line, each independent; nothing ties province to city or checks
     * the birthday format.
     */
    private String nickname, avatarUrl, province, city, email, gender, birthday;

    private String address;

    /**
     * Like createTime, updateTime and registerTime, this timestamp is kept as the text it was
     * given. Comparing or sorting timestamps needs parsing by the caller.
     */
    private String lastLoginTime;

    private String alipay, qq, wechat, signature;

    /**
     * Standing values are kept as text, and nothing checks that level, points or balance hold
     * numbers. A caller doing arithmetic must parse them and handle NumberFormatException.
     */
    private String level, points, balance, rank, status;

    /**
     * The address and device of a login, set and read independently of lastLoginTime.
     */
    private String loginIp, loginDevice;

    private String pushId;

    private String createTime, updateTime;

    /**
     * Version and channel are plain text; no comparison or ordering is done on them here.
     */
    private String appVersion, channel, registerTime;

    private String deviceId;

    /**
     * sessionToken is part of the serialized state, so whatever setSessionToken stores is written
     * to disk the next time setLoginBean receives this object.
     */
    private String sessionToken, phoneNumber, inviteCode;

    /**
     * Identity and payment details; like every field, they are null until set and stored verbatim.
     */
    private String realName, idCard, bankCard, occupation;

    public final String getLastLoginTime() {
        return lastLoginTime;
    }

    public final void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public final void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public final void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public final void setAddress(String address) {
        this.address = address;
    }

    public final void setRegisterTime(String registerTime) {
        this.registerTime = registerTime;
    }

    public final void setEmail(String email) {
        this.email = email;
    }

    public final void setGender(String gender) {
        this.gender = gender;
    }

    public final void setLastLoginTime(String lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    public final String getSignature() {
        return signature;
    }

    public final void setSignature(final String signature) {
        this.signature = signature;
    }

    public final String getCreateTime() {
        return createTime;
    }

    public final void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public final String getQq() {
        return qq;
    }

    public final void setQq(String qq) {
        this.qq = qq;
    }

    public final String getWechat() {
        return wechat;
    }

    public final void setRealName(final String realName) {
        this.realName = realName;
    }

    public final String getRealName() {
        return realName;
    }

    public final void setIdCard(final String idCard) {
        this.idCard = idCard;
    }

    public final String getIdCard() {
        return idCard;
    }

    public final void setOccupation(final String occupation) {
        this.occupation = occupation;
    }

    public final String getOccupation() {
        return occupation;
    }

    public final void setWechat(String wechat) {
        this.wechat = wechat;
    }

    public final String getAlipay() {
        return alipay;
    }

    public final void setAlipay(String alipay) {
        this.alipay = alipay;
    }

    public final String getBankCard() {
        return bankCard;
    }

    public final void setBankCard(String bankCard) {
        this.bankCard = bankCard;
    }

    public final String getUpdateTime() {
        return updateTime;
    }

    public final void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Returns the stored text unchanged. For example, after setPoints("120") this returns "120",
     * and Integer.parseInt turns that into 120.
     */
    public final String getPoints() {
        return points;
    }

    public final void setPoints(String points) {
        this.points = points;
    }

    public final String getLevel() {
        return level;
    }

    public final void setLevel(String level) {
        this.level = level;
    }

    public final String getBalance() {
        return balance;
    }

    public final void setBalance(String balance) {
        this.balance = balance;
    }

    public final String getRank() {
        return rank;
    }

    public final void setRank(String rank) {
        this.rank = rank;
    }

    public final String getStatus() {
        return status;
    }

    public final void setStatus(String status) {
        this.status = status;
    }

    public final String getInviteCode() {
        return inviteCode;
    }

    public final void setLoginIp(String loginIp) {
        this.loginIp = loginIp;
    }

    public final String getLoginIp() {
        return loginIp;
    }

    public final void setLoginDevice(String loginDevice) {
        this.loginDevice = loginDevice;
    }

    public final String getLoginDevice() {
        return loginDevice;
    }

    public final void setPushId(String pushId) {
        this.pushId = pushId;
    }

    public final String getPhoneNumber() {
        return phoneNumber;
    }

    public final void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public final String getDeviceId() {
        return deviceId;
    }

    public final void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public final String getAppVersion() {
        return appVersion;
    }

    public final void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    public final String getChannel() {
        return channel;
    }

    public final void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public final String getProvince() {
        return province;
    }

    public final void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public final String getBirthday() {
        return birthday;
    }

    public final void setChannel(String channel) {
        this.channel = channel;
    }

    public final String getRegisterTime() {
        return registerTime;
    }

    public final void setProvince(final String province) {
        this.province = province;
    }

    public final String getEmail() {
        return email;
    }

    public final void setCity(final String city) {
        this.city = city;
    }

}
