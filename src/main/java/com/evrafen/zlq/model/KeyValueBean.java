/*
 * Serializable pair of a string key and a string value. The fields are package-private, so
 * same-package code can read them without the accessors.
 */
package com.evrafen.zlq.model;

import java.io.Serializable;

public final class KeyValueBean implements Serializable{
	
	String key;
	
	String value;

	public final String getKey() {
		return key;
	}

	public final void setKey(String key) {
		this.key = key;
	}

	public final String getValue() {
		return value;
	}

	public final void setValue(String value) {
		this.value = value;
	}

}
