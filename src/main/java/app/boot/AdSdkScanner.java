/*
 * Checks which of three ad SDKs are present by loading one entry class of each, and publishes the
 * found names as a comma-separated list in AdSdk.sdkNames; init runs it on a background thread.
 */
package app.boot;

/**
 * 检测已集成的广告 SDK
 */
public final class AdSdkScanner implements Runnable {

    @Override
    public void run() {
        StringBuilder sdk = new StringBuilder();
        // Sigmob
        try {
            // Class.forName never returns null here; a missing class throws, and catching
            // Throwable makes linkage errors skip that SDK too.
            if (Class.forName("com.sigmob.windad.WindAds") != null) {
                sdk.append("sigmobsdk,");
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // 优量汇
        try {
            if (Class.forName("com.qq.e.ads.rewardvideo.RewardVideoAD") != null) {
                sdk.append("gdtsdk,");
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // 穿山甲
        try {
            if (Class.forName("com.bytedance.sdk.openadsdk.TTAdSdk") != null) {
                sdk.append("snssdk,");
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // The trailing comma is dropped, e.g. "a,b," becomes "a,b"; with nothing found the field
        // keeps "".
        if (sdk.length() > 0) {
            sdk.deleteCharAt(sdk.length() - 1);
            AdSdk.sdkNames = sdk.toString();
        }
    }
}
