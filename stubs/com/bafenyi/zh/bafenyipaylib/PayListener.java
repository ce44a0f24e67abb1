/*
 * Stand-in for the maker's billing callbacks (com.bafenyi.zh.bafenyipaylib.PayListener), which no
 * registry serves.
 */
package com.bafenyi.zh.bafenyipaylib;

public interface PayListener {

    interface GetPayResult {
        void onSuccess();
    }
}
