/*
 * Holds one tab's icon resource id, title and Fragment class for BaseTaskFragment. That fragment
 * creates the class with newInstance, so the class needs an accessible no-argument constructor.
 */
package com.evrafen.zlq.model;

/**
 * 任务页的一个标签：图标、标题和对应的Fragment
 */
public final class TabItem {

    private int icon;

    private String title;

    private Class fragmentClass;

    public TabItem(int icon, String title, Class fragmentClass) {
        this.icon = icon;
        this.title = title;
        this.fragmentClass = fragmentClass;
    }

    public final int getIcon() {
        return icon;
    }

    public final String getTitle() {
        return title;
    }

    public final Class getFragmentClass() {
        return fragmentClass;
    }
}
