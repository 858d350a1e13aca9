/*
 * Shows a server-side feed of posts through Retrofit and DataAdapter, and pages it in as the list
 * reaches its end. Login runs through the Facebook SDK: the button starts LoginManager, and the
 * result comes back through onActivityResult into callbackManager. A Graph "me" request follows,
 * then facebookLogin registers the user with the backend and stores the user id and login flag in
 * UserSharePreferences. Posting picks a gallery image, asks for a title in a dialog and uploads
 * the image bytes as multipart. A successful login or post reloads the feed from offset "0", which
 * also resets the paging marker askedAt shared with the scroll listener.
 */
package pelnobex.man.tshirt.photo.editor.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import org.json.JSONObject;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.TimeZone;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okio.Okio;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import pelnobex.man.tshirt.photo.editor.R;
import pelnobex.man.tshirt.photo.editor.adapter.DataAdapter;
import pelnobex.man.tshirt.photo.editor.interfaces.RequestInterface;
import pelnobex.man.tshirt.photo.editor.model.FbPojo;
import pelnobex.man.tshirt.photo.editor.model.FeedPojo;
import pelnobex.man.tshirt.photo.editor.model.ImagePojo;
import pelnobex.man.tshirt.photo.editor.model.Post_list;
import pelnobex.man.tshirt.photo.editor.utils.MyConstant;
import pelnobex.man.tshirt.photo.editor.utils.ServiceGenerator;
import pelnobex.man.tshirt.photo.editor.utils.UserSharePreferences;

/**
 * Feed of posts, paged as the list scrolls to its end; log in, then like posts and post a picture.
 */
public class FeedsActivity extends AppCompatActivity {

