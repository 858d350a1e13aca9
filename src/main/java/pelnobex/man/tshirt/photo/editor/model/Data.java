package pelnobex.man.tshirt.photo.editor.model;

/**
 * One effect tile in the editor's effects strip: the drawable shown as its thumbnail.
 */
public class Data {
    private int imageId;

    public Data(int imageId) {
        this.imageId = imageId;
    }

    public int getImageId() {
        return imageId;
    }
}
