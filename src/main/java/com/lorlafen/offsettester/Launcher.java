/*
 * Runs the floating menu as an overlay for the service's lifetime: onCreate adds the window and
 * onDestroy removes that same view.
 */
package com.lorlafen.offsettester;

import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.view.View;
import android.view.WindowManager;

// Shows the menu as an overlay window for as long as the service runs.
public class Launcher extends Service {
View menu;

@Override
public void onCreate() {
super.onCreate();
// From Android O on, overlays must use TYPE_APPLICATION_OVERLAY; TYPE_PHONE is kept for older
// releases.
menu = FloatingMenu.show(this, Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
	? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
	: WindowManager.LayoutParams.TYPE_PHONE);
}

@Override
public void onDestroy() {
((WindowManager) getSystemService(WINDOW_SERVICE)).removeView(menu);
super.onDestroy();
}

@Override
public IBinder onBind(Intent intent) {
// Only started, never bound, so no binder is offered.
return null;
}
}
