/*
 * Stand-in for a Pangle SDK internal (thirdparty.sdk.component.lib.request.NetClient): the SDK's HTTP client.
 * There is no ad server behind the stand-in: a request is sent nowhere and fails with an IOException.
 */
package thirdparty.sdk.component.lib.request;

import java.io.IOException;

import thirdparty.sdk.component.lib.request.model.NetRequest;
import thirdparty.sdk.component.lib.request.model.PostRequest;

public class NetClient {

    public PostRequest newPostRequest() {
        return new PostRequest();
    }

    public interface Callback {

        void onResponse(NetRequest request, NetResponse response);

        void onFailure(NetRequest request, IOException exception);
    }
}
