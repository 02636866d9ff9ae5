// Stand-in for the outside library com.common.framework: a background task that runs
// doInBackground on its own thread, then onPostExecute on the main thread; one instance may run
// any number of times.
package com.common.framework.task;

import android.os.Handler;
import android.os.Looper;

public abstract class BaseTask {
	public abstract Object doInBackground(Object... args);

	public void onPostExecute(Object result, String tag) {
	}

	public void execute(final String tag, final Object... args) {
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				final Object result = doInBackground(args);
				handler.post(new Runnable() {
					@Override
					public void run() {
						onPostExecute(result, tag);
					}
				});
			}
		}).start();
	}
}
