/*
 * Runs Robolectric tests of how the menu reaches the screen: the game launch path, the fallback
 * without a game, the Launcher service's window lifecycle and a swatch tap. menus() reads every
 * view added through the shadow window manager and keeps those of one window type. Each match is
 * also checked to be unfocusable and titled with the app name, so each test only counts windows.
 * Storage is granted before every test, so the permission request never appears among the started
 * activities.
 */
package com.lorlafen.offsettester;

import static android.view.WindowManager.LayoutParams.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

// The tester's menus shown as unfocusable windows of this type.
static List<ViewGroup> menus(int type) {
List<ViewGroup> menus = new ArrayList<>();
WindowManager windowManager = RuntimeEnvironment.getApplication().getSystemService(WindowManager.class);
// The shadow records every view added and not yet removed, so the list reflects removals made by
// Launcher.onDestroy.
for (View view : ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews()) {
WindowManager.LayoutParams params = (WindowManager.LayoutParams) view.getLayoutParams();
if (params.type == type) {
assertEquals(FLAG_NOT_FOCUSABLE, params.flags & FLAG_NOT_FOCUSABLE);
assertEquals("Offset Tester", ((TextView) ((ViewGroup) view).getChildAt(0)).getText().toString());
menus.add((ViewGroup) view);
}
}
return menus;
}

// Keeps the storage permission request out of the started activities.
@Before
public void grantStorage() {
shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
}

@Test
public void withTheGameStartsItThenAsksForOverlayPermissionOrStartsLauncher() {
ShadowActivity activity = shadowOf(MainActivityTest.start());
Intent permission = activity.getNextStartedActivity(); // the last started comes first
assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, permission.getAction());
assertEquals("package:com.lorlafen.offsettester", permission.getDataString());
// The game activity is started before the permission screen, so it comes second.
assertEquals("com.unity3d.player.UnityPlayerActivity", activity.getNextStartedActivity().getComponent().getClassName());
// Overlays are not allowed yet, so no Launcher service is started and no in-activity menu is shown
// either.
assertNull(activity.getNextStartedService());
assertTrue(menus(TYPE_APPLICATION).isEmpty());

ShadowSettings.setCanDrawOverlays(true);
activity = shadowOf(MainActivityTest.start());
assertEquals(Launcher.class.getName(), activity.getNextStartedService().getComponent().getClassName());
}

@Test
public void withoutTheGameShowsTheMenuInTheActivityWindow() {
ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
// The name is set before setup() so onCreate sees it; this class is missing, so no game starts and
// the menu falls back to the activity's own window.
controller.get().GameActivity = "com.example.MissingActivity";
assertNull(shadowOf(controller.setup().get()).getNextStartedActivity());
assertEquals(1, menus(TYPE_APPLICATION).size());
}

@Test
public void launcherShowsTheOverlayMenuUntilDestroyed() {
ServiceController<Launcher> launcher = Robolectric.buildService(Launcher.class).create();
// Expecting the overlay type holds only when the test SDK is O or later, per Launcher's choice.
assertEquals(1, menus(TYPE_APPLICATION_OVERLAY).size());
launcher.destroy();
assertTrue(menus(TYPE_APPLICATION_OVERLAY).isEmpty());
}

@Test
public void tappedSwatchRecoloursTheMenuAndTheLauncher() {
Robolectric.buildService(Launcher.class).create();
ViewGroup menu = menus(TYPE_APPLICATION_OVERLAY).get(0);
((ViewGroup) menu.getChildAt(1)).getChildAt(1).performClick();
// The swatch row is child 1 of the menu, and its child 1 is the swatch for COLORS[1].
int color = FloatingMenu.COLORS[1];
assertEquals(color, ((TextView) menu.getChildAt(0)).getCurrentTextColor());
// A new activity reads the colour the swatch saved to preferences.
assertEquals(color, ((TextView) MainActivityTest.start().findViewById(R.id.app_title)).getCurrentTextColor());
}
}
