// Stand-in for android-pdf-viewer (com.github.barteksc.pdfviewer, 2.x API), which no registry here serves.
package com.github.barteksc.pdfviewer.listener;

public interface OnErrorListener {
    void onError(Throwable t);
}
