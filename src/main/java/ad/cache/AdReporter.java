package ad.cache;

import app.ads.AdSource;

/**
 * The ad source AdSource.factory hands out.
 */
public class AdReporter extends AdSource {
}
