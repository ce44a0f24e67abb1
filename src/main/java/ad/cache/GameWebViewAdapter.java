/*
 * Implements GameWebView.GameWebViewListener without declaring any members of its own.
 */
package ad.cache;

import com.iBookStar.views.GameWebView;

public class GameWebViewAdapter implements GameWebView.GameWebViewListener {

}
