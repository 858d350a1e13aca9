package pelnobex.man.tshirt.photo.editor.model;

/**
 * One "more apps" tile: logo URL, name and the package its store page is opened for.
 */
public class More_app_list {

    private String logo;
    private String app_name;
    private String package_name;

    public String getLogo() {
        return logo;
    }

    public String getApp_name() {
        return app_name;
    }

    public String getPackage_name() {
        return package_name;
    }
}
