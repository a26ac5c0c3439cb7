/*
 * Builds the tester's menu as a standalone window: a black rounded panel holding the app-name
 * title and a row of colour swatches, outlined and titled in the colour saved under "textColor" in
 * the "settings" preferences, white if none is saved. Tapping a swatch writes its colour back to
 * those preferences and recolours the title and outline in place. The built view is returned so
 * that a caller can later remove the window.
 */
package com.lorlafen.offsettester;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

// The tester's floating menu: a panel in the launcher's look with the theme colour swatches.
class FloatingMenu {
/**
 * Order matters: the swatches are added in this order, so the tests reach COLORS[1] as the second
 * child of the swatch row.
 */
static final int[] COLORS = {Color.WHITE, 0xFF80FF80, 0xFF80E0FF, 0xFFFFFF80, 0xFFFF80FF};

// Builds the menu and adds it to the context's window manager as a window of the given type that
// never takes focus, so the game keeps its touches and keys.
static View show(Context context, int type) {
final SharedPreferences prefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
int color = prefs.getInt("textColor", Color.WHITE);

LinearLayout menu = new LinearLayout(context);
menu.setOrientation(LinearLayout.VERTICAL);
menu.setPadding(20, 20, 20, 20);
// mutate() gives this menu its own drawable state, so the stroke changes below do not spread to
// other drawables loaded from the same resource.
final GradientDrawable background = (GradientDrawable) context.getDrawable(R.drawable.rounded_bg).mutate();
background.setColor(Color.BLACK);
background.setStroke(3, color);
menu.setBackground(background);

final TextView title = new TextView(context);
title.setText(R.string.app_name);
title.setTextColor(color);
menu.addView(title);

// A tap saves the colour where MainActivity reads it and recolours this menu at once.
LinearLayout swatches = new LinearLayout(context);
for (final int swatchColor : COLORS) {
View swatch = new View(context);
swatch.setBackgroundColor(swatchColor);
swatch.setOnClickListener(v -> {
	// apply() writes asynchronously; the in-memory preferences update at once, so an activity
	// created afterwards already reads the new colour.
	prefs.edit().putInt("textColor", swatchColor).apply();
	title.setTextColor(swatchColor);
	background.setStroke(3, swatchColor);
});
LinearLayout.LayoutParams size = new LinearLayout.LayoutParams(60, 60);
size.setMargins(0, 12, 12, 0);
swatches.addView(swatch, size);
}
menu.addView(swatches);

WindowManager.LayoutParams params = new WindowManager.LayoutParams(
	WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, type,
	WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
// With no x or y set, the window sits in the top-left corner.
params.gravity = Gravity.TOP | Gravity.START;
((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).addView(menu, params);
// Launcher keeps this view to remove the window later; StartWithoutPermission discards it.
return menu;
}
}
