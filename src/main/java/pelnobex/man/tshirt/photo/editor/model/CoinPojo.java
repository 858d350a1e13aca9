/*
 * Response model returned by both userCoins and updateCoin in RequestInterface. It collects a
 * status and message, the user's coin count, user and device identifiers, a nested Banner_details,
 * and many per-platform android_ and ios_ settings in one flat object. It has no behaviour: each
 * getter returns its field, each setter overwrites it without checks, and anything unset stays
 * null. Every field but banner_details is a String, even those whose names suggest counts or
 * flags, so readers compare or parse the text themselves. Fields are declared in two blocks,
 * before and after the accessors, which Java treats the same.
 */
package pelnobex.man.tshirt.photo.editor.model;

public class CoinPojo {

    /**
     * This is the first field block; the rest, including coin, message and banner_details, follow
     * the accessors further down.
     */
    private String android_project_id;
    private String blend_user_id;
    /**
     * Held as text, not a number or boolean, so comparisons must use String equals. A missing
     * value is null, so guard before calling methods on it.
     */
    private String status;
    private String android_version_code;
    /**
     * Most android_ fields have an ios_ counterpart with the same suffix, such as
     * android_ads_show_video_page and ios_ads_show_video_page. The two are separate fields, and
     * nothing here copies one to the other.
     */
    private String android_ads_show_video_page;
    private String android_bannerad_id;
    private String ios_nativead_id;
    private String ios_large_native_ads_id;
    private String android_no_object_image_page;
    private String android_is_large_native_ads_show;
    private String ios_lnative_no_object_image_page;
    private String android_lnative_no_object_image_page;
    private String ios_version_code;
    private String ios_no_object_video_page;
    private String android_ads_show_image_page;
    private String startup_ads_id;
    /**
     * The loading time is a String too, so a caller needing a number must parse it and handle null
     * or non-numeric text.
     */
    private String android_ad_loading_time;
    private String ios_is_interstitial_ads_show;

    public String getAndroid_ads_show_image_page() {
        return android_ads_show_image_page;
    }

    public void setAndroid_ads_show_image_page(String android_ads_show_image_page) {
        this.android_ads_show_image_page = android_ads_show_image_page;
    }

    /**
     * Reads android_nativead_id, which is declared in the second field block below; Java lets
     * methods use fields declared later in the class.
     */
    public String getAndroid_nativead_id() {
        return android_nativead_id;
    }

    public void setAndroid_nativead_id(String android_nativead_id) {
        this.android_nativead_id = android_nativead_id;
    }

    public String getAndroid_lnative_no_object_image_page() {
        return android_lnative_no_object_image_page;
    }

    public void setAndroid_lnative_no_object_image_page(String android_lnative_no_object_image_page) {
        this.android_lnative_no_object_image_page = android_lnative_no_object_image_page;
    }

    public String getIos_ads_show_video_page() {
        return ios_ads_show_video_page;
    }

    public void setIos_ads_show_video_page(String ios_ads_show_video_page) {
        this.ios_ads_show_video_page = ios_ads_show_video_page;
    }

    public String getIos_no_object_image_page() {
        return ios_no_object_image_page;
    }

    public void setIos_no_object_image_page(String ios_no_object_image_page) {
        this.ios_no_object_image_page = ios_no_object_image_page;
    }

    public String getAndroid_ads_show_video_page() {
        return android_ads_show_video_page;
    }

    public void setAndroid_ads_show_video_page(String android_ads_show_video_page) {
        this.android_ads_show_video_page = android_ads_show_video_page;
    }

    public String getIos_bannerad_id() {
        return ios_bannerad_id;
    }

    public void setIos_bannerad_id(String ios_bannerad_id) {
        this.ios_bannerad_id = ios_bannerad_id;
    }

    public String getIos_no_object_video_page() {
        return ios_no_object_video_page;
    }

    public void setIos_no_object_video_page(String ios_no_object_video_page) {
        this.ios_no_object_video_page = ios_no_object_video_page;
    }

    public String getAndroid_version_code() {
        return android_version_code;
    }

    public void setAndroid_version_code(String android_version_code) {
        this.android_version_code = android_version_code;
    }

