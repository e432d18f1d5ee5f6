/*
 * Stand-in for the Unity engine's player activity: a plain Activity. The engine itself (rendering,
 * scripts) is not rebuilt; UnityHost plays the scripts' part.
 */
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayerActivity extends Activity {
}
