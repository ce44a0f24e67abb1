/*
 * Stand-in for the bafenyi library's result callbacks (com.bafenyi.zh.bafenyilib.BFYMethodListener),
 * which no registry serves.
 */
package com.bafenyi.zh.bafenyilib;

import com.bafenyi.zh.bafenyilib.util.Enum;

public interface BFYMethodListener {

    interface GetUpdateResult {
        void onResult(Enum.ShowUpdateType showUpdateType);
    }

    interface GetActiveWindowResult {
        void onResult(Enum.ShowActiveWindowType type);
    }

    interface GetReportIdResult {
        void onResult(String id);
    }

    interface GetAdConfigResult {
        void onResult(boolean isDownloadAdCode, String adServer, String adJson);
    }
}
