// Stand-in for the IM SDK's io.rong.imkit.picture.entity.LocalMedia (not served by any registry): a picked picture.
package io.rong.imkit.picture.entity;

public class LocalMedia {
    private final String path;

    public LocalMedia(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
