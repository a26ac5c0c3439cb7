/*
 * Offers two entry points that both end in FloatingMenu.show. Start shows a system-wide overlay
 * through the Launcher service, or sends the user to grant the overlay permission first.
 * StartWithoutPermission attaches the menu to the calling activity's own window.
 */
package com.lorlafen.offsettester;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.WindowManager;

// The two ways into the tester's menu, called from a game's onCreate (or from MainActivity).
public class Main {

// With overlay permission: the Launcher service shows the menu above every app once drawing
// overlays is allowed; until then the system screen that grants it to this package is opened.
public static void Start(Context context) {
// Below Android M, overlay permission is granted at install, so no runtime check is needed.
if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context)) {
context.startService(new Intent(context, Launcher.class));
} else {
// No service starts on this path, so Start has to be called again once the permission is granted.
context.startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
	Uri.parse("package:" + context.getPackageName())));
}
}

// Without overlay permission: the menu is a window of the calling activity itself.
public static void StartWithoutPermission(Context context) {
// An application window needs an activity's token, so context must be an Activity; the window
// lives and dies with it.
FloatingMenu.show(context, WindowManager.LayoutParams.TYPE_APPLICATION);
}
}
