/*
 * Returns the absolute path of the external files folder, creating the folder first when it is
 * absent.
 */
package com.game.dy.support;

import java.io.File;

public class DYFileHandle {
	// The app's external files folder
	public static String getExternalAbsolutePath() {
		File dir = DYSupportActivity.getInstance().getExternalFilesDir(null);
		dir.mkdirs();
		return dir.getAbsolutePath();
	}
}
