/*
 * Holds the device and app fields that JsonUtil serializes under each JsonKey name;
 * PacketCodec.encodeRequest turns one instance into JSON once and uses that JSON as the base of
 * every request body.
 */
package com.syvotix.model;

import com.common.framework.http.json.JsonKey;

/**
 * App信息
 * 
 */
public class AppInfo {

	/**
	 * secret id
	 */
	@JsonKey(name = "secret_id")
	public int secretId;
	
	/**
	 * secret key
	 */
	@JsonKey(name = "secret_key")
	public String secretKey;
	
	/** app的唯一标志 */
	@JsonKey(name = "identifier")
	public String identifier;

	@JsonKey(name = "dianjin_channel")
	public String dianjinChannel;
	
	/** 设备imei */
	@JsonKey(name = "imei")
	public String imei;

	/** 设备mac地址 */
	@JsonKey(name = "mac")
	public String mac;
	
	/** 应用的包名 */
	@JsonKey(name = "package")
	public String packageName;

	/** 系统类型 */
	@JsonKey(name = "os")
	public int os;

	/** 移动设备型号 */
	@JsonKey(name = "model")
	public String model;

	/** 设备版本号 */
	@JsonKey(name = "version")
	public String version;
	
	/** 设备网络 */
	@JsonKey(name = "network")
	public int network;

	/** 语言 */
	@JsonKey(name = "language")
	public String language;

	/** 国家 */
	@JsonKey(name = "country")
	public String country;

	/** web版本 */
	@JsonKey(name = "web_version")
	public int webVersion;
	
    /**
     * Request params are put over that base JSON, so queryChannel's own channel_id value replaces
     * this field in that request.
     */
    @JsonKey(name = "channel_id")
    public int channelId;

}
