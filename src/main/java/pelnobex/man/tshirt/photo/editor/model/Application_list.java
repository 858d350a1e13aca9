package pelnobex.man.tshirt.photo.editor.model;

/**
 * One row of the MoreApplications list: icon URL, name and package.
 */
public class Application_list {

    private String application_icon;
    private String application_name;
    private String package_name;

    public String getApplication_icon() {
        return application_icon;
    }

    public String getApplication_name() {
        return application_name;
    }

    public String getPackage_name() {
        return package_name;
    }
}
