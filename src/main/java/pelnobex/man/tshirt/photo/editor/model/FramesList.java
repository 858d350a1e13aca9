package pelnobex.man.tshirt.photo.editor.model;

/**
 * One frame or sticker image URL shown in a strip or grid.
 */
public class FramesList {

    private String frame_image;

    public FramesList(String frame_image) {
        this.frame_image = frame_image;
    }

    public String getFrame_image() {
        return frame_image;
    }
}
