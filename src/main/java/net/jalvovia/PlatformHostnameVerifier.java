/*
 * HTTPS hostname check that rejects null input and otherwise defers to the platform default.
 */
package net.jalvovia;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public final class PlatformHostnameVerifier implements HostnameVerifier {

	// delegates to the platform's default hostname verification
	@Override
	public boolean verify(String hostname, SSLSession session) {
		// Null arguments fail before reaching the default verifier.
		if (hostname == null || session == null) {
			return false;
		}
		return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
	}
	
}