    /**
     * device_token and device_unique_id share names with fields sent by userCoins, but this object
     * only holds what the response carried for them.
     */
    public String getDevice_token() {
        return device_token;
    }

    public void setDevice_token(String device_token) {
        this.device_token = device_token;
    }

    public String getDevice_unique_id() {
        return device_unique_id;
    }

    public void setDevice_unique_id(String device_unique_id) {
        this.device_unique_id = device_unique_id;
    }

    public String getIos_nativead_id() {
        return ios_nativead_id;
    }

    public void setIos_nativead_id(String ios_nativead_id) {
        this.ios_nativead_id = ios_nativead_id;
    }

    public String getAndroid_project_id() {
        return android_project_id;
    }

    public void setAndroid_project_id(String android_project_id) {
        this.android_project_id = android_project_id;
    }

    /**
     * Video and image settings are separate fields for each platform, so changing one leaves its
     * image or video counterpart untouched.
     */
    public String getAndroid_no_object_video_page() {
        return android_no_object_video_page;
    }

    public void setAndroid_no_object_video_page(String android_no_object_video_page) {
        this.android_no_object_video_page = android_no_object_video_page;
    }

    public String getAndroid_ad_loading_time() {
        return android_ad_loading_time;
    }

    public void setAndroid_ad_loading_time(String android_ad_loading_time) {
        this.android_ad_loading_time = android_ad_loading_time;
    }

    public String getAndroid_no_object_image_page() {
        return android_no_object_image_page;
    }

    public void setAndroid_no_object_image_page(String android_no_object_image_page) {
        this.android_no_object_image_page = android_no_object_image_page;
    }

    public String getAndroid_bannerad_id() {
        return android_bannerad_id;
    }

    public void setAndroid_bannerad_id(String android_bannerad_id) {
        this.android_bannerad_id = android_bannerad_id;
    }

    public String getAndroid_large_native_ads_id() {
        return android_large_native_ads_id;
    }

