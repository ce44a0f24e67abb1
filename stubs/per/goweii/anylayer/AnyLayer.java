/*
 * Stand-in for the AnyLayer library's AnyLayer (per.goweii.anylayer), which no registry serves.
 * A layer inflates its content view over the activity's content, behind a coloured background,
 * binds data, routes clicks (optionally dismissing), and shows and dismisses itself.
 */
package per.goweii.anylayer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class AnyLayer {

    private final Activity activity;
    private final FrameLayout container;
    private View content;
    private int contentLayoutId;
    private int gravity = Gravity.CENTER;
    private int backgroundColor = Color.TRANSPARENT;
    private boolean cancelableOnTouchOutside = true;
    private boolean cancelableOnClickKeyBack = true;
    private long animDuration = -1;
    private LayerManager.IAnim contentAnim;
    private final List<LayerManager.IDataBinder> binders = new ArrayList<>();
    private final List<Object[]> clicks = new ArrayList<>();
    private boolean showing;

    private AnyLayer(Activity activity) {
        this.activity = activity;
        this.container = new FrameLayout(activity);
    }

    public static AnyLayer with(Activity activity) {
        return new AnyLayer(activity);
    }

    public AnyLayer contentView(int layoutId) {
        this.contentLayoutId = layoutId;
        return this;
    }

    public AnyLayer gravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public AnyLayer backgroundColorInt(int color) {
        this.backgroundColor = color;
        return this;
    }

    public AnyLayer cancelableOnTouchOutside(boolean cancelable) {
        this.cancelableOnTouchOutside = cancelable;
        return this;
    }

    public AnyLayer cancelableOnClickKeyBack(boolean cancelable) {
        this.cancelableOnClickKeyBack = cancelable;
        return this;
    }

    public AnyLayer defaultContentAnimDuration(long duration) {
        this.animDuration = duration;
        return this;
    }

    public AnyLayer contentAnim(LayerManager.IAnim anim) {
        this.contentAnim = anim;
        return this;
    }

    public AnyLayer bindData(LayerManager.IDataBinder binder) {
        binders.add(binder);
        return this;
    }

    public AnyLayer onClick(int viewId, LayerManager.OnLayerClickListener listener) {
        clicks.add(new Object[]{viewId, listener, false});
        return this;
    }

    public AnyLayer onClick(LayerManager.OnLayerClickListener listener, int viewId, int... viewIds) {
        onClick(viewId, listener);
        for (int id : viewIds) {
            onClick(id, listener);
        }
        return this;
    }

    public AnyLayer onClickToDismiss(int viewId, LayerManager.OnLayerClickListener listener) {
        clicks.add(new Object[]{viewId, listener, true});
        return this;
    }

    public AnyLayer onClickToDismiss(LayerManager.OnLayerClickListener listener, int viewId, int... viewIds) {
        onClickToDismiss(viewId, listener);
        for (int id : viewIds) {
            onClickToDismiss(id, listener);
        }
        return this;
    }

    public AnyLayer onClickToDismiss(int viewId, int... viewIds) {
        onClickToDismiss(viewId, (LayerManager.OnLayerClickListener) null);
        for (int id : viewIds) {
            onClickToDismiss(id, (LayerManager.OnLayerClickListener) null);
        }
        return this;
    }

    public void show() {
        if (showing) {
            return;
        }
        ViewGroup root = activity.findViewById(android.R.id.content);
        container.removeAllViews();
        container.setBackgroundColor(backgroundColor);
        container.setClickable(true);
        container.setFocusableInTouchMode(true);
        content = LayoutInflater.from(activity).inflate(contentLayoutId, container, false);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(content.getLayoutParams());
        params.gravity = gravity;
        container.addView(content, params);
        container.setOnClickListener(v -> {
            if (cancelableOnTouchOutside) {
                dismiss();
            }
        });
        container.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && cancelableOnClickKeyBack) {
                dismiss();
                return true;
            }
            return keyCode == KeyEvent.KEYCODE_BACK;
        });
        root.addView(container, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        container.requestFocus();
        showing = true;
        for (Object[] click : clicks) {
            View view = content.findViewById((Integer) click[0]);
            if (view == null) {
                continue;
            }
            LayerManager.OnLayerClickListener listener = (LayerManager.OnLayerClickListener) click[1];
            boolean dismiss = (Boolean) click[2];
            view.setOnClickListener(v -> {
                if (dismiss) {
                    dismiss();
                }
                if (listener != null) {
                    listener.onClick(this, v);
                }
            });
        }
        for (LayerManager.IDataBinder binder : binders) {
            binder.bind(this);
        }
        // With no contentAnim set, the content appears here with no animation and the background
        // never fades in; the real AnyLayer falls back to its default content and background
        // animations.
        if (contentAnim != null) {
            start(contentAnim.inAnim(content), null);
        }
    }

    public void dismiss() {
        if (!showing) {
            return;
        }
        showing = false;
        if (contentAnim != null) {
            start(contentAnim.outAnim(content), new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    remove();
                }
            });
        } else {
            remove();
        }
    }

    private void remove() {
        ViewGroup parent = (ViewGroup) container.getParent();
        if (parent != null) {
            parent.removeView(container);
        }
    }

    private void start(Animator animator, Animator.AnimatorListener listener) {
        if (animDuration >= 0) {
            animator.setDuration(animDuration);
        }
        if (listener != null) {
            animator.addListener(listener);
        }
        animator.start();
    }

    public boolean isShow() {
        return showing;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        return content == null ? null : (V) content.findViewById(viewId);
    }
}
