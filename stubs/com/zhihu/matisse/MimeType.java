/*
 * Stand-in for Matisse's MimeType (com.zhihu.matisse), which no registry serves: the picture types
 * a picker may offer, each with its MIME type.
 */
package com.zhihu.matisse;

public enum MimeType {
    JPEG("image/jpeg"),
    PNG("image/png");

    public final String mimeTypeName;

    MimeType(String mimeTypeName) {
        this.mimeTypeName = mimeTypeName;
    }
}
