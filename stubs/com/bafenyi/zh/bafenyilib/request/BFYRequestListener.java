/*
 * Stand-in for the bafenyi library's request callbacks
 * (com.bafenyi.zh.bafenyilib.request.BFYRequestListener), which no registry serves.
 */
package com.bafenyi.zh.bafenyilib.request;

import java.util.ArrayList;

public interface BFYRequestListener {

    interface getMoreAppPicResult {
        void onResult(boolean isSucc, ArrayList<String> image);
    }
}
