/*
 * Study material runs through OnlineVideoPdfActivity, the screen online videos also use, and
 * tapping a PDF row first requests storage permissions. tapFirstPdf reaches that request, and each
 * test answers it. When granted, the PDF viewer opens on the served file and back reopens the
 * list. When denied, nothing is started and a dialog points to the settings.
 */
package com.learning.thebest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

public class StudyMaterialTest extends AppTest {
    /**
     * Both storage permissions, in the order replayed to onRequestPermissionsResult with one
     * result per entry.
     */
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /** Opens study material from Home, picks Physics and taps the first PDF: the permission prompt. */
    private OnlineVideoPdfActivity tapFirstPdf() {
        signedIn();
        HomeActivity home = (HomeActivity) launch();
        home.btn_studymaterial.performClick();
        OnlineVideoPdfActivity screen = next(home);
        waitUntil(() -> screen.sp_subjects.getCount() == 4);
        // Position 1 is the Physics topic, whose two study-material rows are checked below.
        screen.sp_subjects.setSelection(1);
        waitUntil(() -> screen.recy_videolist.getChildCount() > 0);
        assertEquals("Study material", screen.txtheadonline.getText().toString());
        assertEquals(2, screen.recy_videolist.getAdapter().getItemCount());
        assertEquals("Motion notes", ((TextView) screen.recy_videolist.getChildAt(0).findViewById(R.id.tv_aware_tilte)).getText().toString());

        tapRow(screen.recy_videolist, 0);
        // The request must use the activity's own code, since the result is replayed with that
        // same code.
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        assertEquals(OnlineVideoPdfActivity.PERMISSIONS_REQUEST_CODE, request.requestCode);
        // Robolectric records the permission request as a started activity; consuming it here
        // keeps it out of the way when next() looks for the viewer.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(screen).getNextStartedActivity().getAction());
        return screen;
    }

    @Test
    public void grantedPermissionShowsThePdfAndBackReopensTheList() {
        OnlineVideoPdfActivity screen = tapFirstPdf();
        // Grants them in the shadow application too, so any later permission check also reports
        // them granted.
        shadowOf(screen.getApplication()).grantPermissions(STORAGE);
        screen.onRequestPermissionsResult(OnlineVideoPdfActivity.PERMISSIONS_REQUEST_CODE, STORAGE,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        Pdf_Custom_Viewer viewer = next(screen);
        assertEquals("http://127.0.0.1:" + server.port() + "/files/motion-notes.pdf", viewer.getIntent().getStringExtra("pdf_url"));
        // Pages are rendered after the download; this one-page PDF yields exactly one page view.
        waitUntil(() -> viewer.ll_pages.getChildCount() > 0);
        assertEquals(1, viewer.ll_pages.getChildCount());
        Bitmap page = ((BitmapDrawable) ((ImageView) viewer.ll_pages.getChildAt(0)).getDrawable()).getBitmap();
        // More than 600 px each way shows the page was drawn at its full size rather than as a
        // small thumbnail.
        assertTrue("the page is rendered at its size", page.getWidth() > 600 && page.getHeight() > 600);

        // Back from the viewer starts the list again with "p" in str, rather than only finishing.
        viewer.onBackPressed();
        Intent list = shadowOf(viewer).getNextStartedActivity();
        assertEquals(OnlineVideoPdfActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("p", list.getStringExtra("str"));
    }

    @Test
    public void deniedPermissionOpensNothing() {
        OnlineVideoPdfActivity screen = tapFirstPdf();
        screen.onRequestPermissionsResult(OnlineVideoPdfActivity.PERMISSIONS_REQUEST_CODE, STORAGE,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        // A denial starts nothing; the activity shows a dialog that points to the app's permission
        // settings.
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals("You have denied some permissions. Allow all permissions at [Setting] > [Permissions]",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
    }
}