    /**
     * Static, so it points at the view of the most recently created instance; it shows the stored
     * coin count.
     */
    public static TextView feedCoins;
    /**
     * Request code for the gallery pick, matched in onActivityResult.
     */
    private static final int PICK_IMAGE = 1;
    RecyclerView recyclerView;
    DataAdapter dataAdapter;
    Button btnLogin, btnPost;
    // The item count at which the next page was last asked for, so each end asks once.
    int askedAt = -1;
    CallbackManager callbackManager;
    UserSharePreferences usp = new UserSharePreferences();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feeds);
        feedCoins = findViewById(R.id.feedCoins);
        feedCoins.setText(String.valueOf(usp.getUserCoins(this)));
        btnLogin = findViewById(R.id.btnLogin);
        btnPost = findViewById(R.id.btnPost);
        showLoginState();

        recyclerView = findViewById(R.id.rvFeeds);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                int count = layoutManager.getItemCount();
                // onScrolled fires many times while the last row is visible. count != askedAt lets
                // each end ask only once. With 10 items and row 9 visible, page "10" is requested,
                // and further scrolling does nothing until the count changes. If a page adds
                // nothing, the count stays at askedAt and that end is not asked again.
                if (count > 0 && count != askedAt && layoutManager.findLastVisibleItemPosition() == count - 1) {
                    askedAt = count;
                    // The offset is the number of items already shown.
                    loadFeed(String.valueOf(count));
                }
            }
        });
        // The adapter is created only when this first page arrives.
        loadFeed("0");

        // The login result reaches the callback below only if onActivityResult forwards it to this
        // manager.
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // Asks the Graph API for the logged-in user's own profile.
                GraphRequest.newMeRequest(loginResult.getAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject object, GraphResponse response) {
                        // optString gives an empty string for a field that is absent, for example
                        // email when that permission was not granted.
                        facebookLogin(object.optString("id"), object.optString("name"), object.optString("email"));
                    }
                }).executeAsync();
            }

            @Override
            public void onCancel() {
                toast("Login cancelled");
            }

            @Override
            public void onError(FacebookException error) {
                toast("Login failed");
            }
        });
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LoginManager.getInstance().logInWithReadPermissions(FeedsActivity.this, Arrays.asList("public_profile", "email"));
            }
        });
        btnPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The chosen image comes back to onActivityResult under PICK_IMAGE.
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PICK_IMAGE);
            }
        });
    }

    // Dismisses MainActivity's progress dialog, and DataAdapter's share one on return from the chooser.
    @Override
    protected void onResume() {
        super.onResume();
        MyConstant.pdDismiss();
    }

    private void showLoginState() {
        // Exactly one of the two buttons is visible: Login while logged out, Post while logged in.
        boolean in = usp.getIsLogin(this);
        btnLogin.setVisibility(in ? View.GONE : View.VISIBLE);
        btnPost.setVisibility(in ? View.VISIBLE : View.GONE);
    }

    private void toast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    private RequestInterface service() {
        // A new service is built for every call.
        return ServiceGenerator.createService(RequestInterface.class, "basic", "1234");
    }

    // Retrofit leaves out a null part (ANDROID_ID where the device gives none).
    private static RequestBody text(String value) {
        return value == null ? null : RequestBody.create(MediaType.parse("text/plain"), value);
    }

    // Offset "0" starts the feed afresh; any other offset adds that page.
    private void loadFeed(final String offset) {
        // Each page request carries the offset and the stored user id.
        service().feedList(MyConstant.feed_list, "YOUR_API_KEY", "android", offset, usp.getUserId(this))
                .enqueue(new Callback<FeedPojo>() {
                    @Override
                    public void onResponse(Call<FeedPojo> call, Response<FeedPojo> response) {
                        FeedPojo feed = response.body();
                        // A missing body, a status other than "1" or a null list leaves the screen
                        // unchanged, with no message.
                        if (feed == null || !"1".equals(feed.getStatus()) || feed.getPost_list() == null) {
                            return;
                        }
                        ArrayList<Post_list> posts = new ArrayList<>(Arrays.asList(feed.getPost_list()));
                        // Offset "0" replaces the adapter and resets askedAt, so paging starts
                        // over after a login or a post.
                        if (offset.equals("0")) {
                            askedAt = -1;
                            dataAdapter = new DataAdapter(FeedsActivity.this, posts);
                            recyclerView.setAdapter(dataAdapter);
                        } else {
                            // dataAdapter is set here, because non-zero offsets come only from the
                            // scroll listener, which needs count > 0, and only a first page ever
                            // sets an adapter.
                            dataAdapter.addMore(posts);
                        }
                    }

                    @Override
                    public void onFailure(Call<FeedPojo> call, Throwable t) {
                        toast("Check Network Connection");
                    }
                });
    }

    private void facebookLogin(String id, String name, String email) {
        // The text parts are passed in the order of the interface's parameters, and the file part
        // goes with zero bytes and an empty file name. text() drops any null value.
        service().facebookLogin(MyConstant.facebook_login, text(id), text("YOUR_API_KEY"), text(email), text(name),
                text(""), text(usp.getDeviceToken(this)), text("android"), text(MyConstant.ANDROID_ID),
                MultipartBody.Part.createFormData("file", "", RequestBody.create(MediaType.parse("image/*"), new byte[0])))
                .enqueue(new Callback<FbPojo>() {
                    @Override
                    public void onResponse(Call<FbPojo> call, Response<FbPojo> response) {
                        FbPojo fb = response.body();
                        // On status "1" the user id and login flag are stored before the buttons
                        // switch and the feed reloads.
                        if (fb != null && "1".equals(fb.getStatus())) {
                            usp.setUserId(FeedsActivity.this, fb.getUser_id());
                            usp.setIsLogin(FeedsActivity.this, true);
                            showLoginState();
                            loadFeed("0");
                        } else {
                            toast("Login failed");
                        }
                    }

                    @Override
                    public void onFailure(Call<FbPojo> call, Throwable t) {
                        toast("Check Network Connection");
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to the Facebook manager first; it reacts only to its own
        // request codes.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick that carries a URI opens the title dialog.
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            final Uri picture = data.getData();
            final View view = getLayoutInflater().inflate(R.layout.feed_title, null);
            new AlertDialog.Builder(this).setTitle("Title of your post").setView(view)
                    .setPositiveButton("Post", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The title is read when Post is pressed, and it may be empty.
                            postFeed(picture, ((EditText) view.findViewById(R.id.feedTitle)).getText().toString());
                        }
                    })
                    .setNegativeButton("Cancel", null).show();
        }
    }

    private void postFeed(Uri picture, String title) {
        byte[] bytes;
        // The whole picture is read into memory; try-with-resources closes the stream even when
        // reading fails.
        try (InputStream in = getContentResolver().openInputStream(picture)) {
            bytes = Okio.buffer(Okio.source(in)).readByteArray();
        } catch (Exception e) {
            toast("Could not read the picture");
            return;
        }
        // The device's time-zone ID is sent with the post.
        service().postFeed(MyConstant.post_feed, text(usp.getUserId(this)), text(title), text("YOUR_API_KEY"),
                text("android"), text(TimeZone.getDefault().getID()),
                MultipartBody.Part.createFormData("file", "feed.jpg", RequestBody.create(MediaType.parse("image/*"), bytes)))
                .enqueue(new Callback<ImagePojo>() {
                    @Override
                    public void onResponse(Call<ImagePojo> call, Response<ImagePojo> response) {
                        ImagePojo answer = response.body();
                        if (answer != null && "1".equals(answer.getStatus())) {
                            // Reloading from the start makes the new post appear.
                            loadFeed("0");
                        } else {
                            toast("Post failed");
                        }
                    }

                    @Override
                    public void onFailure(Call<ImagePojo> call, Throwable t) {
                        toast("Check Network Connection");
                    }
                });
    }
}
