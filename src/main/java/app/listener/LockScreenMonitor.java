package app.listener;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.melnelin.qcf.mjhz.activity.PasswordActivity;

import app.common.ActivityTracker;
import app.network.ListController;

/**
 * Reacts to screen and system broadcasts, reopening the password screen when a password is stored.
 */
public class LockScreenMonitor {

    public ScreenListener listener;
    public Context context;
    public ScreenReceiver receiver;

    public interface ScreenListener extends ScreenEventListener {

    }

    public LockScreenMonitor(Context context) {
        this.context = context;
        receiver = new ScreenReceiver();
    }

    /**
     * The screen branches call listener unchecked, so it must be set before a broadcast arrives.
     */
    public class ScreenReceiver extends BroadcastReceiver {

        public String lastAction = null;

        @Override
        public void onReceive(Context context, Intent intent) {

            // Remembered so the last broadcast received can be read later.
            lastAction = intent.getAction();

            if (android.content.Intent.ACTION_SCREEN_ON.equals(lastAction)) {
                listener.onScreenOn();

                // 打开一个密码锁屏界面
                if (!"".equals(ListController.getString("password", ""))) {
                    // A screen is opened only if the top activity is not already PasswordActivity,
                    // so no second copy is stacked.
                    Activity topActivity = ActivityTracker.currentActivity();
                    if (!(topActivity instanceof PasswordActivity)) {
                        Intent newIntent = new Intent(context, PasswordActivity.class);
                        newIntent.putExtra("type", 3);
                        // Needed because the receiver's context may not be an Activity.
                        newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(newIntent);
                    }
                }

            } else if (android.content.Intent.ACTION_SCREEN_OFF.equals(lastAction)) {
                listener.onScreenOff();

            } else if (android.content.Intent.ACTION_USER_PRESENT.equals(lastAction)) {
                listener.onUserPresent();

            } else if (lastAction.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {   // 拦截Home点击
                // The reason extra names which system action closed the dialogs; without it
                // nothing is done.
                String reason = intent.getStringExtra("reason");
                if (reason != null && listener != null) {

                    if (reason.equals("homekey")) {
                        listener.onHomePressed();

                        // 打开一个密码锁屏界面
                        if (!"".equals(ListController.getString("password", ""))) {
                            Activity topActivity = ActivityTracker.currentActivity();
                            if (!(topActivity instanceof PasswordActivity)) {
                                Intent newIntent = new Intent(context, PasswordActivity.class);
                                // Type 3 is the same value used for screen-on, so both paths open
                                // the same mode.
                                newIntent.putExtra("type", 3);
                                newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(newIntent);
                            }
                        }

                    } else if (reason.equals("recentapps")) {   // 拦截点击多任务Menu键

                    }
                }
            }
        }
    }
}
