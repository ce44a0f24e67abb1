package ad.cache;

import java.util.HashMap;
import java.util.Map;

/**
 * The loaded ads by id, in two caches, and whether each ad is ready to show.
 */
public class AdCacheManager {
    public final Map<String, AdItem> primaryCache = new HashMap<>();
    public final Map<String, AdItem> secondaryCache = new HashMap<>();
    public final Map<String, Boolean> readyAds = new HashMap<>();

    public void setAdReady(String id, boolean ready) {
        readyAds.put(id, ready);
    }
}
