/*
 * Serializable pair of a title string and a content string. Both start as null and are stored
 * exactly as set, with no length or empty check.
 */
package com.evrafen.zlq.model;

import java.io.Serializable;

public final class MessageBean implements Serializable{
	
	private String title;
	
	private String content;

	public final String getTitle() {
		return title;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final String getContent() {
		return content;
	}

	public final void setContent(String content) {
		this.content = content;
	}

}
