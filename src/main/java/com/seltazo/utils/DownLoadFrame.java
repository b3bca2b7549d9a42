/*
 * Turns the frame server's JSON array text into Frame objects, one per element, in array order.
 */
package com.seltazo.utils;

import com.seltazo.domain.Frame;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 解析相框列表
 * 
 */
public class DownLoadFrame {

	/**
	 * The frame server's list, a JSON array of {"id", "wPath", "spath"}; null when it can't be
	 * read.
	 */
	public static ArrayList<Frame> getFramelist(String json) {
		try {
			JSONArray array = new JSONArray(json);
			ArrayList<Frame> frames = new ArrayList<Frame>();
			for (int i = 0; i < array.length(); i++) {
				JSONObject o = array.getJSONObject(i);
				// wPath is required: a missing one throws JSONException and makes the whole result
				// null. A missing id or spath becomes an empty string instead.
				frames.add(new Frame(o.optString("id"), o.getString("wPath"), o.optString("spath")));
			}
			return frames;
		} catch (JSONException e) {
			return null;
		}
	}
}
