/*
 * Holds a channel's name and code as plain strings. Unlike the other model classes here, it is not
 * Serializable.
 */
package com.evrafen.zlq.model;

public final class ChannelInfo {

    private String name, code;

    public final String getName() {
        return name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final String getCode() {
        return code;
    }

    public final void setCode(String code) {
        this.code = code;
    }

}
