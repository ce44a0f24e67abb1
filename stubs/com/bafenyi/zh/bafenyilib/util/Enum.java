/*
 * Stand-in for the bafenyi library's enums (com.bafenyi.zh.bafenyilib.util.Enum), which no registry
 * serves.
 */
package com.bafenyi.zh.bafenyilib.util;

public class Enum {

    public enum ShowUpdateType {
        ShowUpdateTypeNone, ShowUpdateTypeForceUpdate
    }

    public enum ShowActiveWindowType {
        ShowActiveWindowTypeScore, ShowActiveWindowTypeShare
    }

    public enum UrlType {
        UrlTypeUserAgreement, UrlTypePrivacy, UrlTypeFeedBack, UrlTypeMoreApp
    }
}
