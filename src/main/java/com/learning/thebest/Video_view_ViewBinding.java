/*
 * Connects Video_view's view fields to its layout and routes clicks on the exit image to
 * onViewClicked. The constructor looks up each view by id in the source view, failing if one is
 * missing or has the wrong type. It keeps the exit view so that unbind can remove its listener.
 * unbind clears the three fields and the listener, and a second call throws IllegalStateException.
 */
package com.learning.thebest;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.exoplayer2.ui.PlayerView;

public class Video_view_ViewBinding implements Unbinder {
  private Video_view target;

  private View view7f08008a;

  /**
   * Uses the window's decor view as the source, so it must run after setContentView.
   */
  public Video_view_ViewBinding(Video_view target) {
    this(target, target.getWindow().getDecorView());
  }

  public Video_view_ViewBinding(final Video_view target, View source) {
    this.target = target;

    View view;
    target.videoFullScreenPlayer = Utils.findRequiredViewAsType(source, R.id.videoFullScreenPlayer, "field 'videoFullScreenPlayer'", PlayerView.class);
    target.spinnerVideoDetails = Utils.findRequiredViewAsType(source, R.id.spinnerVideoDetails, "field 'spinnerVideoDetails'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.imageViewExit, "field 'imageViewExit' and method 'onViewClicked'");
    target.imageViewExit = Utils.castView(view, R.id.imageViewExit, "field 'imageViewExit'", ImageView.class);
    view7f08008a = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a burst of taps calls onViewClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    Video_view target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoFullScreenPlayer = null;
    target.spinnerVideoDetails = null;
    target.imageViewExit = null;

    view7f08008a.setOnClickListener(null);
    view7f08008a = null;
  }
}
