/*
 * Shows each notification string as one page of a ViewPager, and tapping a page opens an alert
 * dialog with that page's text. instantiateItem inflates the page, adds it to the container and
 * returns the page view itself as the page's key. isViewFromObject matches pages to keys by
 * identity, and destroyItem removes the same view. The page count always equals the list size.
 */
package com.learning.thebest.Adapters;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.PagerAdapter;

import com.learning.thebest.R;

import java.util.List;

/**
 * This adapter used to show the notifications
 */

public class SliderAdapter extends PagerAdapter {
    private Context context;
    private List<String> notificationlist;

    public SliderAdapter(Context context, List<String> notificationlist) {
        this.context = context;
        this.notificationlist = notificationlist;
    }

    @Override
    public int getCount() {
        return notificationlist.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // The key returned by instantiateItem is the page view, so identity comparison is enough.
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent; the page is attached to the container by the addView below.
        View slider = inflater.inflate(R.layout.item_slider, null);
        TextView textView=slider.findViewById(R.id.textView);
        LinearLayout linearLayout=slider.findViewById(R.id.linearLayout);
        textView.setText(notificationlist.get(position));

        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the text from the page's TextView when the tap happens, so the dialog
                // shows exactly what that page displays.
                showNotification("Notification",textView.getText().toString());
            }
        });

        // PagerAdapter expects instantiateItem to attach the page to the container itself before
        // returning its key.
        container.addView(slider, 0);
        return slider;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the view returned by instantiateItem for this position, so it can be
        // removed directly.
        container.removeView((View) object);
    }

    private void showNotification(String title, String message) {
        // This appcompat AlertDialog needs a context with an AppCompat theme, in practice an
        // activity. Its only button just closes the dialog.
        new AlertDialog.Builder(context).setTitle(title).setMessage(message).setNegativeButton("ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        }).show();
    }

}
