package pelnobex.man.tshirt.photo.editor.model;

/**
 * Plain answer (status and message) of postFeed, feedsLike and feedsUnLike.
 */
public class ImagePojo {

    private String status;
    private String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
