package sdk.core.cache;

/**
 * Base of the ad items an ad source gives.
 */
public class BaseAdItem {
}
