package com.valrovo.boomerate;

import java.io.File;
import java.util.Comparator;

/**
 * Orders the gallery's videos by modification date, newest first
 *
 */
class VideoDateComparator implements Comparator<File> {
    final GalleryActivity gallery;
    VideoDateComparator(GalleryActivity gallery) {
        this.gallery = gallery;
    }
    @Override
    public int compare(File first, File second) {
        return Long.compare(second.lastModified(), first.lastModified());
    }
}
