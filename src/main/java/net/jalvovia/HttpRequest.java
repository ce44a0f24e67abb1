/*
 * Holds one outgoing HTTP request and the response recorded for it. The constructors normalize the
 * URL and preset content-negotiation headers, and addDeviceHeaders can later add device, user and
 * location details to the same header map. Status and body go into the responseData table under
 * two private keys through the setters, and the getters return -1 or null until those keys are
 * set. Redirect, retry, cancel, tag and listener fields are plain public state kept for the code
 * that runs the request.
 */
package net.jalvovia;

import android.location.Location;
import android.os.Build;
import android.text.format.Time;

import app.boot.AdSdk;
import app.launch.AppUtils;
import app.launch.DeviceInfo;
import app.launch.LocationHelper;
import ads.db.AdStore;
import app.util.StringUtils;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

public class HttpRequest {
	private static final String STATUS_CODE_TAG = "status_code";
	private static final String BODY_OBJ_TAG = "body_obj";

	public String url;
	public Map<String, String> headers = new HashMap<String, String>();
	public Method method;
	public ResponseListener listener;
	/***
	 * the http response data, the status code and the body are stored by this Hashtable.
	 ***/
	public Hashtable<String, Object> responseData;
	/**
	 * Stays -1 when the two-argument constructor is used, since it passes -1.
	 */
	public int requestId = -1;
	
	public boolean followRedirects = true;
	// HTTP requests can be cancelled
	public boolean cancelled = false;
	public int retryCount = 0;
	public int maxRetries = -1;
	public Object body = null;
	
	public String requestTag;
	
	/**
	 * Null until addExtraParams is first called.
	 */
	public Map<String, String> extraParams;
	
	public enum Method {
		METHOD_GET,
		METHOD_POST
	}
	
	public HttpRequest(String url, ResponseListener listener) {
		this(-1, url, Method.METHOD_GET, listener);
	}
	
	public HttpRequest(int requestId, String url, Method method, ResponseListener listener) {
		// by default we use http:// if a protocol isn't provided
		if (!url.startsWith("http://") && !url.startsWith("https://")) {
			url = "http://" + url;
		}
		
		this.requestId = requestId;
		this.method = method;
		this.listener = listener;
		// spaces in the url are percent-encoded
		this.url = url.replaceAll(" ", "%20");
		// Created here so the null checks in the getters and setters pass for any constructed
		// request.
		this.responseData = new Hashtable<String, Object>();
		// by default we expect back gzip data
		headers.put("Accept-Encoding", "gzip, deflate");
		headers.put("Accept-Language",
				"en-us,zh-cn,zh-tw,en-gb,en;q=0.7,*;q=0.3");
		headers.put("Accept-Charset",
				"big5,gb2312,gbk,utf-8,ISO-8859-1;q=0.7,*;q=0.7");
		headers.put("Accept", "text/html,application/xml;q=0.9,application/xhtml+xml,text/xml;q=0.9,text/plain;q=0.8,image/png,*/*;q=0.5");
	}
	
	/**
	 * Sets body after delegating, so the other constructors leave it null.
	 */
	public HttpRequest(int requestId, String url, Method method, ResponseListener listener, Object body) {
		this(requestId, url, method, listener);
		this.body = body;
	}
	
	public int getStatusCode() {
		if (responseData != null && responseData.containsKey(STATUS_CODE_TAG)) {
			// The cast relies on setStatusCode having stored an autoboxed Integer.
			return (Integer) responseData.get(STATUS_CODE_TAG);
		}
		return -1;
	}
	
	public void setStatusCode(int value) {
		if (responseData != null) {
			responseData.put(STATUS_CODE_TAG, value);
		}
	}
	
	public void setBodyObject(Object value) {
		if (responseData != null) {
			responseData.put(BODY_OBJ_TAG, value);
		}
	}
	
	/**
	 * Creates the map lazily; putAll replaces values for keys already present.
	 */
	public void addExtraParams(Map<String, String> paramMap) {
		if (extraParams == null) {
			extraParams = new HashMap<String, String>();
		}
		extraParams.putAll(paramMap);
	}
	
