/*
 * Fields map by JsonKey: the key action_id feeds actionId, and the other two keys match their
 * field names.
 */
package com.syvotix.model;

import com.common.framework.http.json.JsonKey;

/**
 * 消费动作
 * 
 */
public class ActionItem {

	@JsonKey(name = "action_id")
	public int actionId;

	@JsonKey(name = "name")
	public String name;

	/** 消费的积分 */
	@JsonKey(name = "points")
	public int points;

}
