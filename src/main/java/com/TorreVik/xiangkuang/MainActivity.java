/*
 * Shows a full-screen start screen. After 2000 ms on the main thread, it opens MainContentAcitivty
 * and finishes itself, so Back does not return here.
 */
package com.TorreVik.xiangkuang;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.view.WindowManager;

public class MainActivity extends Activity {
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				break;
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {

		// Title and fullscreen flags are set before super.onCreate and setContentView, since
		// window features must come before content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);


		if (CheckNetwork()) {
			new Thread() {
				public void run() {
				}
			}.start();
		}

		Handler startHandler = new Handler();

		// The Handler belongs to the main thread, so OpenMainScreen runs there after the delay.
		startHandler.postDelayed(new OpenMainScreen(), 2000);
	}

	private boolean CheckNetwork() { // 检测网络是否正常

		boolean available = false;

		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivityManager.getActiveNetworkInfo() != null)
			available = connectivityManager.getActiveNetworkInfo().isAvailable();

		return available;
	}

	class OpenMainScreen implements Runnable { // 延时后进入主界面
		public void run() {

			Intent intent = new Intent();
			intent.setClass(MainActivity.this, MainContentAcitivty.class);
			// finish() right after starting the next screen removes the start screen from the back
			// stack.
			startActivityForResult(intent, 0);// 从这个界面跳到主界面
			finish();

		}
	};
}
