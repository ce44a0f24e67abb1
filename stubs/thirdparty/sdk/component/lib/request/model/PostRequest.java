/*
 * Stand-in for a Pangle SDK internal (thirdparty.sdk.component.lib.request.model.PostRequest): a POST with a
 * text body. No ad server stands behind it: enqueue answers the callback on a worker thread with an
 * IOException.
 */
package thirdparty.sdk.component.lib.request.model;

import java.io.IOException;

import thirdparty.sdk.component.lib.request.NetClient;
import thirdparty.sdk.component.lib.task.TaskExecutor;

public class PostRequest extends NetRequest {

    public String body;

    public void setBody(String body) {
        this.body = body;
    }

    public void enqueue(NetClient.Callback callback) {
        TaskExecutor.execute(() -> callback.onFailure(this, new IOException("no ad server behind the stand-in")), 10);
    }
}
