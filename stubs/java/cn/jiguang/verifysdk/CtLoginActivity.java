// Stand-in for JVerify's China Telecom one-tap login page (never shown: one-tap login is not available).
package cn.jiguang.verifysdk;

import android.app.Activity;

public class CtLoginActivity extends Activity {
}
