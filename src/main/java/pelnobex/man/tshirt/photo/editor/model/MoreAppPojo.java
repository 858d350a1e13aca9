package pelnobex.man.tshirt.photo.editor.model;

/**
 * Answer of getApps: status, message and app_list holding more_app_list.
 */
public class MoreAppPojo {

    private String status;
    private String message;
    private App_list app_list;

    public String getStatus() {
        return status;
    }

    public App_list getApp_list() {
        return app_list;
    }
}
