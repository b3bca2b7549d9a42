/*
 * Shows a saved image, whose file path arrives in the "IMAGE_DATA" extra, scaled to the full
 * screen height. It offers buttons to re-edit, delete, share or view the image, and to record its
 * path in a database. onCreate decodes the file only when external storage is mounted, and
 * otherwise closes at once. Every button handler works from the same imageUrl. The storage handler
 * reads all stored paths through DBhelper and inserts the path only if it is not already there.
 */
package com.TorreVik.xiangkuang;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.seltazo.db.DBhelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Result view. User can delete the final merged image or save or share.
 *
 */
public class ResultActivity extends Activity {
	

	
	Bitmap bitmap; 
	ImageView image;
	Button reedit;
	Button share;
	Button delete;
	Button storage;
	Button view;
	String imageUrl;
	public List<String> list;
	public Resources res;
	

	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_preview);
		
		res = getResources();
		
		image = (ImageView) findViewById(R.id.image);
		delete = (Button) findViewById(R.id.deleteBtn);
		storage = (Button) findViewById(R.id.storageBtn);
		share = (Button) findViewById(R.id.shareBtn);
		view = (Button) findViewById(R.id.viewBtn);
		reedit = (Button) findViewById(R.id.cancelBtn);

		Intent intent = getIntent();
		// This path is shared by the decode step and by every button handler below, for deleting,
		// sharing, viewing and storing the image.
		imageUrl = intent.getStringExtra("IMAGE_DATA");
		
		initAd();

		// If external storage is not mounted, a toast with the path is shown and the activity
		// finishes before any layout work. Together with the decode-failure branch, this means
		// bitmap is non-null from here on.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			bitmap = BitmapFactory.decodeFile(imageUrl);
			if (bitmap == null) {
				// the saved image could not be decoded
				Toast.makeText(this, res.getString(R.string.load_image_failed),
						1000).show();
				finish();
				return;
			}

		} else {
			Toast.makeText(this, res.getString(R.string.save)+ imageUrl, 1000).show();
			// without storage there is no bitmap to lay out
			finish();
			return;
		}
		System.gc();
		
		DisplayMetrics dm = new DisplayMetrics();   
        getWindowManager().getDefaultDisplay().getMetrics(dm);    
        int screenHeight = dm.heightPixels;  
		
		
		// Scales the width so the image keeps its aspect ratio at full screen height. For example,
		// a 600x800 bitmap on a 1600-pixel-high screen gets width 600*1600/800 = 1200. Multiplying
		// before dividing means integer truncation affects only the final result.
		image.getLayoutParams().width = bitmap.getWidth() * screenHeight/bitmap.getHeight();
		image.getLayoutParams().height = screenHeight;


		
		image.setImageBitmap(bitmap);

		
		reedit.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ResultActivity.this,
						EditImageActivity.class);
				intent.putExtra("re_edit", true);
				startActivity(intent);
				// The view is cleared before recycling so it no longer references the recycled
				// bitmap. The "re_edit" extra above marks the new EditImageActivity launch as a
				// re-edit.
				image.setImageBitmap(null);
				bitmap.recycle();
				finish();
			}
			
		});
		
		delete.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				AlertDialog.Builder builder = new AlertDialog.Builder(ResultActivity.this);
				// Because the dialog is not cancelable, it closes only through Yes or No.
				builder.setTitle(res.getString(R.string.title1))
						.setMessage(res.getString(R.string.message1))
						.setCancelable(false)
						.setPositiveButton("Yes",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog,
											int id) {
										
										File file = new File(imageUrl);
										// Removes the image file from disk, then leaves this
										// screen with the slide-left animation.
										file.delete();
										finish();
										overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
									}
								})
						.setNegativeButton("No",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog,
											int id) {
										dialog.cancel();
									}
								});
				AlertDialog alert = builder.create();
				alert.show();
			}
			
		});
		
		
		
		share.setOnClickListener(new View.OnClickListener(){

			// Share image
			@Override
			public void onClick(View v) {
				Intent share = new Intent(Intent.ACTION_SEND);
				// Shares the file as a file URI with JPEG MIME type, adding a fixed subject and a
				// text taken from resources.
				share.setType("image/jpeg");
				share.putExtra(Intent.EXTRA_STREAM,
						Uri.fromFile(new File(imageUrl)));
				share.putExtra(Intent.EXTRA_SUBJECT, "Check out Photo Frames");
				share.putExtra(Intent.EXTRA_TEXT, res.getString(R.string.play_address));
				startActivity(share);
				
			}
			
		});
		
		view.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setAction(android.content.Intent.ACTION_VIEW);
				File file = new File(imageUrl);
				intent.setDataAndType(Uri.fromFile(file), "image/*");
				startActivity(intent);
				
				//Apply the exit animation by calling overridePendingTransition() method.
				overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			}
			
		});
		
		storage.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) { 
				
				// Initialize database object
				DBhelper dbh = new DBhelper(ResultActivity.this);
				
				// cursor1 is used only to test whether the table has any rows. A second cursor
				// from the same query is iterated to collect the stored paths.
				Cursor cursor1 = dbh.query();
				
				if (cursor1.getCount() != 0) {   
					
					list = new ArrayList<String>();
					 
			        Cursor cursor = dbh.query();
			        
			        while (cursor.moveToNext() ){
			        	
				       	String path = cursor.getString(cursor.getColumnIndex("path"));
				       	list.add(path);     
					}
			        
			        cursor.close();      
			        
			        // Compares each stored path with imageUrl by string equality. A match shows
			        // the "exist" toast and skips the insert, so this button stores each path at
			        // most once.
			        boolean exists = false;
					for (int i = 0; i < list.size(); i++) {
						
						// Check the image has existed in database or not. 
						if (list.get(i).equals(imageUrl)) {
							exists = true;
							break;
						}
		 
					}
					
					if (exists) {
						
						Toast.makeText(ResultActivity.this, res.getString(R.string.exist), 1000).show();
						
					}
					
					else {
						
						ContentValues cv = new ContentValues();
						cv.put("path", imageUrl);
						dbh.insert(cv);
						Toast.makeText(ResultActivity.this, res.getString(R.string.storage), 1000).show();
						
					}
				} 
				
				else {
					
					// With an empty table no duplicate is possible, so the path is inserted
					// directly.
					ContentValues cv = new ContentValues();
					cv.put("path", imageUrl);
					dbh.insert(cv);
					Toast.makeText(ResultActivity.this, res.getString(R.string.storage), 1000).show();
				}
				// Both the test cursor and the helper are closed after either branch.
				cursor1.close();
				dbh.close();
			}
			
		});
		

	}
	
	private void initAd() {
	}
}
