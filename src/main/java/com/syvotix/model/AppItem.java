/*
 * One offer-wall row: syvotixPlatform shows name with reward and reports appId when the row is
 * picked.
 */
package com.syvotix.model;

import com.common.framework.http.json.JsonKey;

/**
 * 积分墙上的应用
 * 
 */
public class AppItem {

	@JsonKey(name = "app_id")
	public int appId;

	@JsonKey(name = "name")
	public String name;

	/** 应用的包名 */
	@JsonKey(name = "package")
	public String packageName;

	/** 激活后得到的积分 */
	@JsonKey(name = "reward")
	public long reward;

}
