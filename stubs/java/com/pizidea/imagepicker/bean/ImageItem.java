// Stand-in for AndroidImagePicker's picked image (com.pizidea.imagepicker, not served by Maven Central).
package com.pizidea.imagepicker.bean;

public class ImageItem {
    public String path;

    public ImageItem(String path) {
        this.path = path;
    }
}
