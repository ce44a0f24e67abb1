/*
 * Stand-in for a Pangle SDK internal (com.bytedance.sdk.openadsdk.core.security.sign.SignatureUtils): the
 * SDK's hidden response signature. The stand-in has no key and computes none: it answers null, so no
 * signature ever matches.
 */
package com.bytedance.sdk.openadsdk.core.security.sign;

public class SignatureUtils {

    public static String compute(String text) {
        return null;
    }
}
