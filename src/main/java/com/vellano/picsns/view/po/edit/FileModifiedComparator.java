/*
 * Orders files by last-modified time, newest first: a newer file sorts before an older one, and
 * equal times tie.
 */
package com.vellano.picsns.view.po.edit;

import java.io.File;
import java.util.Comparator;

final class FileModifiedComparator implements Comparator<File> {

    @Override
    public int compare(File lhs, File rhs) {
        return (lhs.lastModified() < rhs.lastModified()) ? 1 :
                ((lhs.lastModified() == rhs.lastModified()) ? 0 : -1);
    }
}
