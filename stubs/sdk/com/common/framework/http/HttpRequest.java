// Stand-in for the outside library com.common.framework (no registry serves it): a request whose
// entity HttpManager posts.
package com.common.framework.http;

import org.apache.http.HttpEntity;

public class HttpRequest {
	private HttpEntity entity;

	public void setEntity(HttpEntity entity) {
		this.entity = entity;
	}

	public HttpEntity getEntity() {
		return entity;
	}
}
