package com.zennenex.plugin.model;

/**
 * One row of the _app table: an app by its server id and package, with the version stored for it.
 */
public final class AppInfo {
	private final int id;
	private final String appId;
	private final String packageName;
	private final long createTime;
	private final String version;
	private final String channel;
	private final long userNew;

	public AppInfo(int id, String appId, String packageName, long createTime, String version,
			String channel, long userNew) {
		this.id = id;
		this.appId = appId;
		this.packageName = packageName;
		this.createTime = createTime;
		this.version = version;
		this.channel = channel;
		this.userNew = userNew;
	}

	public String getAppId() {
		return appId;
	}

	public String getPackageName() {
		return packageName;
	}

	public long getCreateTime() {
		return createTime;
	}

	/** The version as numeric text. */
	public String getVersion() {
		return version;
	}

	public String getChannel() {
		return channel;
	}
}
