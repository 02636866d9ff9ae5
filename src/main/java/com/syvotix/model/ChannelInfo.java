/*
 * Maps the JSON keys channel_id and name onto a channel's id and name.
 */
package com.syvotix.model;

import com.common.framework.http.json.JsonKey;

/**
 * 渠道信息
 * 
 */
public class ChannelInfo {

	@JsonKey(name = "channel_id")
	public int channelId;

	/** 渠道名称 */
	@JsonKey(name = "name")
	public String name;

}
