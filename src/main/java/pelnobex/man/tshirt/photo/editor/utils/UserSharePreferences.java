/*
 * Reads and writes the app's stored settings in one private SharedPreferences file named
 * user_prefs. Each getter supplies its own default for a key that was never written. Setters use
 * apply, so a later getter in the same process sees the new value at once, while the disk write
 * finishes in the background. The class keeps no state, so a fresh instance per use reads the same
 * values.
 */
package pelnobex.man.tshirt.photo.editor.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's stored settings: coins, ad ids, login state and last picked image. */
public class UserSharePreferences {

    /**
     * Every accessor calls this, so all keys share one file.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("user_prefs", Context.MODE_PRIVATE);
    }

    private static String str(Context c, String key) {
        return prefs(c).getString(key, "");
    }

    private static void put(Context c, String key, String value) {
        // apply updates memory at once and writes to disk asynchronously; unlike commit, it does
        // not report success.
        prefs(c).edit().putString(key, value).apply();
    }

    private static void put(Context c, String key, int value) {
        prefs(c).edit().putInt(key, value).apply();
    }

    private static void put(Context c, String key, boolean value) {
        prefs(c).edit().putBoolean(key, value).apply();
    }

    public int getUserCoins(Context c) {
        // Gives 0 until coins are first stored.
        return prefs(c).getInt("coins", 0);
    }

    public void setUserCoins(Context c, int v) {
        put(c, "coins", v);
    }

    public boolean getIsFirstTime(Context c) {
        // Gives false if never set, so a fresh install reads as not first-time until
        // setIsFirstTime(true) is called.
        return prefs(c).getBoolean("first_time", false);
    }

    public void setIsFirstTime(Context c, boolean v) {
        put(c, "first_time", v);
    }

    public String getDeviceToken(Context c) {
        return str(c, "device_token");
    }

    public void setDeviceToken(Context c, String v) {
        put(c, "device_token", v);
    }

    public String getNativeId(Context c) {
        return str(c, "native_id");
    }

    public void setNativeId(Context c, String v) {
        put(c, "native_id", v);
    }

    public String getBannerId(Context c) {
        return str(c, "banner_id");
    }

    public void setBannerId(Context c, String v) {
        put(c, "banner_id", v);
    }

    public String getInterstitalId(Context c) {
        return str(c, "interstitial_id");
    }

    public void setInterstitalId(Context c, String v) {
        put(c, "interstitial_id", v);
    }

    public int getAdsLoadTime(Context c) {
        // -1 marks that no load time was stored yet.
        return prefs(c).getInt("ads_load_time", -1);
    }

    public void setAdsLoadTime(Context c, int v) {
        put(c, "ads_load_time", v);
    }

    public int getRewardValueAfterAd(Context c) {
        // Gives 1 until a reward value is stored.
        return prefs(c).getInt("reward_value", 1);
    }

    public void setRewardValueAfterAd(Context c, int v) {
        put(c, "reward_value", v);
    }

    public void setStartAppId(Context c, String v) {
        put(c, "startapp_id", v);
    }

    public void setUserName(Context c, String v) {
        put(c, "user_name", v);
    }

    public void setPlayUri(Context c, String v) {
        put(c, "play_uri", v);
    }

    public void setImageUri(Context c, String v) {
        put(c, "image_uri", v);
    }

    public String getUserId(Context c) {
        return str(c, "user_id");
    }

    public void setUserId(Context c, String v) {
        put(c, "user_id", v);
    }

    public boolean getIsLogin(Context c) {
        // Gives false until a login is recorded.
        return prefs(c).getBoolean("is_login", false);
    }

    public void setIsLogin(Context c, boolean v) {
        put(c, "is_login", v);
    }
}
