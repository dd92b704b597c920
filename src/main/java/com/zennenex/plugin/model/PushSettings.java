package com.zennenex.plugin.model;

import android.content.Intent;

/**
 * One push message. It arrives as a broadcast with the same extras that PushNotifier's click intent
 * carries (buildClickIntent), so a message and its click broadcast hold the same values.
 */
public final class PushSettings {

	private final long timestamp;
	private final String label;
	private final int count;
	private final String token;
	private final String content;
	private final String link;
	private final String title;
	private final int flags;
	private final String extra;
	private final int sequence;
	private final String backColor;
	private final String hint;
	private final String tag;
	private final String code;
	private final String message;
	private final int level;
	private final int mode;

	public PushSettings(Intent push) {
		timestamp = push.getLongExtra("id", 0L);
		label = push.getStringExtra("appid");
		count = push.getIntExtra("action", 0);
		token = push.getStringExtra("icon");
		content = push.getStringExtra("url");
		link = push.getStringExtra("subject");
		title = push.getStringExtra("title");
		flags = push.getIntExtra("important", 0);
		extra = push.getStringExtra("content");
		sequence = push.getIntExtra("pre_download", 0);
		backColor = push.getStringExtra("back_color");
		hint = push.getStringExtra("title_color");
		tag = push.getStringExtra("content_color");
		code = push.getStringExtra("big_picture");
		this.message = push.getStringExtra("extra");
		level = push.getIntExtra("sound", 0);
		mode = push.getIntExtra("is_top", 0);
	}

	public long getTimestamp() {
		return timestamp;
	}

	public String getLabel() {
		return label;
	}

	public int getCount() {
		return count;
	}

	public String getToken() {
		return token;
	}

	public String getContent() {
		return content;
	}

	public String getLink() {
		return link;
	}

	public String getTitle() {
		return title;
	}

	public int getFlags() {
		return flags;
	}

	public String getExtra() {
		return extra;
	}

	public int getSequence() {
		return sequence;
	}

	public String getBackColor() {
		return backColor;
	}

	public String getHint() {
		return hint;
	}

	public String getTag() {
		return tag;
	}

	public String getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public int getLevel() {
		return level;
	}

	public int getMode() {
		return mode;
	}
}
