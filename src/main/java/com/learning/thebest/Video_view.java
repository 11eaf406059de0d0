/*
 * Plays one video full screen with ExoPlayer and, when the user presses back, reports how much of
 * it was watched before returning to the screen that opened it. onCreate reads the video id,
 * title, URL and the onbackk flag from the launching intent, binds the views and calls setUp,
 * which builds the player and then prepares the media source. Player state callbacks toggle a
 * loading spinner, and lifecycle callbacks pause, resume and release the same player instance.
 * onBackPressed turns position and duration into seconds and a percentage and sends them through
 * Retrofit to one of two endpoints chosen by onbackk. The response callback then opens
 * LiveVideoActivity or OnlineVideoPdfActivity.
 */
package com.learning.thebest;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultAllocator;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.learning.thebest.Models.CommonResponseModel;
import com.learning.thebest.Utils.APIClient;
import com.learning.thebest.Utils.APIInterface;
import com.learning.thebest.Utils.Constants;
import com.learning.thebest.Utils.PreferenceHelper;

import java.util.Locale;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Listens to its own player through Player.EventListener; of these callbacks only
 * onPlayerStateChanged does any work.
 */
public class Video_view extends AppCompatActivity implements Player.EventListener {
    /**
     * Filled once in onCreate from intent extras; videoid goes out with the progress report, and a
     * null videoUri leaves the player created but never prepared.
     */
    String videoid, aware_date, aware_title, awre_description, videoUri;
    /**
     * The string "0" routes back navigation and the progress report to the live-video flow; any
     * other value goes to OnlineVideoPdfActivity with extra str set to "v". Every use calls equals
     * on it, so the extra must be present.
     */
    String onbackk;
    /**
     * Assigned by ButterKnife.bind in onCreate, so these fields are null before that call.
     */
    @BindView(R.id.videoFullScreenPlayer)
    PlayerView videoFullScreenPlayer;
    @BindView(R.id.spinnerVideoDetails)
    ProgressBar spinnerVideoDetails;
    /**
     * Created by initializePlayer and set back to null by releasePlayer; the pause and resume
     * helpers check for null, so calling them after release does nothing.
     */
    SimpleExoPlayer player;
    Handler mHandler;
    Toolbar toolbar;
    Runnable mRunnable;
    ConstraintLayout fullview;
    @BindView(R.id.imageViewExit)
    ImageView imageViewExit;
    /**
     * Shown by setProgressDialog while the progress report is in flight, and dismissed in every
     * branch of the Retrofit callback.
     */
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the window contents out of screenshots and non-secure displays;
        // KEEP_SCREEN_ON stops the screen from sleeping during playback.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // requestWindowFeature has to run before setContentView, otherwise Android throws because
        // the content is already installed.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_video_view);
        // getExtras returns null when the intent carries no extras, so this activity must be
        // started with them.
        Bundle extras = getIntent().getExtras();
        videoid = extras.getString("videoid");
        aware_date = extras.getString("aware_date");
        aware_title = extras.getString("aware_title");
        awre_description = extras.getString("awre_description");
        videoUri = extras.getString("aware_vedio_url");
        onbackk = extras.getString("onbackk");
        // Binding must follow setContentView because the bound views are looked up in the decor
        // view.
        ButterKnife.bind(this);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        progressDialog = new ProgressDialog(this);
        toolbar = findViewById(R.id.toolbar);
        fullview = findViewById(R.id.fullview);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(aware_title);
        // The action bar starts hidden and appears only through the touch listener below.
        getSupportActionBar().hide();
        setUp();

