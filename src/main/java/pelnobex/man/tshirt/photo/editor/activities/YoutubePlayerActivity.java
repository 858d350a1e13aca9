/*
 * Plays a YouTube video in a full-screen YouTubeBaseActivity and lists further videos fetched from
 * a web service below it. The player view is initialised in onCreate. On success, the video whose
 * code came in the "videoCode" intent extra is loaded, and onClickCalled later swaps in another
 * code once the player exists. Recoverable start-up errors show a dialog whose result triggers a
 * second initialisation. loadVideos runs alongside, asynchronously, and fills the RecyclerView
 * when the service answers.
 */
package pelnobex.man.tshirt.photo.editor.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import pelnobex.man.tshirt.photo.editor.R;
import pelnobex.man.tshirt.photo.editor.adapter.YoutubeVideosAdapter;
import pelnobex.man.tshirt.photo.editor.interfaces.RequestInterface;
import pelnobex.man.tshirt.photo.editor.model.YoutubeModel;
import pelnobex.man.tshirt.photo.editor.model.Youtube_list;
import pelnobex.man.tshirt.photo.editor.utils.MyConstant;
import pelnobex.man.tshirt.photo.editor.utils.ServiceGeneratorCoins;

public class YoutubePlayerActivity extends YouTubeBaseActivity implements YouTubePlayer.OnInitializedListener {
    /**
     * Request code tying the recovery dialog to onActivityResult.
     */
    private static final int RECOVERY_DIALOG_REQUEST = 1;
    private static final String GOOGLE_YOUTUBE_API_KEY = "YOUR_YOUTUBE_API_KEY";

    private YouTubePlayerView youTubeView;
    /**
     * Null until onInitializationSuccess runs.
     */
    private YouTubePlayer player;
    private RecyclerView rvYoutubeVideos;
    private LinearLayoutManager linearLayoutManager;
    private YoutubeVideosAdapter mYoutubeVideosAdapter;
    ArrayList<Youtube_list> youtube_listArrayList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, since window features cannot be requested after content
        // is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_youtube_player);

        youTubeView = findViewById(R.id.youtube_view);
        rvYoutubeVideos = findViewById(R.id.rvYoutubeVideos);
        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvYoutubeVideos.setLayoutManager(linearLayoutManager);
        youTubeView.initialize(GOOGLE_YOUTUBE_API_KEY, this);

        loadVideos();

    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult errorReason) {
        if (errorReason.isUserRecoverableError()) {
            // The dialog is started with RECOVERY_DIALOG_REQUEST, so its result comes back to
            // onActivityResult, which retries.
            errorReason.getErrorDialog(this, RECOVERY_DIALOG_REQUEST).show();
        } else {
            // error_player is used as a format string with the error's name filled in.
            String errorMessage = String.format(getString(R.string.error_player), errorReason.toString());
            Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean wasRestored) {
        player = youTubePlayer;

        // When the player restored its own state, reloading would restart playback, so the
        // intent's video is loaded only on a fresh start.
        if (!wasRestored) {
            player.loadVideo(getIntent().getStringExtra("videoCode"));
            player.setPlayerStyle(YouTubePlayer.PlayerStyle.DEFAULT);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Retries whatever the resultCode; looking the view up again yields the same player view
        // as youTubeView.
        if (requestCode == RECOVERY_DIALOG_REQUEST) {
            getYouTubePlayerProvider().initialize(GOOGLE_YOUTUBE_API_KEY, this);
        }
    }

    private YouTubePlayer.Provider getYouTubePlayerProvider() {
        return (YouTubePlayerView) findViewById(R.id.youtube_view);
    }


    public void onClickCalled(String videoCode){
        // Calls made before initialisation succeeds are dropped, not queued.
        if(player!=null){
            player.loadVideo(videoCode);
        }

    }

    /* Fetches the video list and shows it, keeping only the last path segment of each YouTube link */
    public void loadVideos() {
        RequestInterface requestInterface = ServiceGeneratorCoins.createService(RequestInterface.class, "basic", "1234");

        Call<YoutubeModel> call = requestInterface.youtubeVideoList(MyConstant.youtube_list,"YOUR_API_KEY");
        // enqueue returns at once; Retrofit on Android delivers both callbacks on the main thread,
        // so the RecyclerView may be touched inside them.
        call.enqueue(new Callback<YoutubeModel>() {
            @Override
            public void onResponse(Call<YoutubeModel> call, Response<YoutubeModel> response) {

                YoutubeModel s = response.body();
                try {
                    // The list is shown only when a body with status "1" came; an error answer or
                    // any other status leaves the list empty without a message.
                    if(s!=null && s.getStatus().equals("1")){
                        youtube_listArrayList=new ArrayList<>();
                        for(int i = 0 ; i < s.getYoutube_list().length ; i++){
                            Youtube_list mYoutube_list= new Youtube_list();
                            mYoutube_list.setApp_name(s.getYoutube_list()[i].getApp_name());
                            mYoutube_list.setApplication_id(s.getYoutube_list()[i].getApplication_id());
                            mYoutube_list.setAppstore_link(s.getYoutube_list()[i].getAppstore_link());
                            mYoutube_list.setCreate_date(s.getYoutube_list()[i].getCreate_date());
                            mYoutube_list.setPackage_name(s.getYoutube_list()[i].getPackage_name());
                            mYoutube_list.setPlaystore_link(s.getYoutube_list()[i].getPlaystore_link());
                            // An empty link leaves the entry's youtube_link unset.
                            if(!s.getYoutube_list()[i].getYoutube_link().equals("")){
                                String link = s.getYoutube_list()[i].getYoutube_link();
                                // new URI throws URISyntaxException on a malformed link, which
                                // ends the loop and skips setting the adapter, so no list appears.
                                URI uri = new URI(link);
                                String path = uri.getPath();
                                // For a path "/embed/XYZ" the split gives "", "embed", "XYZ", and
                                // the last piece "XYZ" is kept as the video code.
                                String [] pathSegments = path.split("/");
                                mYoutube_list.setYoutube_link(pathSegments[pathSegments.length-1]);
                            }
                            youtube_listArrayList.add(mYoutube_list);
                        }

                        mYoutubeVideosAdapter = new YoutubeVideosAdapter(YoutubePlayerActivity.this, youtube_listArrayList);
                        rvYoutubeVideos.setAdapter(mYoutubeVideosAdapter);
                    }


                } catch (URISyntaxException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<YoutubeModel> call, Throwable t) {
                // The try keeps a failure inside the logging call from escaping the callback;
                // t.getMessage() may be null.
                try {
                    Log.d("Error", t.getMessage());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
