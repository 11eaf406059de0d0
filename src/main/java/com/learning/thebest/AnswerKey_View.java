/*
 * Downloads a PDF named by the launching intent and shows each of its pages as a stacked image.
 * onCreate binds the views and initialises PDFBox, then starts one worker thread that calls
 * download and then render, in that order. Only when both succeed does it post to the UI thread to
 * add one ImageView per page bitmap and hide the progress bar. An exception from either step
 * instead hides the bar and shows a toast, leaving ll_pages empty.
 */
package com.learning.thebest;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.rendering.PDFRenderer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Shows the PDF at the "pdf_url" extra: it is downloaded to the cache dir off the main thread and
 * each page is rendered into its own ImageView in ll_pages. Pdf_Custom_Viewer reuses this.
 */
public class AnswerKey_View extends AppCompatActivity {
    /**
     * Receives one ImageView per rendered page, in page order.
     */
    LinearLayout ll_pages;
    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_view);
        ll_pages = findViewById(R.id.ll_pages);
        progressBar = findViewById(R.id.progressBar);
        // PDFBox must have its resources loaded before PDDocument.load runs in render, so this
        // runs on the main thread before the worker starts.
        PDFBoxResourceLoader.init(getApplicationContext());

        final String pdf_url = getIntent().getStringExtra("pdf_url");
        // The cache file name is fixed, so each open overwrites the PDF that was downloaded last.
        final File file = new File(getCacheDir(), "view.pdf");
        // The network and rendering work stay off the main thread, and views are touched only
        // inside the runOnUiThread blocks.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    download(pdf_url, file);
                    final List<Bitmap> pages = render(file);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            for (Bitmap page : pages) {
                                ImageView imageView = new ImageView(AnswerKey_View.this);
                                imageView.setAdjustViewBounds(true);
                                imageView.setImageBitmap(page);
                                // A MATCH_PARENT width with adjustViewBounds makes each page fill
                                // the screen width and take the height its aspect ratio gives.
                                ll_pages.addView(imageView, new LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                            }
                            progressBar.setVisibility(View.GONE);
                        }
                    });
                } catch (Exception e) {
                    // The same handler covers a failed download, a non-success HTTP reply and a
                    // PDF that cannot be parsed.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setVisibility(View.GONE);
                            Toast.makeText(AnswerKey_View.this, "Could not open the file. Please try again", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Runs the call synchronously, so it must not be called on the main thread. A non-2xx reply or
     * a missing body throws, for example "HTTP 404", and the error reaches onCreate's catch. The
     * whole body is read into memory before it is written to the file.
     */
    private void download(String url, File file) throws IOException {
        Request request = new Request.Builder().url(url).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException("HTTP " + response.code());
            }
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(response.body().bytes());
            }
        }
    }

    /**
     * Renders every page at scale 1.5, where 1.0 is 72 dpi. For example, a 612x792-point page
     * becomes a 918x1188 bitmap. A document with zero pages returns an empty list, so the UI only
     * hides the progress bar.
     */
    private List<Bitmap> render(File file) throws IOException {
        List<Bitmap> pages = new ArrayList<>();
        // try-with-resources closes the document once the loop has rendered every page.
        try (PDDocument document = PDDocument.load(file)) {
            PDFRenderer renderer = new PDFRenderer(document);
            for (int i = 0; i < document.getNumberOfPages(); i++) {
                pages.add(renderer.renderImage(i, 1.5f));
            }
        }
        return pages;
    }
}
