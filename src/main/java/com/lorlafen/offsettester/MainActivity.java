/*
 * Shows a setup screen: four cards each hold an instruction, a code snippet and a copy button,
 * plus a toolbar, social link icons and a one-time what's-new dialog. onCreate loads the saved
 * text color from the "settings" preferences before it styles any view, and showFirstLaunchDialog
 * reads the same color fields, so the dialog matches the screen. At the end of onCreate the
 * activity tries to open the class named in GameActivity and call Main.Start. If that class cannot
 * be loaded, or the launch branch is skipped, it calls Main.StartWithoutPermission.
 */
package com.lorlafen.offsettester;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.File;

public class MainActivity extends Activity {
// Define colors (adjust values as needed)
TextView appTitle;
/**
 * Request code passed to requestPermissions and matched again in onRequestPermissionsResult.
 */
private static final int STORAGE_PERMISSION_CODE = 100;
LinearLayout[] cardLayouts;
ImageView telegram;
ImageView telegram2;
ImageView youtube;
TextView title;
TextView titleTelegram;
LinearLayout socialButtons;
/**
 * Default of white, replaced in onCreate by the saved "textColor" value when one exists.
 */
int TEXT_COLOR = Color.WHITE;
int STROKE_COLOR = Color.WHITE;
TextView titleYoutube;
LinearLayout toolbar;

/**
 * Loaded by name through Class.forName in onCreate, so a wrong name only reaches the
 * ClassNotFoundException branch.
 */
public String GameActivity = "com.unity3d.player.UnityPlayerActivity"; // Replace with your game's main activity class name
/**
 * Starts false in each new activity instance and is set true before the launch attempt, so one
 * instance tries the launch at most once.
 */
public boolean hasLaunched = false;

ImageView discord;
TextView titleDiscord;
TextView infoText;

/**
 * Fill color shared by the toolbar, the social bar and the dialog background. It is never read
 * from preferences.
 */
int BTN_COLOR = Color.BLACK;


@Override
protected void onCreate(Bundle savedInstanceState) {
adrt.ADRTLogCatReader.onContext(this,"com.aide.pro");
super.onCreate(savedInstanceState);
overridePendingTransition(R.anim.slide_up, android.R.anim.fade_out);
setContentView(R.layout.activity_main);
// The permission prompt is asynchronous, so onCreate carries on without waiting for the answer.
requestStoragePermission();
// App-specific external directory, created when missing. The null check covers the case where
// external storage is unavailable.
File dir = getExternalFilesDir(null);
if (dir != null && !dir.exists()) {
dir.mkdirs();
}
SharedPreferences prefs = getSharedPreferences("settings", MODE_PRIVATE);
// Load last saved value (default = 0xFFFFFFFF)
TEXT_COLOR = prefs.getInt("textColor", TEXT_COLOR);
// Both fields read the same "textColor" key, so the stroke follows the saved text color. The white
// defaults apply only when nothing is saved.
STROKE_COLOR = prefs.getInt("textColor", STROKE_COLOR);

// Check if it's the first launch
boolean isFirstLaunch = prefs.getBoolean("first_launch", true);

if (isFirstLaunch) {
// Save that the app has been opened once
SharedPreferences.Editor editor = prefs.edit();
// The flag is written before the delayed dialog runs, so the dialog is not shown again even if the
// app closes within the 500 ms.
editor.putBoolean("first_launch", false);
editor.apply();

    // Show dialog after slight delay to ensure UI loads
    new Handler().postDelayed(() -> showFirstLaunchDialog(), 500);
}
appTitle = findViewById(R.id.app_title);
toolbar = findViewById(R.id.toolbar);
socialButtons = findViewById(R.id.socialButtons);
// Searches only inside the toolbar, using the same id as appTitle.
title = toolbar.findViewById(R.id.app_title);
telegram = findViewById(R.id.telegramBtn);
telegram2 = findViewById(R.id.telegramBtn2);
youtube = findViewById(R.id.youtubeBtn);
discord = findViewById(R.id.discordBtn);
// The card order must match the switch indexes 0 to 3 below, because the index picks each card's
// text.
cardLayouts = new LinearLayout[]{findViewById(R.id.layout1), findViewById(R.id.layout2), findViewById(R.id.layout3), findViewById(R.id.layout4)};
titleTelegram = findViewById(R.id.titleTelegram);
titleDiscord = findViewById(R.id.titleDiscord);
titleYoutube = findViewById(R.id.titleYoutube);
infoText = findViewById(R.id.infoText);
// mutate() gives this drawable its own state, so setting color and stroke does not change other
// users of rounded_bg. The one instance is then set on both the toolbar and the social bar.
GradientDrawable background = (GradientDrawable) getDrawable(R.drawable.rounded_bg).mutate();
background.setColor(BTN_COLOR);       // main color
background.setStroke(3, STROKE_COLOR);  // stroke width + color
toolbar.setBackground(background);
socialButtons.setBackground(background);


String currentVersionName;

try {
// For example, versionName "1.2" makes the title read app_name followed by " V1.2".
currentVersionName =
	getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
appTitle.setText(getString(R.string.app_name) + " V" + currentVersionName);
} catch (PackageManager.NameNotFoundException e) {
	// If the package info lookup fails, the title shows the exception text in place of the
	// version.
	appTitle.setText("Error " + e);
}


// MULTIPLY scales each icon pixel by the color, so the default white leaves icons unchanged and a
// saved color tints them.
telegram.setColorFilter(new PorterDuffColorFilter(TEXT_COLOR, PorterDuff.Mode.MULTIPLY));
youtube.setColorFilter(new PorterDuffColorFilter(TEXT_COLOR, PorterDuff.Mode.MULTIPLY));
telegram2.setColorFilter(new PorterDuffColorFilter(TEXT_COLOR, PorterDuff.Mode.MULTIPLY));
discord.setColorFilter(new PorterDuffColorFilter(TEXT_COLOR, PorterDuff.Mode.MULTIPLY));
title.setTextColor(TEXT_COLOR);
titleTelegram.setTextColor(TEXT_COLOR);
titleDiscord.setTextColor(TEXT_COLOR);
titleYoutube.setTextColor(TEXT_COLOR);
infoText.setTextColor(TEXT_COLOR);
for (int i = 0; i < cardLayouts.length; i++) {
// Each card layout is expected to contain all four child ids, because the results are used without
// null checks.
TextView subtitle = cardLayouts[i].findViewById(R.id.subtitle);
TextView heading = cardLayouts[i].findViewById(R.id.textheading);
// These are final because the copy listener below captures them, which ties each button to its own
// card's snippet.
final TextView code = cardLayouts[i].findViewById(R.id.textcode);
final TextView copy = cardLayouts[i].findViewById(R.id.btncopy);

switch (i) {
	case 0:

		subtitle.setText("1. System Floating Window Permission (Add the below code in AndroidManifest.xml)\n\n" +
				"[Note: You do not need to add this permission if you use the \"Without Overlay Permission\" code to the MainActivity of the game.]");

		heading.setText("Floating Window");
		code.setText("<uses-permission android:name=\"android.permission.SYSTEM_ALERT_WINDOW\"/>");
		break;
	case 1:
		subtitle.setText("2. Service of Offset Tester Menu (Add the below code above the end of </application> tag in AndroidManifest.xml)");
		heading.setText("Service");
		code.setText("<service\n" +
				"android:name=\"com.lorlafen.offsettester.Launcher\"\n" +
				"android:enabled=\"true\"\n" +
				"android:exported=\"false\"\n" +
				"android:stopWithTask=\"true\"/>");
		break;
	case 2:

		subtitle.setText("3. Mainactivity of Game (Search \"onCreate\" methods (Don't use quotes \" \") then paste the below code inside the onCreate method)\n\n" +
				"• With Overlay Permission");
		heading.setText("MainActivity");
		code.setText("invoke-static {p0}, Lcom/lorlafen/offsettester/Main;->Start(Landroid/content/Context;)V");
		break;
	case 3:

		subtitle.setText("• Without Overlay Permission");
		heading.setText("MainActivity");
		code.setText("invoke-static {p0}, Lcom/lorlafen/offsettester/Main;->StartWithoutPermission(Landroid/content/Context;)V");
		break;
}

subtitle.setTextColor(TEXT_COLOR);
heading.setTextColor(TEXT_COLOR);
code.setTextColor(TEXT_COLOR);
copy.setTextColor(TEXT_COLOR);

copy.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
			// Copies whatever the code view currently shows, with no clip label.
			ClipData clip = ClipData.newPlainText(null, code.getText());
			clipboard.setPrimaryClip(clip);

			// The label changes at once and reverts after 2000 ms. Repeated clicks queue several
			// reverts, and each one just sets the same text.
			copy.setText("✓ Copied!");

			// Wait 2 seconds, then return to original text
			new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						copy.setText("❏ Copy Code");
					}
				}, 2000); // 2000ms = 2s
		}
	});
}
// Both icons of the same kind open the same link from the Preferences constants.
ImageViewOnclickLinkListener(telegram, Preferences.TELEGRAM_LINK);
ImageViewOnclickLinkListener(telegram2, Preferences.TELEGRAM_LINK);
ImageViewOnclickLinkListener(discord, Preferences.DISCORD_LINK);
ImageViewOnclickLinkListener(youtube, Preferences.YOUTUBE_LINK);
	if(!hasLaunched)
		{
		hasLaunched=true;
			try {
				// startActivity only queues the game activity, so Main.Start runs right after it
				// from this context. The return then skips the fallback call.
				startActivity(new Intent(this, Class.forName(GameActivity)));
				Main.Start(this);
				return;
			} catch (ClassNotFoundException e) {
				// Logs the failure and falls through to the start without permission.
				Log.e("Mod_menu", "Error. Game's main activity does not exist: " + e.getMessage());
			}
		}
		    // Reached when the game class is missing or when hasLaunched was already true.
		    Main.StartWithoutPermission(this);
}

