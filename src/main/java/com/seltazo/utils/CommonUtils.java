/*
 * Writes a bitmap as a quality-100 JPEG, named after the given name, into a Best Photo Frame
 * folder on external storage. It then adds a MediaStore row pointing at that file so galleries
 * list it, and returns the file path.
 */
package com.seltazo.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;

public class CommonUtils {
     /**
      * 保存图片到相册并扫描
      * @param bitmap
      * @param name
      * @param contentResolver
      * @return
      */
	public static String saveToGallery(Bitmap bitmap, String name,
			ContentResolver contentResolver) {
		String path="";
		try {
			File file;
			File photo;
			File sdCardDir = Environment.getExternalStorageDirectory();
			File sdFile = new File(sdCardDir.getPath() + "/Best Photo Frame");
			// If the folder cannot be made, opening the stream below throws and the empty path is
			// returned.
			if (!sdFile.exists()) {
				sdFile.mkdirs();
			}
			file = sdFile;
			photo = new File(file + "/" + name + ".jpeg");
			path=file+"/"+name+".jpeg";
			FileOutputStream out = new FileOutputStream(photo);
			// The finally closes the stream even when compress or flush throws.
			try {
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
				out.flush();
			} finally {
				out.close();
			}
			ContentValues values = new ContentValues(6);
			values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
			values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
			values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
			values.put(MediaStore.Images.Media.ORIENTATION, 0);
			values.put(MediaStore.Images.ImageColumns.DATA, photo.getAbsolutePath());
			contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

		}  catch (Exception exception) {
			exception.printStackTrace();
			// Reset because path was set before the write began.
			path="";
		}
		// Empty if any step throws.
		return path;
	}

	
}
