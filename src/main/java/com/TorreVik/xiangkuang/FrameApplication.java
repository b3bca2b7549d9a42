/*
 * Holds, for the whole app process, the chosen image Uri, whether it came from the camera, and a
 * frame path string. EditImageActivity reads all three, using the path to build the frame image
 * address.
 */
package com.TorreVik.xiangkuang;

import android.app.Application;
import android.net.Uri;

public class FrameApplication extends Application {
	private Uri selectedImageUri;

	private boolean fromCamera;

	private String path; // 用于存储图片路径

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public Uri getSelectedImageUri() {
		return selectedImageUri;
	}

	public boolean isFromCamera() {
		return fromCamera;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	public void setFromCamera(boolean fromCamera) {
		this.fromCamera = fromCamera;
	}

	public void setSelectedImageUri(Uri selectedImageUri) {
		this.selectedImageUri = selectedImageUri;
	}
}
