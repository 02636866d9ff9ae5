package com.common.framework.task;
public abstract class BaseTask {
	public abstract Object doInBackground(Object... args);
	public void onPostExecute(Object result, String tag) {}
	public void execute(String tag, Object... args) {}
}
