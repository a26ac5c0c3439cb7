// Stand-in for a Unity game's main activity, so that MainActivity's game branch runs. The engine
// is not rebuilt here: this is an empty activity.
package com.unity3d.player;

import android.app.Activity;

/**
 * Empty in this stub, unlike Unity's activity, which loads and runs the game's player.
 */
public class UnityPlayerActivity extends Activity {
}