	public Object getBodyObject() {
		if (responseData != null && responseData.containsKey(BODY_OBJ_TAG)) {
			return responseData.get(BODY_OBJ_TAG);
		}
		return null;
	}
	
	/**
	 * Each put replaces any earlier header with the same name, so calling this again refreshes the
	 * values.
	 */
	public void addDeviceHeaders() {
		headers.put("info-supgdt", "1");
		headers.put("info-source", "sdk");
		headers.put("info-adver", "39");
		headers.put("info-readerver", "11");
		headers.put("info-releasetime", "2020-08-20 15:00:00");
		headers.put("info-imei", DeviceInfo.getImei());
		headers.put("info-channel", "sdk_default");
		headers.put("info-mac", DeviceInfo.macAddress());
		headers.put("info-imsi", DeviceInfo.imsi());
		headers.put("info-androiid", DeviceInfo.androidId());
		headers.put("info-version", AdSdk.appVersion);
		headers.put("info-subversion", String.valueOf(0));
		// URLEncoder.encode uses the platform default charset and turns spaces into '+', so a
		// model name with spaces arrives plus-joined.
		headers.put("info-model", URLEncoder.encode(Build.MODEL));
		headers.put("info-os", URLEncoder.encode(Build.VERSION.RELEASE));
		headers.put("info-manufacturer", URLEncoder.encode(Build.MANUFACTURER));
		headers.put("info-brand", URLEncoder.encode(Build.BRAND));
		headers.put("info-vendor", URLEncoder.encode(Build.PRODUCT));
		headers.put("info-device", URLEncoder.encode(Build.DEVICE));
		headers.put("info-board", URLEncoder.encode(Build.BOARD));
		headers.put("info-hardware", URLEncoder.encode(Build.HARDWARE));
		headers.put("info-totalRam", String.valueOf(DeviceInfo.totalMemory()));
		headers.put("info-totalRom", String.valueOf(DeviceInfo.totalStorage()));
		headers.put("info-display", Build.DISPLAY);
		headers.put("info-platform", "android");
		headers.put("info-dt", "phone");
		
		Time time = new Time();
		time.setToNow();
		String timeStr = String.valueOf(time.toMillis(true));
		headers.put("info-time", timeStr);
		// Derived from the same timestamp string sent in info-time, so both headers must come from
		// one reading.
		String vcode = Md5Util.md5(timeStr + AdSdk.appVersion);
		headers.put("info-vcode", vcode);
		headers.put("info-userid", String.valueOf(AdStore.userInfo.userId));
		headers.put("info-login", AdStore.userInfo.isLogin ? "1" : "0");
		headers.put("x-auth-token", AdStore.userInfo.token);
		headers.put("info-product", AdSdk.rewardAppId);
		headers.put("info-adproduct", AdSdk.lastAppId);
		headers.put("info-sv", String.valueOf(7600));
		headers.put("info-network", String.valueOf(AppUtils.getCachedNetworkType()));
		// screenSize is called once for each dimension.
		headers.put("screen-width", String.valueOf(DeviceInfo.screenSize().x));
		headers.put("screen-height", String.valueOf(DeviceInfo.screenSize().y));
		// in inches
		headers.put("screen-inches",
				String.format("%.1f", DeviceInfo.screenInches()));
		headers.put("info-pkg", AdSdk.packageName);

		Location loc = LocationHelper.getLocation();
		if (loc != null) {
			// Two decimals, e.g. 116.3975 becomes "116.40"; both coordinate headers are skipped
			// when no location is known.
			headers.put("info-lon", String.format("%.2f", loc.getLongitude()));
			headers.put("info-lat", String.format("%.2f", loc.getLatitude()));
		}
		// The city value is URL-encoded while info-thirdsdk is sent as it stands.
		if(StringUtils.isNotEmpty(AdSdk.localCity)){
			headers.put("info-city", URLEncoder.encode(AdSdk.localCity));
		}
		if (StringUtils.isNotEmpty(AdSdk.sdkNames)) {
			headers.put("info-thirdsdk", AdSdk.sdkNames);
		}
	}
	
}
