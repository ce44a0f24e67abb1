/*
 * Fills a dialog layer's content text with a consent message that has two tappable links built by
 * ListController.createLinkSpan. Binding also records the layer in the static
 * ListController.currentLayer, so other code can reach the dialog that is currently shown.
 */
package app.privacy.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.gxd.f2byo.h40vd.R;

import app.network.ListController;
import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

public final class PrivacyContentBinder implements LayerManager.IDataBinder {
    public final Context context;

    public PrivacyContentBinder(Context context) {
        this.context = context;
    }

    @Override
    public void bind(AnyLayer anyLayer) {
        // Shared static state: each bind overwrites it, so it always refers to the layer bound
        // most recently.
        ListController.currentLayer = anyLayer;
        SpannableStringBuilder styledText = new SpannableStringBuilder();
        styledText.append("为保证正常使用，需要获取部分权限 并同意相关");
        // The trailing 1 and 2 tell the two link spans apart.
        styledText.append(ListController.createLinkSpan(context,"《用户协议》",1));
        styledText.append("和");
        styledText.append(ListController.createLinkSpan(context,"《隐私政策》",2));
        styledText.append("。请您仔细阅读并充分理解相关条款，方便您了解自己的权利。");
        TextView textView = anyLayer.getView(R.id.tvContent);
        // Without LinkMovementMethod the TextView would not pass taps to the clickable spans.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        // Hides the background highlight that is otherwise drawn over a link while it is pressed.
        textView.setHighlightColor(Color.TRANSPARENT);
        textView.setText(styledText);
    }
}
