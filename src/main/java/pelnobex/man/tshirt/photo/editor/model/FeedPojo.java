package pelnobex.man.tshirt.photo.editor.model;

/**
 * Answer of feedList: status, message and one page of posts.
 */
public class FeedPojo {

    private String status;
    private String message;
    private Post_list[] post_list;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public Post_list[] getPost_list() {
        return post_list;
    }
}
