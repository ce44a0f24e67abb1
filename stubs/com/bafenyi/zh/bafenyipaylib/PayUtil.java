/*
 * Stand-in for the maker's billing library (com.bafenyi.zh.bafenyipaylib.PayUtil), which no registry
 * serves. No billing service: every payment, restore and order check answers unpaid.
 */
package com.bafenyi.zh.bafenyipaylib;

import android.app.Activity;
import android.content.Context;

public class PayUtil {

    /** Result code of a payment or restore that did not pay. */
    private static final int UNPAID = 0;

    public interface PayUtilListener {
        void payResult(int code);
    }

    public interface RestoreListener {
        void restore(int code);
    }

    public static void pay(Activity activity, String money, PayUtilListener listener) {
        listener.payResult(UNPAID);
    }

    public static void restorePay(Activity activity, RestoreListener listener) {
        listener.restore(UNPAID);
    }

    /** No paid order exists, so the result is never called. */
    public static void checkOrderForHome(Context context, Activity activity, String appId, String appSecret,
                                         String productId, String productName, String money, boolean isHome,
                                         PayListener.GetPayResult result) {
    }
}
