package pelnobex.man.tshirt.photo.editor.model;

/**
 * One feed post. Numbers come as text; is_fav is "1" when the asking user likes it. Two posts are
 * equal when their post_id is, so paging does not add a post twice.
 */
public class Post_list {

    private String post_id;
    private String user_id;
    private String title;
    private String img;
    private String img_width;
    private String img_height;
    private String like_count;
    private String is_fav;

    public String getPost_id() {
        return post_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }

    public String getImg_width() {
        return img_width;
    }

    public String getImg_height() {
        return img_height;
    }

    public String getLike_count() {
        return like_count;
    }

    public String getIs_fav() {
        return is_fav;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Post_list && String.valueOf(post_id).equals(String.valueOf(((Post_list) o).post_id));
    }

    @Override
    public int hashCode() {
        return String.valueOf(post_id).hashCode();
    }
}
