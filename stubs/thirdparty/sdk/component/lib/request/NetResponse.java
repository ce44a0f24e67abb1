/*
 * Stand-in for a Pangle SDK internal (thirdparty.sdk.component.lib.request.NetResponse): an HTTP answer.
 */
package thirdparty.sdk.component.lib.request;

import java.util.Map;

public class NetResponse {

    public boolean success;
    public String body;
    public Map<String, String> headers;
}
