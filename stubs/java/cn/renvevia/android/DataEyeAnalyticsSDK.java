package cn.renvevia.android;

import android.util.Pair;

import cn.renvevia.android.utils.DataEyeLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Stand-in for the DataEye analytics SDK (outside code that can't be had here): one instance per
 * app id that keeps the auto-track types and every tracked event in memory, where a run or a test
 * can read them, and logs each event while DataEyeLog is enabled. Nothing is sent anywhere.
 */
public class DataEyeAnalyticsSDK {
    public enum AutoTrackEventType {
        APP_INSTALL, APP_START, APP_END, APP_VIEW_SCREEN, APP_CLICK, APP_CRASH
    }

    private static final Map<String, DataEyeAnalyticsSDK> instances = new HashMap<>();

    public final List<AutoTrackEventType> autoTrackTypes = new ArrayList<>();
    public final List<Pair<String, JSONObject>> trackedEvents = new ArrayList<>();

    public static DataEyeAnalyticsSDK sharedInstance(DataEyeConfig config) {
        synchronized (instances) {
            DataEyeAnalyticsSDK instance = instances.get(config.appId);
            if (instance == null) {
                instance = new DataEyeAnalyticsSDK();
                instances.put(config.appId, instance);
            }
            return instance;
        }
    }

    public void enableAutoTrack(List<AutoTrackEventType> types) {
        autoTrackTypes.addAll(types);
    }

    public void track(String event, JSONObject properties) {
        trackedEvents.add(new Pair<>(event, properties));
        DataEyeLog.d("track " + event + (properties == null ? "" : " " + properties));
    }
}
