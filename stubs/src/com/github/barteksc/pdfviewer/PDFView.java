// Stand-in for android-pdf-viewer (com.github.barteksc.pdfviewer, 2.x API), which no registry here serves.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.scroll.ScrollHandle;

import java.io.File;

/**
 * Shows a PDF file's pages one under the other, rendered with the platform PdfRenderer, in a
 * vertical scroll; tells the listeners the page count and the page that scrolls into view.
 */
public class PDFView extends RelativeLayout {

    private final ScrollView scrollView;
    private final LinearLayout pages;
    private int pageCount;
    private int currentPage = -1;
    private OnPageChangeListener onPageChangeListener;
    private ScrollHandle scrollHandle;

    public PDFView(Context context) {
        this(context, null);
    }

    /**
     * The pages sit in a plain vertical ScrollView, so this view has no pinch or double-tap zoom,
     * unlike the library's.
     */
    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scrollView = new ScrollView(context) {
            @Override
            protected void onScrollChanged(int l, int t, int oldl, int oldt) {
                super.onScrollChanged(l, t, oldl, oldt);
                updateCurrentPage();
            }
        };
        pages = new LinearLayout(context);
        pages.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(pages, new ScrollView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    public int getPageCount() {
        return pageCount;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    private void updateCurrentPage() {
        int y = scrollView.getScrollY() + scrollView.getHeight() / 2;
        for (int i = 0; i < pages.getChildCount(); i++) {
            if (y < pages.getChildAt(i).getBottom() || i == pages.getChildCount() - 1) {
                setCurrentPage(i);
                return;
            }
        }
    }

    private void setCurrentPage(int page) {
        if (page == currentPage) return;
        currentPage = page;
        if (scrollHandle != null) scrollHandle.setPageNum(page + 1);
        if (onPageChangeListener != null) onPageChangeListener.onPageChanged(page, pageCount);
    }

    /**
     * Every page is rendered in full at load on the calling thread and kept as a bitmap; the
     * library decodes and renders pages on background threads as they come into view.
     */
    private void load(Configurator c) {
        pages.removeAllViews();
        if (scrollHandle != null) scrollHandle.destroyLayout();
        onPageChangeListener = c.onPageChangeListener;
        scrollHandle = c.scrollHandle;
        currentPage = -1;
        int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        try {
            ParcelFileDescriptor fd = ParcelFileDescriptor.open(c.file, ParcelFileDescriptor.MODE_READ_ONLY);
            PdfRenderer renderer = new PdfRenderer(fd);
            try {
                pageCount = renderer.getPageCount();
                for (int i = 0; i < pageCount; i++) {
                    PdfRenderer.Page page = renderer.openPage(i);
                    int height = Math.max(1, width * page.getHeight() / Math.max(1, page.getWidth()));
                    Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    bitmap.eraseColor(Color.WHITE);
                    page.render(bitmap, null, null, c.annotationRendering
                            ? PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY : PdfRenderer.Page.RENDER_MODE_FOR_PRINT);
                    page.close();
                    ImageView iv = new ImageView(getContext());
                    iv.setAdjustViewBounds(true);
                    iv.setImageBitmap(bitmap);
                    pages.addView(iv, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                }
            } finally {
                renderer.close();
                fd.close();
            }
        } catch (Throwable t) {
            pageCount = 0;
            if (c.onErrorListener != null) c.onErrorListener.onError(t);
            return;
        }
        if (scrollHandle != null) scrollHandle.setupLayout(this);
        if (c.onLoadCompleteListener != null) c.onLoadCompleteListener.loadComplete(pageCount);
        if (pageCount > 0) setCurrentPage(0);
    }

    /** Settings of one load, applied by load(). */
    public class Configurator {
        private final File file;
        private OnPageChangeListener onPageChangeListener;
        private OnLoadCompleteListener onLoadCompleteListener;
        private OnErrorListener onErrorListener;
        private ScrollHandle scrollHandle;
        private boolean annotationRendering;

        private Configurator(File file) {
            this.file = file;
        }

        public Configurator onPageChange(OnPageChangeListener l) {
            onPageChangeListener = l;
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener l) {
            onLoadCompleteListener = l;
            return this;
        }

        public Configurator onError(OnErrorListener l) {
            onErrorListener = l;
            return this;
        }

        public Configurator enableAnnotationRendering(boolean enable) {
            annotationRendering = enable;
            return this;
        }

        public Configurator scrollHandle(ScrollHandle handle) {
            scrollHandle = handle;
            return this;
        }

        public void load() {
            PDFView.this.load(this);
        }
    }
}