    public void setAndroid_large_native_ads_id(String android_large_native_ads_id) {
        this.android_large_native_ads_id = android_large_native_ads_id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * coin holds the count as text, while userCoins and updateCoin send coins as an int. A caller
     * moving between the two must convert: Integer.parseInt on "25" gives 25, and a null or
     * non-numeric value throws.
     */
    public String getCoin() {
        return coin;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }

    public String getAndroid_is_banner_ads_show() {
        return android_is_banner_ads_show;
    }

    public void setAndroid_is_banner_ads_show(String android_is_banner_ads_show) {
        this.android_is_banner_ads_show = android_is_banner_ads_show;
    }

    public String getIos_lnative_no_object_image_page() {
        return ios_lnative_no_object_image_page;
    }

    public void setIos_lnative_no_object_image_page(String ios_lnative_no_object_image_page) {
        this.ios_lnative_no_object_image_page = ios_lnative_no_object_image_page;
    }

    public String getIos_project_id() {
        return ios_project_id;
    }

    public void setIos_project_id(String ios_project_id) {
        this.ios_project_id = ios_project_id;
    }

    public String getAndroid_is_large_native_ads_show() {
        return android_is_large_native_ads_show;
    }

    public void setAndroid_is_large_native_ads_show(String android_is_large_native_ads_show) {
        this.android_is_large_native_ads_show = android_is_large_native_ads_show;
    }

    /**
     * Returns the nested object itself, not a copy, and null when none was set.
     */
    public Banner_details getBanner_details() {
        return banner_details;
    }

    /**
     * Stores the passed reference, so later changes to that Banner_details show through this
     * object.
     */
    public void setBanner_details(Banner_details banner_details) {
        this.banner_details = banner_details;
    }

    public String getBlend_user_id() {
        return blend_user_id;
    }

    public void setBlend_user_id(String blend_user_id) {
        this.blend_user_id = blend_user_id;
    }

    public String getIos_is_interstitial_ads_show() {
        return ios_is_interstitial_ads_show;
    }

    public void setIos_is_interstitial_ads_show(String ios_is_interstitial_ads_show) {
        this.ios_is_interstitial_ads_show = ios_is_interstitial_ads_show;
    }

    public String getIos_intrestialad_id() {
        return ios_intrestialad_id;
    }

    public void setIos_intrestialad_id(String ios_intrestialad_id) {
        this.ios_intrestialad_id = ios_intrestialad_id;
    }

    public String getIos_ads_show_image_page() {
        return ios_ads_show_image_page;
    }

    public void setIos_ads_show_image_page(String ios_ads_show_image_page) {
        this.ios_ads_show_image_page = ios_ads_show_image_page;
    }

    /**
     * message is free text; this class defines no fixed set of values for it.
     */
    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * is_compulsory, the is_*_show fields and similar ones are still Strings, not booleans, so the
     * values that mean on or off are decided by the code that reads them.
     */
    public String getAndroid_is_compulsory() {
        return android_is_compulsory;
    }

    public void setAndroid_is_compulsory(String android_is_compulsory) {
        this.android_is_compulsory = android_is_compulsory;
    }

    public String getIos_is_banner_ads_show() {
        return ios_is_banner_ads_show;
    }

    public void setIos_is_banner_ads_show(String ios_is_banner_ads_show) {
        this.ios_is_banner_ads_show = ios_is_banner_ads_show;
    }

    public String getIos_is_large_native_ads_show() {
        return ios_is_large_native_ads_show;
    }

    public void setIos_is_large_native_ads_show(String ios_is_large_native_ads_show) {
        this.ios_is_large_native_ads_show = ios_is_large_native_ads_show;
    }

    public String getIos_large_native_ads_id() {
        return ios_large_native_ads_id;
    }

    public void setIos_large_native_ads_id(String ios_large_native_ads_id) {
        this.ios_large_native_ads_id = ios_large_native_ads_id;
    }

    public String getAndroid_intrestialad_id() {
        return android_intrestialad_id;
    }

    public void setAndroid_intrestialad_id(String android_intrestialad_id) {
        this.android_intrestialad_id = android_intrestialad_id;
    }

    public String getIos_version_code() {
        return ios_version_code;
    }

    public void setIos_version_code(String ios_version_code) {
        this.ios_version_code = ios_version_code;
    }

    public String getIos_is_compulsory() {
        return ios_is_compulsory;
    }

    public void setIos_is_compulsory(String ios_is_compulsory) {
        this.ios_is_compulsory = ios_is_compulsory;
    }

    public String getAndroid_is_interstitial_ads_show() {
        return android_is_interstitial_ads_show;
    }

    public void setAndroid_is_interstitial_ads_show(String android_is_interstitial_ads_show) {
        this.android_is_interstitial_ads_show = android_is_interstitial_ads_show;
    }

    public String getIos_ad_loading_time() {
        return ios_ad_loading_time;
    }

    public void setIos_ad_loading_time(String ios_ad_loading_time) {
        this.ios_ad_loading_time = ios_ad_loading_time;
    }

    public String getYoutube_link() {
        return youtube_link;
    }

    public void setYoutube_link(String youtube_link) {
        this.youtube_link = youtube_link;
    }

    /**
     * This is the second field block; the accessors above read and write these fields the same way
     * as those in the first block.
     */
    private String device_token;
    private String device_unique_id;
    private String android_nativead_id;
    private String android_intrestialad_id;
    private String ios_project_id;
    private String android_large_native_ads_id;
    private String android_is_compulsory;
    private String ios_is_compulsory;
    private String android_is_banner_ads_show;
    private String ios_is_banner_ads_show;
    private String android_is_interstitial_ads_show;
    private String ios_ad_loading_time;
    private String ios_intrestialad_id;
    private String ios_ads_show_image_page;
    private String ios_no_object_image_page;
    private String android_no_object_video_page;
    private String ios_ads_show_video_page;
    private String ios_bannerad_id;
    private String ios_is_large_native_ads_show;
    private String coin;
    /**
     * This is the only field that is not a String: a nested Banner_details object.
     */
    private Banner_details banner_details;
    private String message;
    /**
     * Kept as raw text; nothing here checks that it holds a valid link.
     */
    private String youtube_link;

    /**
     * startup_ads_id has no platform prefix and no android_ or ios_ counterpart in this class.
     */
    public String getStartup_ads_id() {
        return startup_ads_id;
    }

    public void setStartup_ads_id(String startup_ads_id) {
        this.startup_ads_id = startup_ads_id;
    }
}
