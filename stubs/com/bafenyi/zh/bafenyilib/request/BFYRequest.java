/*
 * Stand-in for the bafenyi library's requests (com.bafenyi.zh.bafenyilib.request.BFYRequest), which
 * no registry serves. No server: the more-apps pictures come back empty.
 */
package com.bafenyi.zh.bafenyilib.request;

import java.util.ArrayList;

public class BFYRequest {

    public static void getMoreAppPic(BFYRequestListener.getMoreAppPicResult result) {
        result.onResult(false, new ArrayList<>());
    }
}
