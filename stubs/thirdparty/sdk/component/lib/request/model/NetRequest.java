/*
 * Stand-in for a Pangle SDK internal (thirdparty.sdk.component.lib.request.model.NetRequest): a request's URL
 * and headers.
 */
package thirdparty.sdk.component.lib.request.model;

import java.util.HashMap;
import java.util.Map;

public class NetRequest {

    public String url;
    public final Map<String, String> headers = new HashMap<>();
}
