/*
 * One Robolectric test walks the reward part against a RewardServer started in the test. It checks
 * the user agent saved at start-up, setup config saved and re-read from storage, the task list and
 * the launch of its first task, an award report and the coin balance, and a download record saved
 * and found again by package. The call helper turns each RewardApi callback into one array and
 * pumps the main looper until it arrives.
 */
package app.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import ads.db.AdStore;
import app.boot.AdSdk;
import com.iBookStar.activityComm.DownloadService;
import com.iBookStar.activityComm.VelviLiaView;
import standin.RewardServer;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RewardApiTest {

    @Test
    public void rewardPartTalksToServerAndStoresRecords() throws Exception {
        RewardServer.start();
        // App.onCreate started the reward part through YmConfig
        assertTrue(AdSdk.isAppProcess);
        // idleFor moves the main looper's clock two seconds ahead, so start-up work posted with a
        // delay, such as saving the user agent, runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(AdSdk.userAgent, AdStore.getStringPref("user_agent", null));
        assertNotNull(AdSdk.userAgent);

        call(RewardApi::loadSetupConfig);
        int projectId = AdStore.getIntPref("hascoin", -1);
        // The setup config's hascoin value is kept as the project id and must be positive.
        assertTrue(projectId > 0);
        assertEquals("http://reader.example/?pid=" + AdSdk.rewardAppId, AdStore.getStringPref("putinurl", null));
        // Clearing the in-memory copy makes readSetupConfig load from storage, which proves the
        // config was saved.
        AdStore.setupConfig = null;
        assertEquals(projectId, new JSONObject(AdStore.readSetupConfig()).getInt("hascoin"));

        call(RewardApi::loadTaskList);
        assertEquals(3, AdStore.taskItems.size());
        // Index 2, the third task, carries a big-pack flag of 1.
        assertEquals(1, AdStore.taskItems.get(2).getBigPack());
        // The three flags are passed as they stand; the first activity started afterwards must be
        // VelviLiaView.
        TaskLauncher.runTask(false, true, false);
        assertEquals(VelviLiaView.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        // Other arguments are passed as they stand. award holds [code, extra, extras...], so
        // award[4] is the third extra: the coin amount 10.
        Object[] award = call(cb -> RewardApi.reportAward(cb, "b1", 3, projectId, null, null, "book", 1, 1, null, null));
        assertEquals(0, award[0]);
        assertEquals("第3章奖励 +10金币", award[1]);
        assertEquals("10", award[4]);
        assertEquals("已得 10 金币", AdStore.getStringPref("task_tip_title", null));
        // Index 1 is the callback's extra, the book's coins, which must equal the 10 just awarded.
        assertEquals(10, call(RewardApi::loadBookCoin)[1]);

        DownloadService.DownloadTask task = new DownloadService.DownloadTask();
        task.url = "http://reader.example/app.apk";
        task.packageName = "com.example.game";
        task.clickId = "click-1";
        // insertAdRecord returns the row id; looking the row up by package must give the same id,
        // state 1 and the click id.
        long id = AdStore.insertAdRecord(task);
        DownloadService.DownloadTask stored = AdStore.findAdRecordByPackage("com.example.game");
        assertNotNull(stored);
        assertEquals(id, stored.recordId);
        assertEquals(1, stored.state);
        assertEquals("click-1", stored.clickId);
    }

    /** Runs one RewardApi call and returns its callback's code, extra and extras in order. */
    private static Object[] call(Consumer<RewardApi.RewardCallback> request) throws InterruptedException {
        // The callback writes code at index 0 and extra at index 1, then copies extras from index
        // 2, so extras {"a","b"} give [code, extra, "a", "b"]. It answers true. Waiting allows up
        // to 500 rounds of 10 ms plus a looper drain.
        AtomicReference<Object[]> result = new AtomicReference<>();
        request.accept((reqId, code, extra, extras) -> {
            Object[] all = new Object[extras.length + 2];
            all[0] = code;
            all[1] = extra;
            System.arraycopy(extras, 0, all, 2, extras.length);
            result.set(all);
            return true;
        });
        for (int i = 0; i < 500 && result.get() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(result.get());
        return result.get();
    }
}
