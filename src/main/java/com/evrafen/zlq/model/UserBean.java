/*
 * Serializable basic user identity: id, name, phone and head image, all strings.
 * ZlqApplication.setUserBean writes an instance to userBean.dat, and getUserBean reads it back
 * whenever its cached field is null.
 */
package com.evrafen.zlq.model;

import java.io.Serializable;

public final class UserBean implements Serializable {

    private String userId, userName, phone, headImage;

    public final String getUserId() {
        return userId;
    }

    public final void setUserId(String userId) {
        this.userId = userId;
    }

    public final String getUserName() {
        return userName;
    }

    public final void setUserName(String userName) {
        this.userName = userName;
    }

    public final String getPhone() {
        return phone;
    }

    public final void setPhone(String phone) {
        this.phone = phone;
    }

    public final String getHeadImage() {
        return headImage;
    }

    public final void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

}
