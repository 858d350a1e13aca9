/*
 * Holds one tutorial video entry as Gson fills it from youtubeVideoList, with a getter and setter
 * per field. Dates and store links stay plain strings and are never parsed.
 */
package pelnobex.man.tshirt.photo.editor.model;

/**
 * One tutorial video. youtube_link holds the full link as sent, or the bare video code once
 * YoutubePlayerActivity has copied it.
 */
public class Youtube_list {

    private String app_name;
    private String application_id;
    private String appstore_link;
    private String create_date;
    private String package_name;
    private String playstore_link;
    /**
     * Can be rewritten in place through setYoutube_link.
     */
    private String youtube_link;

    public String getApp_name() {
        return app_name;
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }

    public String getApplication_id() {
        return application_id;
    }

    public void setApplication_id(String application_id) {
        this.application_id = application_id;
    }

    public String getAppstore_link() {
        return appstore_link;
    }

    public void setAppstore_link(String appstore_link) {
        this.appstore_link = appstore_link;
    }

    public String getCreate_date() {
        return create_date;
    }

    public void setCreate_date(String create_date) {
        this.create_date = create_date;
    }

    public String getPackage_name() {
        return package_name;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    public String getPlaystore_link() {
        return playstore_link;
    }

    public void setPlaystore_link(String playstore_link) {
        this.playstore_link = playstore_link;
    }

    public String getYoutube_link() {
        return youtube_link;
    }

    /**
     * Changes this object itself, so every list holding this entry sees the new value.
     */
    public void setYoutube_link(String youtube_link) {
        this.youtube_link = youtube_link;
    }
}
