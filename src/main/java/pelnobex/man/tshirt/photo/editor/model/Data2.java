package pelnobex.man.tshirt.photo.editor.model;

/**
 * One tool tile in the editor's tool strip (HorizontalAdapter): the drawable shown as its icon.
 */
public class Data2 {
    public int imageId;

    public Data2(int imageId) {
        this.imageId = imageId;
    }
}
