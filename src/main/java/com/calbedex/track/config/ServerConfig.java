/*
 * Parses the decrypted configuration JSON into public fields. pf, debug, sdcard and fake are
 * required and down_url is optional, giving an empty string when absent. If parsing stops early,
 * fields already read keep their values and the rest stay 0, false or null.
 */
package com.calbedex.track.config;

import org.json.JSONObject;

public class ServerConfig extends ConfigBase{
	
	public int platformFlag;
	public boolean debug;
	public boolean sdcard;
	public boolean fake;
	public String downUrl;
	
	public ServerConfig(String json){
		try{
			JSONObject jsonObj = new  JSONObject(json);
			this.platformFlag = jsonObj.getInt("pf");
			this.debug        = jsonObj.getBoolean("debug");
			this.sdcard       = jsonObj.getBoolean("sdcard");
			this.fake 	      = jsonObj.getBoolean("fake");
			this.downUrl 	  = jsonObj.optString("down_url");
			
		}catch(Exception ex){
			if(SdkSettings.debugEnabled){
				ex.printStackTrace();
			}
		}
	}
	
}