        // Show the toolbar on touch and hide it again after three seconds
        videoFullScreenPlayer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                toolbar.setVisibility(View.VISIBLE);
                Objects.requireNonNull(getSupportActionBar()).show();
                // Each touch starts its own sleeping thread, so several quick touches schedule
                // several hides; the hide is posted with runOnUiThread because views may only be
                // changed on the main thread.
                new Thread() {
                    @Override
                    public void run() {
                        try {
                            sleep(3000);
                        } catch (InterruptedException ignored) {
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                toolbar.setVisibility(View.INVISIBLE);
                                getSupportActionBar().hide();
                            }
                        });
                    }
                }.start();
                // Returning false leaves the event unconsumed, so PlayerView still receives it for
                // its own handling.
                return false;
            }
        });
    }

    /**
     * The player is always built first so that buildMediaSource can call prepare on a non-null
     * instance.
     */
    private void setUp() {
        initializePlayer();

        if (videoUri == null) {
            return;
        }
        buildMediaSource(Uri.parse(videoUri));
    }

    @OnClick(R.id.imageViewExit)
    public void onViewClicked() {
        finish();
    }

    /**
     * All values are milliseconds and go to DefaultLoadControl by position. MAX_BUFFER_DURATION
     * must not be below MIN_BUFFER_DURATION, and neither playback buffer may exceed it.
     */
    public static class VideoPlayerConfig {
        //Minimum Video you want to buffer while Playing
        static final int MIN_BUFFER_DURATION = 3000;
        //Max Video you want to buffer during PlayBack
        static final int MAX_BUFFER_DURATION = 5000;
        //Min Video you want to buffer before start Playing it
        static final int MIN_PLAYBACK_START_BUFFER = 1500;
        //Min video You want to buffer when user resumes video
        static final int MIN_PLAYBACK_RESUME_BUFFER = 3000;

    }

    /**
     * Builds the player only once; a call while player is set does nothing. With
     * VideoPlayerConfig, playback starts after 1.5 s is buffered, restarts after a rebuffer once 3
     * s is buffered, and the player keeps between 3 s and 5 s loaded ahead. The -1 target size
     * lets the load control derive its byte limit from the selected tracks, and true makes the
     * time thresholds take priority over that limit.
     */
    private void initializePlayer() {
        if (player == null) {

            // Load control with the buffer durations from VideoPlayerConfig
            DefaultLoadControl defaultLoadControl = new DefaultLoadControl(
                    new DefaultAllocator(true, 16),
                    VideoPlayerConfig.MIN_BUFFER_DURATION,
                    VideoPlayerConfig.MAX_BUFFER_DURATION,
                    VideoPlayerConfig.MIN_PLAYBACK_START_BUFFER,
                    VideoPlayerConfig.MIN_PLAYBACK_RESUME_BUFFER,
                    -1, true);
            // Create a default TrackSelector

            // a factory to create an AdaptiveVideoTrackSelection
            DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
            AdaptiveTrackSelection.Factory videoTrackSelectionFactory =
                    new AdaptiveTrackSelection.Factory(bandwidthMeter);
            //Initialize trackSelector
            DefaultTrackSelector trackSelector =
                    new DefaultTrackSelector(videoTrackSelectionFactory);
            //Now create player instance
            player = ExoPlayerFactory.newSimpleInstance(new DefaultRenderersFactory(this),
                    trackSelector, defaultLoadControl);
            // Attaching the player gives the view its video surface and built-in controller.
            videoFullScreenPlayer.setPlayer(player);
        }

    }

    /**
     * Prepares the player for a single progressive file, using a data source factory whose user
     * agent is built from the app name. Because playWhenReady is set right after prepare, playback
     * begins as soon as the start buffer is filled.
     */
    private void buildMediaSource(Uri mUri) {
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        DefaultDataSourceFactory dataSourceFactory =
                new DefaultDataSourceFactory(this, Util.getUserAgent(this,
                        getString(R.string.app_name)), bandwidthMeter);
        // This is the MediaSource representing the media to be played.
        ExtractorMediaSource videoSource = new ExtractorMediaSource.Factory(dataSourceFactory).
                createMediaSource(mUri);
        player.prepare(videoSource);
        player.setPlayWhenReady(true);
        // buildMediaSource runs only once, from setUp, so the listener is added only once.
        player.addListener(this);
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {

    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }

    /**
     * Shows the spinner while buffering and hides it once ready; IDLE and ENDED fall through the
     * switch and leave it as it was.
     */
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        switch (playbackState) {
            case Player.STATE_BUFFERING:
                spinnerVideoDetails.setVisibility(View.VISIBLE);
                break;
            case Player.STATE_READY:
                spinnerVideoDetails.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {

    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {

    }

    @Override
    public void onPositionDiscontinuity(int reason) {

    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

    }

    @Override
    public void onSeekProcessed() {

    }

    /**
     * Nulling the field lets initializePlayer build a fresh player, and it makes a second release
     * do nothing.
     */
    private void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    private void pausePlayer() {
        if (player != null) {
            player.setPlayWhenReady(false);
        }
    }

    private void resumePlayer() {
        if (player != null) {
            player.setPlayWhenReady(true);
        }
    }

    /**
     * Pausing only clears playWhenReady, so the position and buffer are kept for resumePlayer.
     */
    @Override
    protected void onPause() {
        super.onPause();
        pausePlayer();
        if (mRunnable != null) {
            mHandler.removeCallbacks(mRunnable);
        }

    }

    /**
     * onRestart runs only when the activity comes back after being stopped, so playback resumes
     * after the user returns, for example from another app.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        resumePlayer();
    }

    /**
     * Releasing here frees the decoders and buffers held by the player.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        releasePlayer();
    }

    /**
     * Computes watched progress and reports it before leaving, except when the duration is zero or
     * C.TIME_UNSET; in that case it navigates back at once. For a 120000 ms video stopped at 45000
     * ms, progress is 45000 * 100 / 120000 = 37 after integer division, and the report sends "45
     * seconds", "120 seconds" and "37". Without a network connection it only shows a toast and the
     * activity stays open.
     */
    @Override
    public void onBackPressed() {

        int progress;
        int duration;
        // The unknown-duration check reads getDuration again and compares the long value, since
        // C.TIME_UNSET is a long constant.
        duration = (int) player.getDuration();
        // A zero or unknown duration leaves at once and reports nothing.
        if (duration == 0 || player.getDuration() == C.TIME_UNSET) {
            if (onbackk.equals("0")) {
                Intent a = new Intent(this, LiveVideoActivity.class);
                startActivity(a);
                finish();
            } else {
                Intent a = new Intent(this, OnlineVideoPdfActivity.class);
                a.putExtra("str", "v");
                startActivity(a);
                finish();
            }
        } else {

            // The position is multiplied by 100 before dividing so that integer division keeps
            // whole percents; dividing first would give 0 for any point before the end.
            progress = (int) player.getCurrentPosition();
            progress = progress * 100 / duration;


            int duration_video;
            int current;

            // Whole seconds, truncated, so 1999 ms becomes 1.
            duration_video = (int) (player.getDuration() / 1000);
            current = (int) (player.getCurrentPosition() / 1000);

            // %02d pads to at least two digits, so 5 seconds is sent as "05 seconds" and 125
            // seconds as "125 seconds".
            String conv_duration = String.format(Locale.getDefault(), "%02d seconds", duration_video);
            String conv_current = String.format(Locale.getDefault(), "%02d seconds", current);
            String percentage = progress + "";
            if (Constants.isNetworkConnected(this))
                updatevideoviewstatus(conv_current, conv_duration, percentage);
            else
                Toast.makeText(getApplicationContext(), "Please check your network connectivity", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Sends the seen time, total time and percentage for videoid with the stored user id. It uses
     * the live endpoint when onbackk is "0" and the general one otherwise. The dialog stays up and
     * cannot be cancelled until Retrofit calls back on the main thread.
     */
    private void updatevideoviewstatus(String seen, String total, String percentage) {
        setProgressDialog();
        String userId = new PreferenceHelper(this).getString("user_id");
        String password = "YOUR_API_PASSWORD";
        APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);
        Call<CommonResponseModel> call = null;
        if (onbackk.equals("0")) {
            call = apiInterface.updatelivevideoviewstatus(password, userId, videoid, total, seen, percentage);
        } else {
            call = apiInterface.updatevideoviewstatus(password, userId, videoid, total, seen, percentage);
        }
        // Every parsed response, successful or not, leads back to the calling screen; only
        // onFailure keeps the user here.
        call.enqueue(new Callback<CommonResponseModel>() {
            @Override
            public void onResponse(Call<CommonResponseModel> call, Response<CommonResponseModel> response) {
                // body is null when the server answers with a non-2xx code; that case is reported
                // as no response.
                CommonResponseModel getresponse = response.body();
                if (getresponse != null) {
                    // status is compared as the string "true"; any other value shows the server
                    // message before navigating away.
                    if (getresponse.status.equals("true")) {
                        progressDialog.dismiss();
                        if (onbackk.equals("0")) {
                            Intent a = new Intent(Video_view.this, LiveVideoActivity.class);
                            startActivity(a);
                            finish();
                        } else {
                            Intent a = new Intent(Video_view.this, OnlineVideoPdfActivity.class);
                            a.putExtra("str", "v");
                            startActivity(a);
                            finish();
                        }
                    } else {
                        progressDialog.dismiss();
                        Toast.makeText(Video_view.this, "" + getresponse.getMessage(), Toast.LENGTH_SHORT).show();
                        if (onbackk.equals("0")) {
                            Intent a = new Intent(Video_view.this, LiveVideoActivity.class);
                            startActivity(a);
                            finish();
                        } else {
                            Intent a = new Intent(Video_view.this, OnlineVideoPdfActivity.class);
                            a.putExtra("str", "v");
                            startActivity(a);
                            finish();
                        }
                    }

                } else {
                    progressDialog.dismiss();
                    Toast.makeText(Video_view.this, "No response found. Please check network connection\nData not saved", Toast.LENGTH_SHORT).show();
                    if (onbackk.equals("0")) {
                        Intent a = new Intent(Video_view.this, LiveVideoActivity.class);
                        startActivity(a);
                        finish();
                    } else {
                        Intent a = new Intent(Video_view.this, OnlineVideoPdfActivity.class);
                        a.putExtra("str", "v");
                        startActivity(a);
                        finish();
                    }

                }
            }

            // Network or parsing errors dismiss the dialog and show a toast without navigating, so
            // a further back press sends the report again.
            @Override
            public void onFailure(Call<CommonResponseModel> call, Throwable t) {
                call.cancel();
                progressDialog.dismiss();
                Toast.makeText(Video_view.this, "Something Went wrong", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Configures and shows the shared dialog; setCancelable(false) stops the back key from
     * dismissing it while the report runs.
     */
    private void setProgressDialog() {
        progressDialog.setMessage("please wait.. exiting screen");
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
    }
}
