/*
 * Serializable holder of a user's account details: profile, contact, identity, bank and address
 * values, each a String with a plain getter and setter. Nothing here trims, validates or formats a
 * value, so each setter stores exactly what it gets, null included, and each getter returns null
 * until its setter has run.
 */
package com.evrafen.zlq.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape. Adding or removing
 * fields or members therefore makes previously serialized instances fail to deserialize.
 */
public final class AccountDetailBean implements Serializable {

    private String nickname;

    /**
     * Registration time is kept as text; no date format is parsed or checked here.
     */
    private String registerTime;

    private String avatarUrl;

    private String mobile;

    private String bankCard;

    private String inviteCode;

    private String bankName;

    private String email;

    private String idCard;

    private String realName;

    public final String getRemark() {
        return remark;
    }

    public final void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Declared below its accessors, which Java allows; it is serialized like every other field.
     */
    private String remark;

    /**
     * Three fields share one declaration but are set and read separately. Province and city are
     * independent, and nothing checks that they match.
     */
    private String address, province, city;

    /**
     * Birthday and gender are free text as well; no date format or fixed set of values is
     * enforced.
     */
    private String birthday;

    private String gender;

    public final String getNickname() {
        return nickname;
    }

    public final void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public final String getAvatarUrl() {
        return avatarUrl;
    }

    public final void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public final String getMobile() {
        return mobile;
    }

    public final void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public final String getEmail() {
        return email;
    }

    public final void setEmail(String email) {
        this.email = email;
    }

    public final String getAddress() {
        return address;
    }

    public final void setAddress(String address) {
        this.address = address;
    }

    public final String getProvince() {
        return province;
    }

    public final String getCity() {
        return city;
    }

    public final void setCity(String city) {
        this.city = city;
    }

    public final String getBirthday() {
        return birthday;
    }

    public final void setProvince(final String province) {
        this.province = province;
    }

    public final String getGender() {
        return gender;
    }

    public final void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public final String getIdCard() {
        return idCard;
    }

    public final void setGender(String gender) {
        this.gender = gender;
    }

    public final String getBankName() {
        return bankName;
    }

    public final void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public final String getBankCard() {
        return bankCard;
    }

    public final void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public final String getRealName() {
        return realName;
    }

    public final void setBankCard(String bankCard) {
        this.bankCard = bankCard;
    }

    public final String getRegisterTime() {
        return registerTime;
    }

    public final void setRealName(String realName) {
        this.realName = realName;
    }

    public final String getInviteCode() {
        return inviteCode;
    }

    public final void setRegisterTime(String registerTime) {
        this.registerTime = registerTime;
    }

    public final void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }
}
