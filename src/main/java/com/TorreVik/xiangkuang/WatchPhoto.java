/*
 * Shows an image file named by the "path" extra, below a banner ad. It lets the user drag the
 * image with one finger and pinch-zoom it with two. The touch listener rebuilds a Matrix from a
 * snapshot taken when each gesture starts, and applies it to the ImageView after every event. mode
 * records whether the current gesture is a drag, a zoom or neither.
 */
package com.TorreVik.xiangkuang;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * WatchPhoto view. User can zoom the image and move the image.
 *
 */

public class WatchPhoto extends Activity {

	Matrix matrix = new Matrix();
	/**
	 * Snapshot of matrix taken at the start of a gesture. Each move rebuilds from it, so
	 * translation and scale are measured from the gesture start and do not compound per event.
	 */
	Matrix savedMatrix = new Matrix();
	PointF prev = new PointF();
	/**
	 * Distance between the fingers when the second one touched. The zoom scale is relative to it.
	 */
	float dist = 1f;
	int mode = NONE;
	PointF mid = new PointF();
	static final int NONE = 0;
	static final int DRAG = 1;
	static final int ZOOM = 2;
	public ImageView img;
    private AdView adView;
	
    private void initAd() {
		adView = new AdView(this);
		adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		adView.setAdSize(AdSize.BANNER);
		LinearLayout layout = (LinearLayout)this.findViewById(R.id.whatch_adLayout);
		layout.addView(adView);
		AdRequest adRequest = new AdRequest.Builder()
		.build();
		adView.loadAd(adRequest);
		
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jutiphoto);
		
		initAd();
		
		
		img = (ImageView) findViewById(R.id.image);
		
		String path = getIntent().getStringExtra("path");
		
		Bitmap bmp = BitmapFactory.decodeFile(path);
		
		img.setImageBitmap(bmp);

		img.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// The mask strips the pointer-index bits, so POINTER_DOWN and POINTER_UP match
				// whichever finger caused them.
				switch (event.getAction() & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_DOWN:
					savedMatrix.set(matrix);
					prev.set(event.getX(), event.getY());
					mode = DRAG;
					break;
				case MotionEvent.ACTION_UP:
				// Lifting any finger ends the gesture. Dragging again needs a new ACTION_DOWN.
				case MotionEvent.ACTION_POINTER_UP:
					mode = NONE;
					break;
				case MotionEvent.ACTION_POINTER_DOWN:
					dist = distance(event);
					// Zoom starts only when the fingers are more than 10 px apart. This also keeps
					// the divisor dist away from zero.
					if (distance(event) > 10f) {
						savedMatrix.set(matrix);
						midPoint(mid, event);
						mode = ZOOM;
					}
					break;
				case MotionEvent.ACTION_MOVE:
					if (mode == DRAG) {
						matrix.set(savedMatrix);
						matrix.postTranslate(event.getX() - prev.x, event.getY()
								- prev.y);
					} else if (mode == ZOOM) {
						float newDist = distance(event);
						if (newDist > 10f) {
							matrix.set(savedMatrix);
							// For example, fingers starting 100 px apart and now 150 px apart give
							// a scale of 1.5 around the starting midpoint, applied to the
							// snapshot.
							float tScale = newDist / dist;
							matrix.postScale(tScale, tScale, mid.x, mid.y);
						}
					}
					break;
				}

				img.setImageMatrix(matrix);
				// Returning true consumes the event, so the view keeps receiving the rest of the
				// gesture.
				return true;
			}
		});
	}

	private void midPoint(PointF point, MotionEvent event) {
		// Averages the first two pointers, so it needs an event with at least two pointers.
		float x = event.getX(0) + event.getX(1);
		float y = event.getY(0) + event.getY(1);
		point.set(x / 2, y / 2);

	}

	private float distance(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);

	}

}
