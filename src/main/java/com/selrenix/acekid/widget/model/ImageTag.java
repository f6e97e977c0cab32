package com.selrenix.acekid.widget.model;

/**
 * Tag of an image list row: the image kind (0 body, 1 part, 2 background), its id and its url.
 */
public class ImageTag {
    /**
     * Only 0, 1 and 2 are listed kinds, though the field accepts any int.
     */
    public int type;
    public int id;
    public String url;

    public ImageTag(int type, int id, String url) {
        this.type = type;
        this.id = id;
        this.url = url;
    }
}
