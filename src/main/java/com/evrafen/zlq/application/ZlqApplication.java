/*
 * Keeps app state on the Application object for the life of the process, and backs the login,
 * user, banner and package data with files in internal storage. Each persisted setter stores its
 * value in a field and, when the value is non-null, serializes it with FileReader.saveObject under
 * a fixed file name. The matching getter returns the field, or, if the field is null, reads that
 * same file back and caches the result. The adapter, the item list and the first-run flag live
 * only in memory and start over whenever the process is created again.
 */
package com.evrafen.zlq.application;

import android.app.Application;

import com.evrafen.zlq.adapter.BeginAdapter;
import com.evrafen.zlq.api.net.FileReader;
import com.evrafen.zlq.api.net.PathUtil;
import com.evrafen.zlq.model.LoginBean;
import com.evrafen.zlq.model.UserBean;

import java.util.ArrayList;
import java.util.List;

public class ZlqApplication extends Application {

    private String bannerImageUrls;

    private List internetPackages, packages;

    private BeginAdapter beginAdapter;

    private UserBean userBean;

    private LoginBean loginBean;

    /**
     * Memory only: this is true for each new process, because finishFirstRun writes no file.
     */
    private boolean firstRun = true;

    public List items = new ArrayList();

    /**
     * Always points to internal storage, unlike AppConstants.getFilePath, which prefers the SD
     * card when it is mounted.
     */
    private String dataFilePath(final String fileName) {
        return PathUtil.getInternalFilePath(this, fileName);
    }

    public final void setBeginAdapter(BeginAdapter beginAdapter) {
        this.beginAdapter = beginAdapter;
    }

    public final void setLoginBean(LoginBean loginBean) {
        this.loginBean = loginBean;

        // A null argument clears only the field and leaves the file in place, so the next
        // getLoginBean call reloads the last saved value. The other persisted setters behave the
        // same way.
        if (loginBean != null) {
            FileReader.saveObject(loginBean, dataFilePath("loginBean.dat"));
        }
    }

    public final void setUserBean(UserBean userBean) {
        this.userBean = userBean;

        if (userBean != null) {
            FileReader
                    .saveObject(userBean, dataFilePath("userBean.dat"));
        }
    }

    public final void setBannerImageUrls(final String bannerImageUrls) {
        this.bannerImageUrls = bannerImageUrls;

        if (bannerImageUrls != null) {
            FileReader.saveObject(bannerImageUrls,
                    dataFilePath("bannerImageUrls.dat"));
        }
    }

    public final void setItems(final List items) {
        this.items = items;
    }

    public final boolean isFirstRun() {
        return this.firstRun;
    }

    public final void finishFirstRun() {
        this.firstRun = false;
    }

    public final void setPackages(final List packages) {
        this.packages = packages;

        if (packages != null) {
            FileReader
                    .saveObject(packages, dataFilePath("packages.dat"));
        }
    }

    public final List getItems() {
        return items;
    }

    public final void setInternetPackages(final List internetPackages) {
        this.internetPackages = internetPackages;

        if (internetPackages != null) {
            // This file name must match the one in getInternetPackages exactly, or the saved list
            // is never found.
            FileReader.saveObject(internetPackages,
                    dataFilePath("intenetPackages.dat"));
        }
    }

    public final UserBean getUserBean() {
        // If the read yields null, the field stays null and the next call reads the file again. A
        // file holding another type fails this cast.
        if (userBean == null) {
            userBean = (UserBean) FileReader.readObject(dataFilePath(
                    "userBean.dat"));
        }

        return userBean;
    }

    public final List getPackages() {
        if (packages == null) {
            packages = (List) FileReader.readObject(dataFilePath("packages.dat"));
        }

        return packages;
    }

    public final BeginAdapter getBeginAdapter() {
        return beginAdapter;
    }

    public final LoginBean getLoginBean() {
        if (loginBean == null) {
            loginBean = (LoginBean) FileReader.readObject(
                    dataFilePath("loginBean.dat"));
        }

        return loginBean;
    }

    public final List getInternetPackages() {
        if (internetPackages == null) {
            internetPackages = (List) FileReader.readObject(dataFilePath("intenetPackages.dat"));
        }

        return internetPackages;
    }

    public final String getBannerImageUrls() {
        if (bannerImageUrls == null) {
            bannerImageUrls = (String) FileReader.readObject(dataFilePath("bannerImageUrls.dat"));
        }

        return bannerImageUrls;
    }

}
