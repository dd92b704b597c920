package com.zennenex.plugin.model;

/**
 * One row of the config table.
 */
public final class ConfigInfo {
	private int id;
	private String appId;
	private int isStart;
	private int configCycle;
	private int pluginCycle;
	private int version;
	private int tag;

	public void setId(int id) {
		this.id = id;
	}

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public int getIsStart() {
		return isStart;
	}

	public void setIsStart(int isStart) {
		this.isStart = isStart;
	}

	public int getConfigCycle() {
		return configCycle;
	}

	public void setConfigCycle(int configCycle) {
		this.configCycle = configCycle;
	}

	public int getPluginCycle() {
		return pluginCycle;
	}

	public void setPluginCycle(int pluginCycle) {
		this.pluginCycle = pluginCycle;
	}

	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public int getTag() {
		return tag;
	}

	public void setTag(int tag) {
		this.tag = tag;
	}
}
