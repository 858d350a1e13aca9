package pelnobex.man.tshirt.photo.editor.model;

/**
 * Answer of searchFrames and framesList: status, message and the frames found.
 */
public class FramePojo {

    private String status;
    private String message;
    private Frame_list[] frame_list;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public Frame_list[] getFrame_list() {
        return frame_list;
    }
}
