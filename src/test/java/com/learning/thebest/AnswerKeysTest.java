/*
 * Walks from Home to the question pattern screen, expands the weekly mock group and picks one
 * paper's answer key. It then checks the URL handed to AnswerKey_View and that the first page
 * renders. The ExamTest and AppTest helpers sign in, launch each started screen and wait for
 * server replies.
 */
package com.learning.thebest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.annotation.Config;

/**
 * The tall h800dp screen lets the expandable list lay out its groups and the expanded children,
 * which the test reads by child index.
 */
@Config(qualifiers = "h800dp")
public class AnswerKeysTest extends ExamTest {
    @Test
    public void opensTheAnswerKeyOfAPaper() {
        TestQPatternActivity patterns = fromHome(R.id.btn_qp);
        ExpandableListView list = patterns.findViewById(R.id.expandableListView);
        waitUntil(() -> list.getExpandableListAdapter() != null && list.getChildCount() == 2);
        assertEquals("Daily Tests", ((TextView) list.getChildAt(0)).getText().toString());
        assertEquals("Weekly Mock Tests", ((TextView) list.getChildAt(1)).getText().toString());
        // Clicking group 1 expands "Weekly Mock Tests". The two groups plus the two new children
        // make four visible views, with the first child at index 2.
        list.performItemClick(list.getChildAt(1), 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, list.getChildCount());
        View maths = list.getChildAt(2);
        assertEquals("Maths Morning Mock", ((TextView) maths.findViewById(R.id.raw_itemqp)).getText().toString());
        list.performItemClick(maths, 2, 0);
        String url = shadowOf(patterns).peekNextStartedActivity().getStringExtra("pdf_url");
        // Only the start and end of the URL are fixed; the query parameters between userid and
        // qpid are not checked.
        assertTrue(url, url.startsWith("http://127.0.0.1:" + server.port() + "/admin/Test_pdf/pdf_answerkey?userid=1&"));
        assertTrue(url, url.endsWith("&qpid=103"));

        // Launching the started intent runs AnswerKey_View's download against the test server, so
        // the page list fills only after the wait below.
        AnswerKey_View key = next(patterns);
        LinearLayout pages = key.findViewById(R.id.ll_pages);
        waitUntil(() -> pages.getChildCount() > 0);
        Bitmap page = ((BitmapDrawable) ((ImageView) pages.getChildAt(0)).getDrawable()).getBitmap();
        // More than 600 pixels each way shows the page was rendered at scale, as 1.5 times a page
        // of that size in points gives.
        assertTrue("the page is rendered at its size", page.getWidth() > 600 && page.getHeight() > 600);
    }
}
