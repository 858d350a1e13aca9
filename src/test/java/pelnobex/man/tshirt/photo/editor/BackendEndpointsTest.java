/*
 * Checks the backend's rules through the app's own RequestInterface. Each test starts a backend
 * server, builds the service with Basic auth and stops the server afterwards. Small helpers wrap
 * the repeated calls for coins, login, feed paging and frame pages. Every request passes the
 * MyConstant endpoint name first, as the app does.
 */
package pelnobex.man.tshirt.photo.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import pelnobex.man.tshirt.photo.editor.interfaces.RequestInterface;
import pelnobex.man.tshirt.photo.editor.model.FramePojo;
import pelnobex.man.tshirt.photo.editor.model.Frame_list;
import pelnobex.man.tshirt.photo.editor.model.Post_list;
import pelnobex.man.tshirt.photo.editor.utils.MyConstant;
import pelnobex.man.tshirt.photo.editor.utils.ServiceGenerator;

/** The backend's rules as the app's own RequestInterface reaches them. */
@RunWith(RobolectricTestRunner.class)
public class BackendEndpointsTest {
    private BackendServer server;
    private RequestInterface api;

    @Before
    public void setUp() {
        // Started before the service is built; the service reaches it through
        // ServiceGenerator.API_BASE_URL.
        server = TestBackend.start();
        api = ServiceGenerator.createService(RequestInterface.class, "basic", "1234");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void coinsAddUpAndUpdateCoinSetsThem() throws IOException {
        // userCoins adds its amount to the stored total: 5 gives "5", then adding 3 gives "8".
        assertEquals("5", coins(5));
        assertEquals("8", coins(3));
        // updateCoin overwrites the total instead of adding to it, so the next coins(0) reads back
        // 42 unchanged.
        assertEquals("42", api.updateCoin(MyConstant.updateCoin, 42, "device-1", "key").execute().body().getCoin());
        assertEquals("42", coins(0));
    }

    @Test
    public void likeCountsOncePerUserAndUnlikeTakesItBack() throws IOException {
        String user = login("fb-1");
        // The test assumes the first post stays first after it is liked, so the same post is
        // re-read each time.
        Post_list top = feed(user)[0];
        int likes = Integer.parseInt(top.getLike_count());

        api.feedsLike(MyConstant.feed_like, top.getPost_id(), user, "key").execute();
        // The second like from the same user must not count, so the total rises by one only.
        api.feedsLike(MyConstant.feed_like, top.getPost_id(), user, "key").execute();
        Post_list liked = feed(user)[0];
        assertEquals(String.valueOf(likes + 1), liked.getLike_count());
        // is_fav reports whether the asking user likes the post, as "1" or "0".
        assertEquals("1", liked.getIs_fav());

        api.feedsUnLike(MyConstant.feed_unlike, top.getPost_id(), user).execute();
        Post_list unliked = feed(user)[0];
        assertEquals(String.valueOf(likes), unliked.getLike_count());
        assertEquals("0", unliked.getIs_fav());
    }

    @Test
    public void postedPictureTopsTheNextFeedWithItsSize() throws IOException {
        String user = login("fb-2");
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // A 30x20 JPEG is built in memory; the backend must read this size from the uploaded file
        // itself.
        ImageIO.write(new BufferedImage(30, 20, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
        MultipartBody.Part file = MultipartBody.Part.createFormData("file", "shirt.jpg",
                RequestBody.create(MediaType.parse("image/jpeg"), jpeg.toByteArray()));

        // The multipart parts carry user id, title, key, platform and time zone as text, with the
        // image as the file part named "file".
        assertEquals("1", api.postFeed(MyConstant.post_feed, text(user), text("My shirt"), text("key"),
                text("android"), text("UTC"), file).execute().body().getStatus());
        // The newest post comes first, so the upload just made is at index 0.
        Post_list top = feed(user)[0];
        assertEquals("My shirt", top.getTitle());
        assertEquals(user, top.getUser_id());
        assertEquals("30", top.getImg_width());
        assertEquals("20", top.getImg_height());
    }

    @Test
    public void unknownSearchKeyGivesTheNoFrameMessage() throws IOException {
        FramePojo none = api.searchFrames(MyConstant.search_frames, "9", "", "no-such-sticker").execute().body();
        assertEquals("0", none.getStatus());
        assertEquals("There are no frame available.", none.getMessage());
        // A search with no match returns an empty array, not null, with status "0".
        assertEquals(0, none.getFrame_list().length);
    }

    @Test
    public void framesListPagesByOffset() throws IOException {
        // Offsets count items, so the second page starts where the first one's length ends.
        Frame_list[] first = frames("0").getFrame_list();
        FramePojo second = frames(String.valueOf(first.length));
        assertEquals("1", second.getStatus());
        // ord numbers run on across pages from 1; if the first page holds 6 items, the second
        // starts at ord 7.
        assertEquals(String.valueOf(first.length + 1), second.getFrame_list()[0].getOrd());
        assertTrue(second.getFrame_list().length <= first.length);
        // An offset past the last frame returns status "0".
        assertEquals("0", frames(String.valueOf(first.length + second.getFrame_list().length)).getStatus());
    }

    private String coins(int add) throws IOException {
        // An amount of 0 reads the total without changing it.
        return api.userCoins(MyConstant.userCoin, "key", "user", "android", "token", add, "device-1", "UTC")
                .execute().body().getCoin();
    }

    private String login(String facebookId) throws IOException {
        return api.facebookLogin(MyConstant.facebook_login, text(facebookId), text("key"), text("a@b.c"), text("Ann"),
                text(""), text("token"), text("android"), text("device-1"), null).execute().body().getUser_id();
    }

    private Post_list[] feed(String user) throws IOException {
        // Offset "0" asks for the newest page, as seen by this user, so is_fav reflects their
        // likes.
        return api.feedList(MyConstant.feed_list, "key", "android", "0", user).execute().body().getPost_list();
    }

    private FramePojo frames(String offset) throws IOException {
        return api.framesList(MyConstant.frames_list, "11", "1", offset).execute().body();
    }

    private static RequestBody text(String value) {
        // Multipart fields must be RequestBody parts, so plain strings are wrapped as text/plain.
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }
}
