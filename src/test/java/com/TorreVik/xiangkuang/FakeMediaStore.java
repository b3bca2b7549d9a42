/*
 * Serves the MediaStore authority inside Robolectric. insert keeps a file path and returns a
 * content Uri whose id is the path's 1-based position. query turns such a Uri back into a one-row
 * cursor holding that path. call inserts a path the same way and returns its Uri under
 * Intent.EXTRA_STREAM. update, delete and getType do nothing, so only these three operations are
 * modelled.
 */
package com.TorreVik.xiangkuang;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/** Plays the device's MediaStore: image rows holding a file path, and the scan of a file. */
public class FakeMediaStore extends ContentProvider {
	/**
	 * Tests read this list to see which files the app registered; a path's position plus one is
	 * its row id.
	 */
	final List<String> paths = new ArrayList<String>();

	static FakeMediaStore install() {
		return Robolectric.setupContentProvider(FakeMediaStore.class, MediaStore.AUTHORITY);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		paths.add(values.getAsString(MediaStore.Images.Media.DATA));
		// The first insert returns id 1, the second id 2, and so on.
		return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, paths.size());
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
		MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
		// Ignores the projection and the selection, and an id with no stored row throws
		// IndexOutOfBoundsException.
		cursor.addRow(new Object[] { paths.get((int) ContentUris.parseId(uri) - 1) });
		return cursor;
	}

	@Override
	public Bundle call(String method, String path, Bundle extras) {
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.DATA, path);
		Bundle out = new Bundle();
		// insert never reads its uri argument, so null is passed.
		out.putParcelable(Intent.EXTRA_STREAM, insert(null, values));
		return out;
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		return 0;
	}

	@Override
	public int delete(Uri uri, String selection, String[] args) {
		return 0;
	}
}
