/*
 * Lets the user fit a photo inside a frame and save the combined picture. onCreate reads the
 * chosen image Uri and camera flag from FrameApplication, decodes a reduced photo into one view,
 * and wires up drag, pinch, ±5° rotation, colour effects and save. onResume loads the frame image
 * from the network into an overlay view. Touch and the rotate buttons all edit one shared matrix,
 * and the effects set one shared filter. The save thread draws the photo through both, so it is
 * placed and tinted as on screen.
 */
package com.TorreVik.xiangkuang;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.seltazo.adapter.GridViewAdapter;
import com.seltazo.constant.Constant;
import com.seltazo.domain.Frame;
import com.seltazo.utils.AsyncImageLoader;
import com.seltazo.utils.CommonUtils;
import com.seltazo.utils.EffectUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class EditImageActivity extends Activity {

	/**
	 * Source of the selected image Uri, the camera flag and the frame path, read in onCreate and
	 * onResume.
	 */
	FrameApplication app;

	boolean fromCamera;

	private Uri selectedImageUri;

	private int[] m_Icons;// 面板图片

	Button effectBtn;

	LinearLayout effectLayout;

	Button effectOk;

	SeekBar seekbar;

	private PopupWindow pwMyPopWindow;// popupwindow

	private GridView popupGridView;// 面板

	/**
	 * Colour filter now on the photo view, or null for none. The save thread draws the photo
	 * through it, so the saved image carries the effect.
	 */
	ColorFilter filter;

	Button leftRotateBtn;

	Button rightRotateBtn;

	Button okBtn;

	Button selectFrameBtn;

	private int widthScreen;

	private int heightScreen;

	/**
	 * Frame scaled to the screen by drawableToBitmap. It is null until the network load finishes,
	 * and it is recycled and nulled when the user goes to pick another frame.
	 */
	public Bitmap selectedFrameBmp;// 选中的框子

	int frameId;

	ImageView selectImage;// 图像

	ImageView frameImage;// 框

	public Bundle bundle;

	ProgressDialog progress;

	DisplayMetrics dm;

	public Resources res;// 得到resource

	/**
	 * Photo decoded at reduced size in onCreate and drawn into the saved image with matrix.
	 */
	public Bitmap selectedBitmap;

	public Bitmap bitmap;

	public ArrayList<Frame> frames;

	List<Map<String, String>> moreList;

	public int position;

	/**
	 * Only HUE makes seekbar moves change the filter; the other modes ignore the slider.
	 */
	int effectMode = 0;

	static final int NO_EFFECT = 0;

	static final int BLACK_WHITE = 1;

	static final int SEPIA = 2;

	static final int HUE = 3;

	/**
	 * Hue slider position, 0 to 510, where 255 means no shift. It is kept so reopening the slider
	 * resumes the last value.
	 */
	int hue = 255;

	EffectAdapter effectAdapter;

	Dialog effectDialog;

	// These matrices will be used to scale points of the image
	Matrix matrix = new Matrix();

	/**
	 * Snapshot of matrix taken when a gesture starts. Each move rebuilds matrix from it, so
	 * offsets and scale ratios are measured from the gesture start rather than added up per event.
	 */
	Matrix savedMatrix = new Matrix();

	// The 3 states (events) which the user is trying to perform
	static final int NONE = 0;
	static final int DRAG = 1;
	static final int ZOOM = 2;
	/**
	 * NONE after any finger lifts, so a finger left on the screen does nothing until a fresh
	 * touch.
	 */
	int mode = NONE;

	// these PointF objects are used to record the point(s) the user is touching
	PointF mid = new PointF();
	PointF prev = new PointF();
	/**
	 * Finger spacing when the second finger went down; each zoom step divides by it.
	 */
	float dist = 1f;
	static final float MAX_SCALE = 4.0f;
	float minScale;
	static final int MAX_FILE_SIZE = 512;

	/**
	 * Returns false when there is no active network at all; otherwise returns whether that network
	 * reports itself available.
	 */
	private boolean CheckNetwork() { // 检测网络是否正常

		boolean available = false;

		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivityManager.getActiveNetworkInfo() != null)
			available = connectivityManager.getActiveNetworkInfo().isAvailable();

		return available;
	}

	/**
	 * Called from onResume. With no network nothing is loaded and selectedFrameBmp keeps its
	 * value, which after a frame change is null.
	 */
	private void showFrameImage(String imageUrl) {
		System.gc();
		if (CheckNetwork()) {
			// The loader either returns a cached drawable at once, or returns null and later calls
			// imageLoaded. Both paths scale the frame to the screen and show it.
			Drawable cachedImage = loader.loadDrawable(imageUrl,
					new AsyncImageLoader.ImageCallback() {
						// 请参见实现：如果第一次加载url时下面方法会执行
						public void imageLoaded(Drawable imageDrawable) {
							selectedFrameBmp = drawableToBitmap(imageDrawable);
							frameImage.setImageBitmap(selectedFrameBmp);
						}
					});
			if (cachedImage != null) {
				// 如果内存中存在，则直接使用
				selectedFrameBmp = drawableToBitmap(cachedImage);
				frameImage.setImageBitmap(selectedFrameBmp);
			}
		}
	}

	// 把drawable转换成bitmap
	public Bitmap drawableToBitmap(Drawable drawable) {// drawable 转换成bitmap
		int width = drawable.getIntrinsicWidth();// 取drawable的长宽
		int height = drawable.getIntrinsicHeight();
		// Non-opaque frames keep an alpha channel so their see-through areas show the photo below.
		// Opaque ones use 16-bit RGB_565, half the memory per pixel.
		Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
				: Bitmap.Config.RGB_565;// 取drawable的颜色格式
		// The frame is scaled to the largest size that fits the screen while keeping the drawable's
		// aspect. A 400x600 frame on a 480x800 screen gives ww = 480 and hh = 480*600/400 = 720. A
		// zero intrinsic width or height divides by zero.
		int ww = Math.min(dm.widthPixels, dm.heightPixels * width / height);
		int hh = ww * height / width;
		Bitmap bitmap = Bitmap.createBitmap(ww, hh, config);// 建立对应bitmap
		Canvas canvas = new Canvas(bitmap);// 建立对应bitmap的画布
		drawable.setBounds(0, 0, ww, hh);

		drawable.draw(canvas);// 把drawable内容画到画布中
		return bitmap;
	}

	/**
	 * Opens the slider panel with range 0..510, centred at 255 for no shift, and starts at the
	 * last chosen hue.
	 */
	private void adjustHue() {// 调整颜色
		effectLayout.setVisibility(View.VISIBLE);
		seekbar.setMax(510);
		seekbar.setProgress(hue);
		effectMode = HUE;
	}

	/**
	 * The position is the tapped grid cell. Cell 0 clears the filter, cell 1 applies the sepia
	 * tint, cell 2 opens the hue slider, and any other cell changes nothing.
	 */
	private void applyEffect(int position) {// 处理效果
		System.gc();
		switch (position) {
		case BLACK_WHITE:
			Log.e("111", "1111");
			applySepia();
			hue = 255;
			effectLayout.setVisibility(View.GONE);
			break;
		case SEPIA:
			Log.e("3333", "3333");
			adjustHue();// 调整颜色
			break;
		case NO_EFFECT:
			Log.e("0000", "0000");
			selectImage.setColorFilter(null);
			hue = 255;
			effectLayout.setVisibility(View.GONE);
			filter = null;
			break;
		default:
			System.gc();
			break;
		}
	}

	/**
	 * First removes all colour, then scales the channels. A grey of 200 becomes red 200, green
	 * 190, blue 164, a warm brown tint.
	 */
	private void applySepia() {
		ColorMatrix cm1 = new ColorMatrix();
		cm1.setSaturation(0);
		ColorMatrix cm2 = new ColorMatrix();
		cm2.setScale(1f, .95f, .82f, 1.0f);
		// With setConcat(cm2, cm1), the desaturation cm1 runs first and the tint cm2 runs on its
		// output.
		cm1.setConcat(cm2, cm1);
		filter = new ColorMatrixColorFilter(cm1);
		selectImage.setColorFilter(filter);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Window features must be requested before setContentView, which comes later.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		app = ((FrameApplication) getApplication());
		res = getResources();

		selectedImageUri = app.getSelectedImageUri();
		fromCamera = app.isFromCamera();
		setContentView(R.layout.activity_compile);// 设置显示的布局
		// Frame list shared through a static field of SelectFrameActivity, not copied.
		frames = SelectFrameActivity.frames;
		initView();// 初始化组件
		iniData();
		reEdit = getIntent().getBooleanExtra("re_edit", false);
		// dm must be filled here, before onResume runs showFrameImage, because drawableToBitmap
		// sizes the frame from it.
		dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		System.gc();
		BitmapFactory.Options bfo = new BitmapFactory.Options();
		bfo.inJustDecodeBounds = true;

		// Camera photos are read by file path, and gallery picks are first resolved to a path
		// through MediaStore. Both are decoded at a reduced sample size to save memory.
		if (fromCamera) {// 相机拍摄
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				bfo.inJustDecodeBounds = false;
				bfo.inSampleSize = 3;
				selectedBitmap = BitmapFactory.decodeFile(
						selectedImageUri.getPath(), bfo);// 加载照片
				selectImage.setImageBitmap(selectedBitmap);
				path = selectedImageUri.getPath();
			} else {
				// With no storage mounted the camera photo is not loaded, so selectedBitmap stays
				// null and path stays empty.
				Toast.makeText(this, res.getString(R.string.ss),
						2000).show();
			}
			System.gc();
		} else {
			bfo.inJustDecodeBounds = false;
			bfo.inSampleSize = 3;
			selectedBitmap = BitmapFactory.decodeFile(getPath(selectedImageUri),
					bfo);
			selectImage.setImageBitmap(selectedBitmap);
			path = getPath(selectedImageUri);
			System.gc();
		}
		// A re-edit decodes the photo again from the path found above, replacing the bitmap just
		// loaded.
		if (reEdit) {
			System.gc();
			bfo.inJustDecodeBounds = false;
			bfo.inSampleSize = 3;
			selectedBitmap = BitmapFactory.decodeFile(path, bfo);
			selectImage.setImageBitmap(selectedBitmap);
			System.gc();
		}

		// Built only after res is set, because the adapter's field initialisers call
		// res.getString.
		effectAdapter = new EffectAdapter(getApplicationContext());

		selectImage.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View view, MotionEvent event) {

				// Masking drops the pointer index bits, so second-finger down and up match the
				// POINTER cases.
				switch (event.getAction() & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_DOWN:
					savedMatrix.set(matrix);
					prev.set(event.getX(), event.getY());
					mode = DRAG;
					break;

				case MotionEvent.ACTION_POINTER_DOWN:
					// A second finger starts a zoom only if the two fingers are more than 10 px
					// apart; otherwise the drag mode stays.
					dist = distance(event);
					// 如果连续两点距离大于10，则判定为多点模式
					if (distance(event) > 10f) {
						savedMatrix.set(matrix);
						midPoint(mid, event);
						mode = ZOOM;
					}
					break;
				case MotionEvent.ACTION_UP:
					mode = NONE;
					break;
				case MotionEvent.ACTION_POINTER_UP:
					mode = NONE;
					break;
				case MotionEvent.ACTION_MOVE:
					if (mode == DRAG) {
						// Dragging 30 px right from the touch point sets matrix to the snapshot
						// moved 30 px, however many move events came before.
						matrix.set(savedMatrix);
						matrix.postTranslate(event.getX() - prev.x, event.getY()
								- prev.y); // 移动
					} else if (mode == ZOOM) {
						float newDist = distance(event);
						// 如果连续两点距离大于10，则处理缩放
						if (newDist > 10f) {
							matrix.set(savedMatrix);
							// Fingers that started 100 px apart and are now 150 px apart give a
							// scale of 1.5 about their first midpoint.
							float tScale = (newDist / dist);
							matrix.postScale(tScale, tScale, mid.x, mid.y);
						}
					}
					break;
				}
				selectImage.setImageMatrix(matrix);
				return true;
			}
		});

		// Opens the frame chooser and drops the current frame. When this screen resumes, onResume
		// loads the frame path then stored in the application.
		selectFrameBtn.setOnClickListener(new OnClickListener() {// 更换背景

					@Override
					public void onClick(View arg0) {
						Intent i = new Intent(EditImageActivity.this,
								SelectFrameActivity.class);
						i.putExtra("RE_SELECT", true);
						startActivity(i);
						overridePendingTransition(R.anim.push_left_in,
								R.anim.push_left_out);
						frameImage.setImageBitmap(null);
						// 框子可能尚未加载
						if (selectedFrameBmp != null) {
							selectedFrameBmp.recycle();
							selectedFrameBmp = null;
						}

					}
				});

		leftRotateBtn.setOnClickListener(new OnClickListener() {// 逆时针旋转-5度

					@Override
					public void onClick(View arg0) {
						// Rotates about the view's top-left corner, after all earlier drags and
						// zooms.
						matrix.postRotate(-5f, 0, 0);
						selectImage.setImageMatrix(matrix);

					}
				});

		rightRotateBtn.setOnClickListener(new OnClickListener() {// 顺时针旋转+5度

					@Override
					public void onClick(View arg0) {
						matrix.postRotate(5f, 0, 0);
						selectImage.setImageMatrix(matrix);
					}
				});

		// Saving needs mounted storage. The composing runs off the UI thread behind a progress
		// dialog.
		okBtn.setOnClickListener(new OnClickListener() {// 完成按钮，处理照片与边框

					@Override
					public void onClick(View arg0) {
						if (Environment.getExternalStorageState().equals(
								Environment.MEDIA_MOUNTED)) {
							progress = ProgressDialog
									.show(EditImageActivity.this, "",
											res.getString(R.string.loading),
											true);
							new Thread(new Runnable() {
								@Override
								public void run() {
									try {
										// The result starts as a mutable copy of the frame bitmap,
										// so the saved image has the frame's size.
										Bitmap result = selectedFrameBmp.copy(
												selectedFrameBmp.getConfig(), true);
										Canvas canvas = new Canvas(result);
										canvas.drawColor(Color.WHITE);
										Paint p1 = new Paint();
										p1.setFilterBitmap(true);
										canvas.drawRect(0, 0, result.getWidth(),
												result.getHeight(), p1);// 绘制矩形的画笔

										Paint p2 = new Paint();
										p2.setFilterBitmap(true);
										p2.setColorFilter(filter);
										// The photo is drawn with the same matrix as the on-screen
										// view, then the frame goes on top so its opaque parts
										// cover the photo edges.
										canvas.drawBitmap(selectedBitmap,
												matrix, p2);// 绘制照片

										canvas.drawBitmap(selectedFrameBmp,
												new Matrix(), p1);// 绘制框子

										canvas.save(Canvas.ALL_SAVE_FLAG);
										canvas.restore();
										// File names have second resolution, e.g. FramePhoto plus
										// date_time.
										String timeStamp = new SimpleDateFormat(
												"yyyyMMdd_HHmmss")
												.format(new Date());
										String imageFileName = "FramePhoto"
												+ timeStamp;
										// The returned path is passed to ResultActivity as
										// IMAGE_DATA.
										String picPath = CommonUtils
												.saveToGallery(result,
														imageFileName,
														getContentResolver());
										Intent i = new Intent(
												EditImageActivity.this,
												ResultActivity.class);
										i.putExtra("IMAGE_DATA", picPath);
										startActivity(i);
										overridePendingTransition(
												R.anim.push_left_in,
												R.anim.push_left_out);
										progress.dismiss();
										// The views are cleared before recycling so neither draws
										// a recycled bitmap. Views are touched on the UI thread only.
										runOnUiThread(new Runnable() {
											@Override
											public void run() {
												selectImage.setImageBitmap(null);
												frameImage.setImageBitmap(null);
												selectedFrameBmp.recycle();
												selectedBitmap.recycle();
											}
										});
										// This screen closes after a save; a new edit starts from
										// a new instance.
										finish();
										overridePendingTransition(
												R.anim.push_left_in,
												R.anim.push_left_out);
									} catch (Exception e) {
										// A failure while composing or saving, e.g. with no frame
										// loaded, is told and leaves the screen open to try again.
										progress.dismiss();
										runOnUiThread(new Runnable() {
											@Override
											public void run() {
												Toast.makeText(EditImageActivity.this,
														res.getString(R.string.save_failed),
														2000).show();
											}
										});
									}

								}
							}).start();
						} else {
							// Without storage the save is refused and the screen closes.
							Toast.makeText(EditImageActivity.this,
									res.getString(R.string.please_insert_SD),
									2000).show();
							finish();
						}
					}
				});

		effectBtn.setOnClickListener(new OnClickListener() {// 效果按钮

					@Override
					public void onClick(View arg0) {
						iniPopupWindow(arg0);// 初始化popup
					}
				});

		seekbar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromTouch) {
				// Programmatic setProgress calls also land here, so the hue filter is reapplied
				// whenever effectMode is already HUE.
				switch (effectMode) {
				case HUE:
					hue = progress;
					// Centres the range on zero: progress 300 gives a shift of 45, and progress 0
					// gives -255.
					int value = progress - 255;
					filter = EffectUtils.adjustHue(value);
					selectImage.setColorFilter(filter);
					break;
				default:
					break;
				}
			}
		});

		// Only hides the panel; the chosen filter stays on the photo.
		effectOk.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				effectLayout.setVisibility(View.GONE);
			}
		});

	}

	/**
	 * Set from the re_edit intent extra in onCreate.
	 */
	boolean reEdit = false;

	/**
	 * File path of the photo, used to decode it again on re-edit. It stays empty if the camera
	 * photo could not be read.
	 */
	String path = "";

	/**
	 * Each tap builds a new 300x300 px popup showing the effect icons in a grid; a tapped cell
	 * goes straight to applyEffect.
	 */
	private void iniPopupWindow(View v) {

		// 获取自定义布局文件popup.xml的视图

		LayoutInflater inflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View customView = inflater.inflate(R.layout.popup, null);
		popupGridView = (GridView) customView.findViewById(R.id.popupLayout_gv);
		popupGridView.setAdapter(getGridViewAdapter(m_Icons));

		popupGridView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {

				applyEffect(position);
			}
		});

		// 创建PopupWindow实例,300,300分别是宽度和高度
		pwMyPopWindow = new PopupWindow(customView, 300, 300);
		// 使其聚集
		pwMyPopWindow.setFocusable(true);
		// 设置允许在外点击消失
		pwMyPopWindow.setOutsideTouchable(true);

		// A background drawable is set so that taps outside the popup dismiss it.
		pwMyPopWindow.setBackgroundDrawable(new BitmapDrawable());

		// 得到目标按钮位于手机屏幕的位置，弹窗显示在按钮左侧
		int[] location = new int[2];
		v.getLocationOnScreen(location);
		// Places the popup's right edge at the button's left edge: a button at x = 400 puts the
		// popup at x = 100, level with the button's top.
		pwMyPopWindow.showAtLocation(v, Gravity.NO_GRAVITY, location[0]
				- pwMyPopWindow.getWidth(), location[1]);
	}

	private GridViewAdapter getGridViewAdapter(int[] m_Icons2) {
		return new GridViewAdapter(this, m_Icons2);
	}

	private void iniData() {// 加载图片
		// The order of these icons fixes which cell index reaches which applyEffect case.
		m_Icons = new int[] { R.drawable.clear_effect, R.drawable.sepia,
				R.drawable.color_effect, 0 };
	}

	/**
	 * Stores the average of the first two pointers in point: fingers at (0,0) and (100,40) give
	 * (50,20).
	 */
	private void midPoint(PointF point, MotionEvent event) {// 计算位置
		float x = event.getX(0) + event.getX(1);
		float y = event.getY(0) + event.getY(1);
		point.set(x / 2, y / 2);
	}

	/** 计算两点之间距离 */
	private float distance(MotionEvent event) {
		// Uses the first two pointers. For example, (0,0) and (30,40) give 50.
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}

	private void initView() {
		selectImage = (ImageView) findViewById(R.id.image);
		frameImage = (ImageView) findViewById(R.id.frameImage);
		selectFrameBtn = (Button) findViewById(R.id.selectFrameBtn);
		leftRotateBtn = (Button) findViewById(R.id.leftRotateBtn);
		rightRotateBtn = (Button) findViewById(R.id.rightRotateBtn);
		okBtn = (Button) findViewById(R.id.okBtn);
		effectBtn = (Button) findViewById(R.id.effectBtn);
		effectLayout = (LinearLayout) findViewById(R.id.effectLayout);
		seekbar = (SeekBar) findViewById(R.id.seekbar);
		effectOk = (Button) findViewById(R.id.effectOkBtn);

		effectLayout.setVisibility(View.GONE);

	}

	/**
	 * Resolves a content Uri to a file path through the MediaStore DATA column. It assumes the
	 * query returns at least one row.
	 */
	public String getPath(Uri uri) {
		String[] projection = { MediaStore.Images.Media.DATA };
		// managedQuery ties the cursor's life to this activity, so it is not closed here.
		Cursor cursor = managedQuery(uri, projection, null, null, null);
		int column_index = cursor
				.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		cursor.moveToFirst();
		return cursor.getString(column_index);
	}

	private AsyncImageLoader loader = new AsyncImageLoader();

	/**
	 * Also runs on first start and on return from the frame chooser, so the overlay always shows
	 * the frame at the application's current path.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		showFrameImage(Constant.Common_frame + app.getPath());

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Lists four effects, with each row showing an icon and a name.
	 */
	public class EffectAdapter extends BaseAdapter {

		private Context context;
		/**
		 * Names and imgIds are read by the same position, so they must stay the same length;
		 * getCount uses Names.
		 */
		private String[] Names = {
				res.getString(R.string.effect1),
				res.getString(R.string.effect2),
				res.getString(R.string.effect3),
				res.getString(R.string.effect4) };

		private int[] imgIds = {R.drawable.clear_effect,
				R.drawable.grayscale, R.drawable.sepia, R.drawable.color_effect };

		public EffectAdapter(Context context) {
			this.context = context;
		}

		public int getCount() {
			return Names.length;
		}

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View view, ViewGroup arg2) {

			// Recycled rows are reused, and only the icon and text are rebound.
			if (view == null) {
				view = LayoutInflater.from(context).inflate(
						R.layout.effect_item, null);
			}

			ImageView effectIcon = (ImageView) view
					.findViewById(R.id.effectIcon);
			TextView effectName = (TextView) view.findViewById(R.id.effectName);
			effectIcon.setImageResource(imgIds[position]);
			effectName.setText(Names[position]);

			return view;
		}
	}

}
