// Stand-in for esafirm android-image-picker 2.x's picked image (com.esafirm.imagepicker.model.Image),
// which is not on Maven Central: the members the app reads (id, path).
package com.esafirm.imagepicker.model;

public class Image {
    private final long id;
    private final String path;

    public Image(long id, String path) {
        this.id = id;
        this.path = path;
    }

    public long getId() {
        return id;
    }

    public String getPath() {
        return path;
    }
}
