/*
 * Turns touch input into scroll deltas for a WheelView through its WheelViewListener. Drag moves
 * are passed straight to onScroll. Flings and smooth scrolls run a Scroller that scrollHandler
 * polls by re-posting messages. Message 0 is the free-motion phase, and when it ends finishScroll
 * starts a snap. Message 1 is the snap phase, and when it ends the scrolling state is cleared and
 * the wheel is told that scrolling finished. Only one polling loop runs at a time, because each
 * new start first removes the pending messages of both kinds.
 */
package app.wheel.scroll;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.Scroller;

import com.melnelin.qcf.mjhz.wheelview.WheelView;

public class WheelTouchHandler {
    /**
     * This interface has no methods, but every use casts the listener to
     * WheelView.WheelViewListener, so any other implementation fails with ClassCastException.
     */
    public interface ScrollListener {
    }

    public Context context;
    /**
     * The last Scroller Y that was read. Each tick reports the change since this value, so it is
     * reset to 0 before every new Scroller run.
     */
    public int lastScrollY;
    public float lastY;
    /**
     * Set by beginScrolling and cleared only when the snap phase (message 1) finishes.
     */
    public boolean isScrolling;

    public ScrollListener listener;
    public GestureDetector gestureDetector;
    public Scroller scroller;

    public final void finishScroll() {
        WheelView.WheelViewListener wheelViewListener = (WheelView.WheelViewListener) listener;
        // Offsets of 1 pixel or less are not animated. smoothScrollBy posts message 0, but the
        // call below replaces it with message 1, so the snap runs as the final phase and does not
        // call finishScroll again.
        if (Math.abs(wheelViewListener.wheelView.scrollingOffset) > 1) {
            WheelView wheelView = wheelViewListener.wheelView;
            wheelView.touchHandler.smoothScrollBy(wheelView.scrollingOffset, 0);
        }
        sendScrollMessage(1);//平滑滚动到最中间
    }

    public final void sendScrollMessage(int what) {
        scrollHandler.removeMessages(0);
        scrollHandler.removeMessages(1);
        scrollHandler.sendEmptyMessage(what);
    }

    public WheelTouchHandler(Context context, ScrollListener listener) {
        gestureDetector = new GestureDetector(context, gestureListener);
        // With long press disabled, holding the finger still does not interrupt the gesture
        // stream.
        gestureDetector.setIsLongpressEnabled(false);

        scroller = new Scroller(context);

        this.listener = listener;
        this.context = context;
    }

    public boolean handleTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            lastY = event.getY();
            // A new touch stops any running fling or snap and drops pending ticks, so the finger
            // takes over right away.
            scroller.forceFinished(true);
            scrollHandler.removeMessages(0);
            scrollHandler.removeMessages(1);
        } else if (action == MotionEvent.ACTION_MOVE) {
            // Measured from the previous point reported, so each move adds only its own part.
            int distance = (int) (event.getY() - lastY);
            // The distance is truncated toward zero, and lastY moves only by that integer amount,
            // so fractions carry over. For example, lastY 100 and a move to 103.7 give 3 and lastY
            // 103; a move to 104.2 then gives 1.
            if (distance != 0) {
                lastY += distance;
                beginScrolling();
                ((WheelView.WheelViewListener) listener).onScroll(distance);
            }
        }

        // On ACTION_UP the detector returns true when onFling fires, leaving the fling to the
        // handler; otherwise finishScroll snaps the wheel. Every event is consumed.
        if (!gestureDetector.onTouchEvent(event) && event.getAction() == MotionEvent.ACTION_UP) {
            finishScroll();
        }
        return true;
    }

    /**
     * Runs only once per scroll session, so the started notification is not repeated on every
     * move.
     */
    public final void beginScrolling() {
        if (!isScrolling) {
            isScrolling = true;
            WheelView.WheelViewListener wheelViewListener = (WheelView.WheelViewListener) listener;
            WheelView.setScrollingPerformed(wheelViewListener.wheelView, true);
            wheelViewListener.wheelView.notifyScrollingStarted();
        }
    }

    public GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {

        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                                float distanceY) {
            // Drags are handled by hand in handleTouchEvent; returning true here only marks the
            // event as handled.
            return true;
        }

        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                               float velocityY) {
            lastScrollY = 0;
            // The velocity is negated because each tick reports lastScrollY - currY, which flips
            // the sign back. A downward fling therefore gives positive deltas, the same sign as a
            // downward drag.
            scroller.fling(0, lastScrollY, 0, (int) -velocityY, 0, 0, -Integer.MAX_VALUE, Integer.MAX_VALUE);
            sendScrollMessage(0);
            return true;
        }
    };

    public void smoothScrollBy(int distance, int time) {
        scroller.forceFinished(true);
        lastScrollY = 0;
        // A time of 0 selects the default duration of 400 ms.
        int duration = time != 0 ? time : 400;
        // The Scroller runs from 0 to distance, and the deltas it produces add up to -distance.
        // For example, smoothScrollBy(30, 0) sends a total of -30 to onScroll.
        scroller.startScroll(0, 0, 0, distance, duration);
        sendScrollMessage(0);
        beginScrolling();
    }

    /**
     * Handler() with no arguments binds to the Looper of the thread that creates it, so this
     * object must be built on a thread that has a Looper.
     */
    public Handler scrollHandler = new Handler() {
        public void handleMessage(Message msg) {
            scroller.computeScrollOffset();
            int currY = scroller.getCurrY();
            int delta = lastScrollY - currY;
            lastScrollY = currY;
            if (delta != 0) {
                ((WheelView.WheelViewListener) listener).onScroll(delta);
            }

            // Within 1 pixel of the target the Scroller is forced to finish, so a slow tail does
            // not keep polling.
            if (Math.abs(currY - scroller.getFinalY()) < 1) {
                currY = scroller.getFinalY();
                scroller.forceFinished(true);
            }
            if (!scroller.isFinished()) {
                // Re-posts right away with the same what, polling the Scroller with no delay until
                // it finishes.
                scrollHandler.sendEmptyMessage(msg.what);
            } else if (msg.what == 0) {
                // The end of a fling or smooth scroll starts the snap phase.
                finishScroll();
            } else if (isScrolling) {
                WheelView.WheelViewListener wheelViewListener = (WheelView.WheelViewListener) listener;
                if (wheelViewListener.wheelView.scrollingPerformed) {
                    wheelViewListener.wheelView.notifyScrollingFinished();
                    wheelViewListener.wheelView.scrollingPerformed = false;
                }
                wheelViewListener.wheelView.scrollingOffset = 0;
                wheelViewListener.wheelView.invalidate();
                isScrolling = false;
            }
        }
    };
}
