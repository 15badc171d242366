// Stand-in for android-pdf-viewer (com.github.barteksc.pdfviewer, 2.x API), which no registry here serves.
package com.github.barteksc.pdfviewer.scroll;

import com.github.barteksc.pdfviewer.PDFView;

public interface ScrollHandle {
    void setupLayout(PDFView pdfView);

    void setPageNum(int pageNum);

    void destroyLayout();
}
