/*
 * Runs Robolectric tests of MainActivity: the title and card texts, the copy button, the channel
 * icons' intents, the one-time dialog, the saved text colour and the storage permission request.
 * Each start() builds a fresh activity through the whole lifecycle. Preferences and granted
 * permissions persist within a test, so a later start() sees what an earlier one left.
 */
package com.lorlafen.offsettester;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Color;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
/**
 * Indexed 0 to 3 by view(); this order is the one the headings and codes arrays in the first test
 * assume.
 */
static final int[] CARDS = {R.id.layout1, R.id.layout2, R.id.layout3, R.id.layout4};

/**
 * setup() runs create, start and resume, so whatever onCreate starts, schedules or requests has
 * already happened.
 */
static MainActivity start() {
return Robolectric.buildActivity(MainActivity.class).setup().get();
}

/**
 * Each card repeats the same child ids, so the lookup is scoped to one card to reach that card's
 * copy.
 */
static TextView view(MainActivity activity, int card, int id) {
return activity.findViewById(CARDS[card]).findViewById(id);
}

@Test
public void showsVersionedTitleAndTheFourCards() {
MainActivity activity = start();
assertEquals("Offset Tester V4.0", ((TextView) activity.findViewById(R.id.app_title)).getText().toString());
// The last two cards share a heading and differ only by the method named in their code text.
String[] headings = {"Floating Window", "Service", "MainActivity", "MainActivity"};
String[] codes = {"android.permission.SYSTEM_ALERT_WINDOW", "com.lorlafen.offsettester.Launcher",
	"Main;->Start(", "Main;->StartWithoutPermission("};
for (int i = 0; i < 4; i++) {
assertEquals(headings[i], view(activity, i, R.id.textheading).getText().toString());
assertTrue(view(activity, i, R.id.textcode).getText().toString().contains(codes[i]));
}
}

@Test
public void copyCodePutsThatCardsCodeOnTheClipboard() {
MainActivity activity = start();
TextView copy = view(activity, 3, R.id.btncopy);
copy.performClick();
ClipboardManager clipboard = activity.getSystemService(ClipboardManager.class);
assertEquals(view(activity, 3, R.id.textcode).getText().toString(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
assertEquals("✓ Copied!", copy.getText().toString());
// Idling 2 s runs the delayed reset of the button label; a longer delay in the activity would fail
// this check.
ShadowLooper.idleMainLooper(2000, MILLISECONDS);
assertEquals("❏ Copy Code", copy.getText().toString());
}

@Test
public void channelIconsOpenTheirLinks() {
MainActivity activity = start();
ShadowActivity shadow = shadowOf(activity);
// Drops whatever onCreate started, so each getNextStartedActivity below returns only the intent
// from that icon's click.
shadow.clearNextStartedActivities();
int[] icons = {R.id.telegramBtn, R.id.telegramBtn2, R.id.discordBtn, R.id.youtubeBtn};
// Both Telegram icons are expected to open the same link.
String[] links = {Preferences.TELEGRAM_LINK, Preferences.TELEGRAM_LINK, Preferences.DISCORD_LINK, Preferences.YOUTUBE_LINK};
for (int i = 0; i < 4; i++) {
activity.findViewById(icons[i]).performClick();
Intent intent = shadow.getNextStartedActivity();
assertEquals(Intent.ACTION_VIEW, intent.getAction());
assertEquals(links[i], intent.getDataString());
}
}

@Test
public void firstLaunchDialogShowsAfterTheDelayOnlyOnce() {
start();
// The dialog is posted with a delay, so nothing shows right after start.
assertNull(ShadowDialog.getLatestDialog());
ShadowLooper.idleMainLooper(500, MILLISECONDS);
Dialog dialog = ShadowDialog.getLatestDialog();
assertTrue(dialog.isShowing());
// A second launch idled even longer still leaves the first dialog as the latest one, so the
// shown-once state persisted between the two activities.
start();
ShadowLooper.idleMainLooper(1000, MILLISECONDS);
assertSame(dialog, ShadowDialog.getLatestDialog());
}

@Test
public void savedTextColorColoursTheTexts() {
// commit() writes synchronously, so the colour is stored before onCreate reads it.
RuntimeEnvironment.getApplication().getSharedPreferences("settings", 0).edit().putInt("textColor", Color.RED).commit();
MainActivity activity = start();
assertEquals(Color.RED, ((TextView) activity.findViewById(R.id.app_title)).getCurrentTextColor());
assertEquals(Color.RED, ((TextView) activity.findViewById(R.id.infoText)).getCurrentTextColor());
assertEquals(Color.RED, view(activity, 1, R.id.textcode).getCurrentTextColor());
}

@Test
public void asksForStoragePermissionOnlyWhenNotGranted() {
// On a fresh app the permission is missing, so onCreate asks for exactly that one.
ShadowActivity.PermissionsRequest request = shadowOf(start()).getLastRequestedPermission();
assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);
shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
// Once it is granted, a new activity records no request at all.
assertNull(shadowOf(start()).getLastRequestedPermission());
}
}
