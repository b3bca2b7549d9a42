/*
 * Lists Frame objects as image cells whose pictures come from the network through
 * AsyncImageLoader. Each getView builds a URL from Constant.Common_frame and the frame's wPath,
 * tags the cell's ImageView with it, and asks the loader for the drawable. A drawable returned at
 * once is shown directly; otherwise a progress bar shows until the loader's callback arrives.
 * Cells are recycled through a ViewHolder kept in the view's tag.
 */
package com.seltazo.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.TorreVik.xiangkuang.R;
import com.seltazo.constant.Constant;
import com.seltazo.domain.Frame;
import com.seltazo.utils.AsyncImageLoader;

import java.util.ArrayList;

/**
 * 图片适配器
 * 
 */
public class ImageAdapter extends BaseAdapter {

	public Context context;
	public ArrayList<Frame> frames;
	private LayoutInflater inflater;
	/**
	 * One loader serves every row of this adapter.
	 */
	private AsyncImageLoader loader = new AsyncImageLoader();

	public ImageAdapter(Context context, ArrayList<Frame> toArrayList) {
		this.inflater = LayoutInflater.from(context);
		this.frames = toArrayList;
	}

	@Override
	public int getCount() {
		return frames.size();
	}

	@Override
	public Object getItem(int position) {
		return frames.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final Frame frame = frames.get(position);
		final ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.frame_item,null);
			holder = new ViewHolder();
			holder.iv = (ImageView) convertView.findViewById(R.id.fimage);
			holder.pb = (ProgressBar) convertView.findViewById(R.id.pb_category_icon);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// For example, a wPath of a.png gives Common_frame followed by a.png.
		final String path = Constant.Common_frame + frame.wPath;
		// The callback compares against this tag to notice that the cell now shows another frame.
		holder.iv.setTag(path);
		// The callback writes into this holder when the image arrives, hiding the progress bar
		// first, unless the recycled view has been given another frame since.
		Drawable cacheImage = loader.loadDrawable(path, new AsyncImageLoader.ImageCallback() {
			@Override
			public void imageLoaded(Drawable imageDrawable) {
				if (!path.equals(holder.iv.getTag())) {
					return;
				}
				holder.pb.setVisibility(View.GONE);
				holder.iv.setImageDrawable(imageDrawable);
			}
		});
		// A non-null return is shown at once, without waiting for the callback. Otherwise the
		// progress bar shows until it comes.
		if (cacheImage != null) {
			holder.pb.setVisibility(View.GONE);
			holder.iv.setImageDrawable(cacheImage);
		} else {
			holder.pb.setVisibility(View.VISIBLE);
			// Clears any image left from the frame this recycled cell showed before.
			holder.iv.setImageDrawable(null);
		}
		return convertView;
	}

	private class ViewHolder {
		ImageView iv;
		ProgressBar pb;
	}

}
