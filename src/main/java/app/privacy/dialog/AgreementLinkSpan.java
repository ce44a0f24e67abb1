/*
 * A clickable text span that shows a colored, underlined link and opens the user agreement or the
 * privacy policy through BFYMethod.openUrl. A click opens a page only when the stored context is a
 * HomeActivity or a SplashActivity; for any other context it does nothing. Clicks that come within
 * 500 ms of the last handled click are dropped.
 */
package app.privacy.dialog;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.bafenyi.zh.bafenyilib.BFYMethod;
import com.bafenyi.zh.bafenyilib.util.Enum.UrlType;
import com.melnelin.qcf.mjhz.activity.HomeActivity;
import com.melnelin.qcf.mjhz.activity.SplashActivity;

public class AgreementLinkSpan extends ClickableSpan {
    public Context context;
    public int color;
    /**
     * 1 selects the user agreement; any other value selects the privacy policy.
     */
    public int urlType;
    public long lastClickTime; // 用于记录上次点击时间

    public AgreementLinkSpan(Context context, int color, int urlType) {
        this.context = context;
        this.color = color;
        this.urlType = urlType;
    }

    @Override
    public void onClick(@NonNull View widget) {
        // 判断当前是否处于短时间内（例如 500 毫秒）
        if (System.currentTimeMillis() - lastClickTime < 500) {
            // 如果是，则不处理点击事件
            return;
        }
        // 记录本次点击时间
        lastClickTime = System.currentTimeMillis();
        // 在这里处理链接点击事件
        if (context instanceof HomeActivity) {
            // The context is cast to the activity type that this openUrl overload takes.
            BFYMethod.openUrl((HomeActivity) context, urlType == 1 ? UrlType.UrlTypeUserAgreement : UrlType.UrlTypePrivacy);

        }
        if (context instanceof SplashActivity) {
            BFYMethod.openUrl((SplashActivity) context, urlType == 1 ? UrlType.UrlTypeUserAgreement : UrlType.UrlTypePrivacy);

        }
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        // The superclass applies the default link color and underline first, and the lines below
        // then override them.
        super.updateDrawState(ds);
        // 设置链接文字的颜色和样式
        ds.setColor(color);
        ds.setUnderlineText(true);
        // Removes any shadow so the link text is drawn flat.
        ds.clearShadowLayer();
    }
}
