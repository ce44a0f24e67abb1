/*
 * Response listener that ignores both kinds of response, plus an empty nested ChannelListener
 * interface.
 */
package ad.cache;

import net.jalvovia.ResponseListener;

public class ChannelAdapter implements ResponseListener {

    @Override
    public void onResponse(int what, int code, Object result, Object extra) {
    }

    @Override
    public void onResponse(int what, int code, int length, Object extra) {

    }

    public static interface ChannelListener {

    }

}
