package ad.cache;

/**
 * One ad a page asks for: its id on the page, the source SDK (named by suffix: snssdk, gdtsdk,
 * sigmobsdk), and that SDK's code id, app id and app key.
 */
public class AdItem {
    public String id;
    public String source;
    public String codeId;
    public String appId;
    public String appKey;
}
