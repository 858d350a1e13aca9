/*
 * Holds one frame record as six Strings, set together by the constructor and changeable one at a
 * time through the setters.
 */
package pelnobex.man.tshirt.photo.editor.model;

public class Frame_list {

    private String frame_id;
    private String group_id;
    /**
     * ord is text, so sorting on it compares characters: "10" sorts before "9" unless the values
     * are parsed first.
     */
    private String ord;
    private String app_id;
    private String frame_img_name;
    private String frame_img;

    /**
     * Only this constructor is declared, so Java supplies no no-argument one, and code creating a
     * Frame_list must pass all six values in this order: frame_id, group_id, ord, app_id,
     * frame_img_name, frame_img. All six are Strings, so swapped arguments still compile.
     */
    public Frame_list(String frame_id, String group_id, String ord, String app_id, String frame_img_name, String frame_img) {
        this.frame_id = frame_id;
        this.group_id = group_id;
        this.ord = ord;
        this.app_id = app_id;
        this.frame_img_name = frame_img_name;
        this.frame_img = frame_img;
    }

    public String getFrame_id() {
        return frame_id;
    }

    public void setFrame_id(String frame_id) {
        this.frame_id = frame_id;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getOrd() {
        return ord;
    }

    public void setOrd(String ord) {
        this.ord = ord;
    }

    public String getApp_id() {
        return app_id;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public String getFrame_img_name() {
        return frame_img_name;
    }

    public void setFrame_img_name(String frame_img_name) {
        this.frame_img_name = frame_img_name;
    }

    public String getFrame_img() {
        return frame_img;
    }

    public void setFrame_img(String frame_img) {
        this.frame_img = frame_img;
    }
}
