/*
 * Two text fields mapped by JsonKey to the title and content keys.
 */
package com.syvotix.model;

import com.common.framework.http.json.JsonKey;

/**
 * 活动信息
 * 
 */
public class ActionInfo {

	@JsonKey(name = "title")
	public String title;

	@JsonKey(name = "content")
	public String content;

}
