/*
 * Lets the user drag a TaskProgressBar inside its RelativeLayout parent and tap its icon or its
 * content, keeping the gesture state in the bar's own fields. On down it records the time, the
 * position and the offset between the finger and the current margins. On move it tracks the
 * largest distance from the down point and rewrites the left and top margins, clamped to the
 * parent. On up it counts a tap when the press was shorter than the long-press timeout and the
 * finger never moved 5 dp or more. While the bar is collapsed, touches outside the icon are not
 * consumed.
 */
package app.ads;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

import com.iBookStar.views.TaskProgressBar;

import app.launch.AppUtils;

public class TaskProgressTouchListener implements View.OnTouchListener {
            public final TaskProgressBar progressBar;

            public TaskProgressTouchListener(TaskProgressBar progressBar) {
                this.progressBar = progressBar;
            }

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int rawX = (int)event.getRawX();
                int rawY = (int)event.getRawY();
                switch(event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        // Returning false on down leaves the gesture unconsumed, so a collapsed
                        // bar reacts only to touches that start on its icon.
                        if (!progressBar.isExpanded() && !progressBar.isPointInView(progressBar.iconView, (int)event.getRawX(), (int)event.getRawY())) {
                            return false;
                        }

                        progressBar.downTime = System.currentTimeMillis();
                        RelativeLayout.LayoutParams downParams = (RelativeLayout.LayoutParams)v.getLayoutParams();
                        // The offset keeps the grab point under the finger during a drag. For
                        // example, a down at raw x 150 with leftMargin 100 gives an offset of 50.
                        progressBar.touchOffsetX = rawX - downParams.leftMargin;
                        progressBar.touchOffsetY = rawY - downParams.topMargin;
                        progressBar.downX = rawX;
                        progressBar.downY = rawY;
                        // Reset on each down so the tap test uses only this gesture's movement.
                        progressBar.maxMoveDistance = 0;
                        return true;
                    case MotionEvent.ACTION_UP:
                        if (!progressBar.isExpanded() && !progressBar.isPointInView(progressBar.iconView, (int)event.getRawX(), (int)event.getRawY())) {
                            return false;
                        }

                        // A tap must come before the long-press timeout with a peak movement under
                        // 5 dp. The icon is tested before the content, so a point inside both
                        // fires only onIconClick, and a null listener simply ignores the tap.
                        if (System.currentTimeMillis() - progressBar.downTime < (long) ViewConfiguration.getLongPressTimeout() && progressBar.maxMoveDistance < AppUtils.dpToPx(5.0F)) {
                            if (progressBar.isPointInView(progressBar.iconView, (int)event.getRawX(), (int)event.getRawY())) {
                                if (progressBar.actionListener != null) {
                                    progressBar.actionListener.onIconClick();
                                }
                            }else if (progressBar.isPointInView(progressBar.contentView, (int)event.getRawX(), (int)event.getRawY()) && (progressBar.actionListener != null)) {
                                progressBar.actionListener.onContentClick();
                            }
                        }

                        return true;
                    case MotionEvent.ACTION_MOVE:
                        if (!progressBar.isExpanded() && !progressBar.isPointInView(progressBar.iconView, (int)event.getRawX(), (int)event.getRawY())) {
                            return false;
                        }

                        // The peak distance is kept rather than the final one, so dragging away
                        // and back still counts as a drag and not as a tap.
                        int length = (int)Math.hypot(rawX - progressBar.downX, rawY - progressBar.downY);
                        if (length > progressBar.maxMoveDistance) {
                            progressBar.maxMoveDistance = length;
                        }
                        RelativeLayout.LayoutParams moveParams = (RelativeLayout.LayoutParams)v.getLayoutParams();
                        // The new margins are the raw position minus the grab offset. Continuing
                        // the example, raw x 230 gives leftMargin 180 before clamping.
                        int maxWidthL = rawX - progressBar.touchOffsetX;
                        int maxHeightT = rawY - progressBar.touchOffsetY;
                        // Left is capped at maxLeftMargin and floored at 0 when expanded, or at
                        // -hiddenWidth when collapsed, which lets a collapsed bar sit hiddenWidth
                        // pixels past the left edge.
                        if (maxWidthL > progressBar.maxLeftMargin) {
                            maxWidthL = progressBar.maxLeftMargin;
                        }

                        int minLeft;
                        if (progressBar.isExpanded()) {
                            minLeft = 0;
                        }else {
                            minLeft = -progressBar.hiddenWidth;
                        }

                        if (maxWidthL < minLeft) {
                            maxWidthL = minLeft;
                        }

                        // Top may not exceed the parent height minus the status bar height and the
                        // icon height, and it may not drop below 0.
                        if (maxHeightT > ((View) progressBar.getParent()).getHeight() - AppUtils.getStatusBarHeight(progressBar.getContext()) - progressBar.iconView.getHeight()) {
                            maxHeightT = ((View) progressBar.getParent()).getHeight() - AppUtils.getStatusBarHeight(progressBar.getContext()) - progressBar.iconView.getHeight();
                        }

                        if (maxHeightT < 0) {
                            maxHeightT = 0;
                        }

                        moveParams.leftMargin = maxWidthL;
                        moveParams.topMargin = maxHeightT;
                        v.setLayoutParams(moveParams);
                        return true;
                    // Any other action, such as cancel, is not consumed.
                    default:
                        return false;
                }
            }
        }
