/*
 * Lets the user choose a photo from the gallery or take one with the camera, stores the choice on
 * the shared FrameApplication, and then opens SelectFrameActivity. It also lists the photo paths
 * kept by DBhelper. A pick and a shot both go out through startActivityForResult and come back in
 * onActivityResult, where the request code decides whether the Uri comes from the returned Intent
 * or from cameraUri. The list is rebuilt from the database in onResume and after each long-press
 * deletion, so paths and the adapter always match the stored rows at that moment.
 */
package com.TorreVik.xiangkuang;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.seltazo.db.DBhelper;

import java.io.File;
import java.util.ArrayList;

/**
 * Main screen: a photo from the gallery or the camera, and the stored framed photos.
 *
 */
public class MainContentAcitivty extends Activity {

	static final int PICK_PHOTO = 1;
	static final int TAKE_PHOTO = 2;

	FrameApplication app;
	/**
	 * Set just before the camera is launched, because the capture answer is not read for a Uri
	 * here; onActivityResult reads this field for TAKE_PHOTO.
	 */
	Uri cameraUri;
	ListView photoList;
	/**
	 * Backs the list adapter, and an item position indexes straight into it, so it must keep
	 * database order between refreshes.
	 */
	ArrayList<String> paths = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_content);
		app = (FrameApplication) getApplication();
		photoList = (ListView) findViewById(R.id.photoList);

		findViewById(R.id.galleryBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivityForResult(new Intent(Intent.ACTION_PICK,
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PICK_PHOTO);
			}
		});

		findViewById(R.id.cameraBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each shot gets its own file at the external storage root, named with the current
				// time in milliseconds, so an earlier shot is not overwritten.
				cameraUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(),
						"camera" + System.currentTimeMillis() + ".jpg"));
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
				startActivityForResult(intent, TAKE_PHOTO);
			}
		});

		photoList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(MainContentAcitivty.this, WatchPhoto.class);
				intent.putExtra("path", paths.get(position));
				startActivity(intent);
			}
		});

		photoList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				DBhelper dbh = new DBhelper(MainContentAcitivty.this);
				// Deletes the row with that path, then reloads the list; returning true consumes
				// the long press, so no ordinary click follows.
				dbh.del(paths.get(position));
				dbh.close();
				showStoredPhotos();
				return true;
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		showStoredPhotos();
	}

	private void showStoredPhotos() {
		// Cleared first because the same list object is reused on every refresh.
		paths.clear();
		DBhelper dbh = new DBhelper(this);
		Cursor cursor = dbh.query();
		while (cursor.moveToNext()) {
			paths.add(cursor.getString(cursor.getColumnIndex("path")));
		}
		cursor.close();
		dbh.close();
		photoList.setAdapter(new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, paths));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick or shot leaves FrameApplication untouched and opens nothing.
		if (resultCode != RESULT_OK) {
			return;
		}
		// Any request code other than PICK_PHOTO is treated as a camera result.
		app.setSelectedImageUri(requestCode == PICK_PHOTO ? data.getData() : cameraUri);
		app.setFromCamera(requestCode == TAKE_PHOTO);
		startActivity(new Intent(this, SelectFrameActivity.class));
	}
}
