/*
 * Images in three lists, role, decorate and background; each item has an id, image, static image
 * and type.
 */
package com.selrenix.acekid.entity;

import java.util.List;

public class ImageListDataEntity {
    public List<ImageEntity> role;
    public List<ImageEntity> decorate;
    public List<ImageEntity> background;

    public static class ImageEntity {
        public int id;
        public String image;
        public String image_static;
        public int type;
    }
}
