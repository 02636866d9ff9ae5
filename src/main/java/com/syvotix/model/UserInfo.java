package com.syvotix.model;

import com.common.framework.http.json.JsonKey;

/**
 * 用户信息
 * 
 */
public class UserInfo {

	/** 设备的唯一标志 */
	@JsonKey(name = "user_id")
	public String userId;

	/** 激活应用得到的积分 */
	@JsonKey(name = "points")
	public long points;

}