/**
 * Wires an icon so a tap sends an ACTION_VIEW intent for the given link.
 */
private void ImageViewOnclickLinkListener(ImageView v, final String link)
{
v.setOnClickListener(new View.OnClickListener() {
public void onClick(View v) {
// Each link opens in whatever app handles the URI.
Intent viewIntent = new Intent(Intent.ACTION_VIEW);
viewIntent.setData(Uri.parse(link));
startActivity(viewIntent);
}
});
}

private void requestStoragePermission() {
// Runtime permission requests exist only from API 23. On older releases the manifest grant applies
// at install.
if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, STORAGE_PERMISSION_CODE);
}
}
}

@Override
public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
super.onRequestPermissionsResult(requestCode, permissions, grantResults);

// Only this request code is handled, and an empty grantResults array counts as not granted.
if (requestCode == STORAGE_PERMISSION_CODE) {
if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

}
}
}
private void showFirstLaunchDialog() {
// HTML markup that Html.fromHtml turns into styled text for the message view.
String fullText = ""
+ "<b>Welcome to Offset Tester V4.0</b><br><br>"
+ "Here’s what’s new and improved:<br><br>"
+ "• <b>Offset Patching</b><br>"
+ "• <b>Method Hooking</b><br>"
+ "• <b>Static Method Hooking</b><br>"
+ "• <b>Field Offset Hooking</b><br>"
+ "• <b>Extended Update Types for Field Hooking</b><br><br>"
+ "<b>Voids Enhancements:</b><br>"
+ "• Voids with Update Hooking<br>"
+ "• Voids Without Update Hooking<br>"
+ "• Static Void Hooking<br><br>"
+ "<b>Main New Contents</b><br><br>"
+ "<font color='green'>• Hooking 2 offsets for each dataType</font><br>"
+ "<font color='green'>• Added Built-in IL2CPP Dumper</font><br>"
+ "<font color='green'>• Added Built-in Symbol Dumper</font> <font color='yellow'>(Might not work for some games)</font><br>"
+ "<font color='green'>• Added Theme Color Switching</font><br>"
+ "<font color='green'>• Users Can change tester name to a custum name</font><br>"
+ "<font color='green'>• Added Built-in Hex Generator</font><br><br>"
+ "Enjoy smoother testing and faster workflows 🚀<br><br>"
+ "<font color='red'><b>NOTICE !!!</b></font><br>"
+ "<b>Avoid turning on toggles when the menu isn’t injected into the game, "
+ "as this may lead to crashes and could bug your device.</b>";

// Build the dialog
AlertDialog.Builder builder = new AlertDialog.Builder(this);

// Custom title (with centered text + color)
TextView titleView = new TextView(this);
titleView.setText("Offset Tester V4.0");
titleView.setTextSize(20);
titleView.setTextColor(TEXT_COLOR);
// Padding values are raw pixels, not density-scaled units.
titleView.setPadding(40, 40, 40, 20);
titleView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);

