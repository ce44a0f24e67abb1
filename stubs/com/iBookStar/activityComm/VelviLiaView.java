package com.iBookStar.activityComm;

import android.app.Activity;

/**
 * Stand-in for the iBookStar SDK's coin task page (the vendor SDK can't be had): the screen
 * TaskLauncher opens for a coin task (skipType 1).
 */
public class VelviLiaView extends Activity {
}
