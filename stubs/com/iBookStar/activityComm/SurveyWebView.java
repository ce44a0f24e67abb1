package com.iBookStar.activityComm;

import android.app.Activity;

/**
 * Stand-in for the iBookStar SDK's web page screen (the vendor SDK can't be had): the screen
 * TaskLauncher opens with the extras "url" and "fromTask".
 */
public class SurveyWebView extends Activity {
}
