package pelnobex.man.tshirt.photo.editor.model;

/**
 * Answer of facebookLogin: status, message and the backend's id for the user.
 */
public class FbPojo {

    private String status;
    private String message;
    private String user_id;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getUser_id() {
        return user_id;
    }
}
