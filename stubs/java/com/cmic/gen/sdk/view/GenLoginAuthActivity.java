// Stand-in for the CMCC quick-login page (never shown: one-tap login is not available).
package com.cmic.gen.sdk.view;

import android.app.Activity;

public class GenLoginAuthActivity extends Activity {
}
