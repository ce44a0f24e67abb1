/*
 * Two request callbacks: one carrying an error code, one carrying response data.
 */
package net.jalvovia;

public interface ResponseListener {
	
	public void onResponse(int requestId, int httpStatusCode, int errorCode, Object error);
	
	public void onResponse(int requestId, int httpStatusCode, Object data, Object param);
	
}
