package com.common.framework.http;
import org.apache.http.HttpEntity;
public class HttpRequest {
	private HttpEntity entity;
	public void setEntity(HttpEntity entity) { this.entity = entity; }
}
