package com.welritia.scopa;

import android.app.Activity;

/**
 * The base of every screen. The screens call nothing of its own: the manifest's theme gives them
 * their full-screen look, and each screen's entry there its landscape orientation.
 */
public class BaseActivity extends Activity {
}