// Message section with HTML + scroll
TextView messageView = new TextView(this);
// The flag overload exists from API 24. Older releases fall back to the one-argument form.
messageView.setText(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
? android.text.Html.fromHtml(fullText, android.text.Html.FROM_HTML_MODE_LEGACY)
: android.text.Html.fromHtml(fullText));
messageView.setTextSize(16);
messageView.setTextColor(TEXT_COLOR);
messageView.setPadding(50, 20, 50, 20);
messageView.setLineSpacing(1.2f, 1.2f);

// Wrapping the message in a scroll view lets the long changelog scroll inside the dialog.
ScrollView scrollView = new ScrollView(this);
scrollView.addView(messageView);

// Apply to builder
builder.setCustomTitle(titleView);
builder.setView(scrollView);

// Add "Got it" button
builder.setPositiveButton("Got it", (dialogInterface, which) -> dialogInterface.dismiss());

// Show the dialog
AlertDialog dialog = builder.create();

// Rounded background
if (dialog.getWindow() != null) {
// Builds a fresh drawable with the same fill and stroke colors as the toolbar, with 20-pixel
// rounded corners.
GradientDrawable drawable = new GradientDrawable();
drawable.setColor(BTN_COLOR);
drawable.setStroke(3, STROKE_COLOR); 
drawable.setCornerRadius(20);
dialog.getWindow().setBackgroundDrawable(drawable);
}

// The dialog must be shown first, because getButton returns the positive button only after the
// dialog is shown.
dialog.show();

// Button text color
dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(TEXT_COLOR);
}
}
