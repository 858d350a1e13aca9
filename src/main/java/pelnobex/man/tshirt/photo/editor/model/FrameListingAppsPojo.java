package pelnobex.man.tshirt.photo.editor.model;

/**
 * Answer of appsFramesList: status, message and the group's applications.
 */
public class FrameListingAppsPojo {

    private String status;
    private String message;
    private Application_list[] application_list;

    public Application_list[] getApplication_list() {
        return application_list;
    }
}
