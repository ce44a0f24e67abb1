/*
 * Robolectric tests for the ad cache. The first test shows that a reward-video load, for each of
 * three sources, answers the page callback with the ad JSON and leaves the item in the manager's
 * primary cache. The second test shows that BannerAdLoader, driven through HttpExecutor against a
 * TimestampServer started in the test, parses publish id, interval and ad ids. Results arrive
 * through posts to the main looper, so every wait uses await, which sleeps and drains that looper.
 */
package ad.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.boot.AdSdk;
import com.iBookStar.views.CommonWebView;
import com.iBookStar.views.NativeAdUtil;
import net.jalvovia.HttpExecutor;
import net.jalvovia.HttpRequest;
import standin.TimestampServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdCacheTest {

    /** Each test's App stands for a new process: the next one starts the reward part afresh. */
    @After
    public void endProcess() {
        // AdSdk.initialized is static and survives into the next test in the same JVM; without
        // this reset, the next App start would skip initialization.
        AdSdk.initialized = false;
    }

    @Test
    public void pageRequestForRewardVideoIsAnsweredPerSource() throws Exception {
        // App.onCreate started AdSdk, whose scanner lists the three ad SDKs
        await(() -> AdSdk.sdkNames.split(",").length == 3);
        // The cast holds only if SDK start-up left an AdCacheManager in NativeAdUtil.adManager.
        AdCacheManager manager = (AdCacheManager) NativeAdUtil.adManager;
        // Each source runs the same load, so a failure names the first source whose answer or
        // cache entry differs.
        for (String source : new String[]{"ym_snssdk", "ym_gdtsdk", "ym_sigmobsdk"}) {
            AdItem item = new AdItem();
            item.id = source + "-ad";
            item.source = source;
            item.codeId = source + "-code";
            item.appId = "app-1";
            List<AdItem> asked = new ArrayList<>(Arrays.asList(item));
            JSONObject ad = new JSONObject().put("id", item.id).put("source", source);
            AtomicReference<String> answer = new AtomicReference<>();
            // The page callback keeps the last JSON string the responder hands back.
            CommonWebView.JsBridge.WebViewAdCallback page = answer::set;
            RewardVideoManager.instance.loadAd(item, new AdResultResponder(manager, asked, item, 0, new JSONArray(),
                    ad, new JSONObject(), page, new JSONArray()));
            await(() -> answer.get() != null);
            // The page must receive exactly {"ads":[ad]}, the same object that described the
            // request.
            assertEquals(new JSONObject().put("ads", new JSONArray().put(ad)).toString(), answer.get());
            // The loaded item must end up in primaryCache under its own id.
            assertEquals(item, manager.primaryCache.get(item.id));
        }
    }

    @Test
    public void bannerRequestParsesAdListFromServer() throws Exception {
        TimestampServer.start();
        AtomicReference<Boolean> result = new AtomicReference<>();
        BannerAdLoader loader = new BannerAdLoader("channel", result::set);
        loader.bookName = "book";
        assertTrue(loader.buildUrl(7, false).startsWith("https://api.service.example/"));
        // The loader is the request's listener, so parsing happens in the main-looper callback
        // that await drives.
        HttpExecutor.instance.execute(new HttpRequest(0, loader.buildUrl(7, false), HttpRequest.Method.METHOD_GET, loader));
        await(() -> result.get() != null);
        assertTrue(result.get());
        assertEquals(1, loader.publishId);
        assertEquals(60000, loader.intervalTime);
        // These values must match what the started server returns for ad id 7.
        assertEquals(Arrays.asList(7011L, 7012L, 7013L), loader.adIds);
    }

    /**
     * Tries up to 500 rounds of a 10 ms sleep plus a main-looper drain, about five seconds, then
     * fails with an assertion if the condition still does not hold.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }
}
