package pelnobex.man.tshirt.photo.editor.model;

/**
 * Answer of youtubeVideoList: status, message and the tutorial videos.
 */
public class YoutubeModel {

    private String status;
    private String message;
    private Youtube_list[] youtube_list;

    public String getStatus() {
        return status;
    }

    public Youtube_list[] getYoutube_list() {
        return youtube_list;
    }
}
