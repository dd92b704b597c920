package com.zennenex.plugin.model;

import java.io.Serializable;

/**
 * A plugin as the plugin server and the plugin table hold it; it travels to the host activities as
 * the intent extra "_plugin". Several names don't tell their content (see PluginDao); notes below.
 */
public final class AppInfo2 implements Serializable {

	private static final long serialVersionUID = 1L;

	private int appId;
	private int versionCode;
	private int build;
	private int level;
	private int size;
	private int priority;
	private int sortOrder;
	private int flags;
	private String name;
	/** the plugin's package name, its key in the plugin table and the class-loader cache */
	private String url;
	/** the address of the plugin APK */
	private String iconUrl;
	private String packageName;
	private String channel;
	private String path;
	/** the class name of the plugin's entry Fragment */
	private String description;
	/** native libraries under filesDir/pkg/<url>/ */
	private String libDir;
	/** the APK's file name without extension */
	private String md5;
	/** the APK's file name under filesDir/repo */
	private String signature;

	public int getAppId() {
		return appId;
	}

	public void setAppId(int appId) {
		this.appId = appId;
	}

	public int getVersionCode() {
		return versionCode;
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	public int getBuild() {
		return build;
	}

	public void setBuild(int build) {
		this.build = build;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public int getSize() {
		return size;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public int getPriority() {
		return priority;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	public int getSortOrder() {
		return sortOrder;
	}

	public void setSortOrder(int sortOrder) {
		this.sortOrder = sortOrder;
	}

	public int getFlags() {
		return flags;
	}

	public void setFlags(int flags) {
		this.flags = flags;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getChannel() {
		return channel;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getLibDir() {
		return libDir;
	}

	public void setLibDir(String libDir) {
		this.libDir = libDir;
	}

	public String getMd5() {
		return md5;
	}

	public void setMd5(String md5) {
		this.md5 = md5;
	}

	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}
}
