/*
 * Shows a feed of posted images with a like button, a like count, an owner-only share button and a
 * banner ad slot on some rows. onBindViewHolder sizes each image to full screen width at its
 * stored aspect ratio, picks the heart icon from the post's favourite flag and the login state,
 * and loads the image through Glide. Taps in the holder update the row locally and then call
 * likeFeed or unLikeFeed, which send the change to the server asynchronously. Sharing writes the
 * shown bitmap to the media store through getImageUri, and addMore appends further posts to the
 * same list.
 */
package pelnobex.man.tshirt.photo.editor.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import pelnobex.man.tshirt.photo.editor.R;
import pelnobex.man.tshirt.photo.editor.interfaces.RequestInterface;
import pelnobex.man.tshirt.photo.editor.model.ImagePojo;
import pelnobex.man.tshirt.photo.editor.model.Post_list;
import pelnobex.man.tshirt.photo.editor.utils.MyConstant;
import pelnobex.man.tshirt.photo.editor.utils.ServiceGenerator;
import pelnobex.man.tshirt.photo.editor.utils.UserSharePreferences;

public class DataAdapter extends RecyclerView.Adapter<DataAdapter.ViewHolder> {

    private ArrayList<Post_list> postList;
    Activity activity;
    /**
     * Index just past the last row that showed an ad; rows at or below it keep their ad slot
     * visibility as it was when bound again.
     */
    int lastAdPosition =0;

    /**
     * Read for the logged-in flag and the current user's id, which decide the heart icon, the
     * share button and whether likes can be sent.
     */
    UserSharePreferences usp = new UserSharePreferences();
    private boolean isPause = false;
    private boolean isDestroyed = false;
    private boolean isResumed = false;

    public DataAdapter(Activity activity, ArrayList<Post_list> postList) {
        this.postList = postList;
        this.activity = activity;


    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.feed_items, parent, false);

        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int i) {

        // Raises the icon row at bind time; the Glide callbacks below later bring the feed image
        // to the front once loading ends.
        viewHolder.linlayIcon.bringToFront();
        viewHolder.linlayIcon.invalidate();
        // The share button is made visible only for posts whose user id matches the id stored for
        // the logged-in user.
        if (postList.get(i).getUser_id().equals(usp.getUserId(activity))){
            viewHolder.shareFeed.setVisibility(View.VISIBLE);
        }

        // The like button's tag stores the drawable id it shows, and the click handler reads that
        // tag to choose between liking and unliking. Logged-out users always get the empty heart;
        // logged-in users get the filled one when the post's is_fav value is "1".
        if (usp.getIsLogin(activity)){

            if (postList.get(i).getIs_fav().equals("1")){
                viewHolder.likeBtn.setBackground(activity.getResources().getDrawable(R.drawable.ic_heartfill));
                viewHolder.likeBtn.setTag(R.drawable.ic_heartfill);
            }else {
                viewHolder.likeBtn.setBackground(activity.getResources().getDrawable(R.drawable.ic_heart));
                viewHolder.likeBtn.setTag(R.drawable.ic_heart);
            }
        }else {
            viewHolder.likeBtn.setBackground(activity.getResources().getDrawable(R.drawable.ic_heart));
            viewHolder.likeBtn.setTag(R.drawable.ic_heart);
        }
        // show a banner ad on every third item
        if (i!=0){
            if (i>lastAdPosition){
                if ((i+1)%3==0){
                    lastAdPosition = i+1;

                    viewHolder.linLayAdView.setVisibility(View.VISIBLE);
                    MyConstant.showBannerAd(viewHolder.linLayAdView,activity);
                }else {
                    viewHolder.linLayAdView.setVisibility(View.GONE);
                }


            }
        }


        int width = activity.getResources().getDisplayMetrics().widthPixels;
        int height = activity.getResources().getDisplayMetrics().heightPixels;
        // Both dimensions come from the post as strings; Integer.parseInt throws
        // NumberFormatException if either is not a whole number.
        float wid = Integer.parseInt(postList.get(i).getImg_width());
        float heig  = Integer.parseInt(postList.get(i).getImg_height());

        // Example: an 800x600 image on a 1080-pixel-wide screen gives a ratio of 1.333 and a
        // height of 810.
        float ratio = wid/heig;

        ViewGroup.LayoutParams params = viewHolder.feedImage.getLayoutParams();

        params.width=width;
        params.height=(int)(width/ratio);  // keep the image's aspect ratio at full screen width

        // The like count is shown as the raw string from the post; the click handler later parses
        // this text back to an int.
        viewHolder.totalLikes.setText(postList.get(i).getLike_count());

        viewHolder.feedImage.setLayoutParams(params);
        // Both callbacks hide the spinner and bring the image in front of the row's other views,
        // then return false so Glide still sets the image or the error state itself.
        Glide.with(activity)
                .load(postList.get(i).getImg())
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        viewHolder.progressImg.setVisibility(View.GONE);
                        viewHolder.feedImage.bringToFront();
                        viewHolder.feedImage.invalidate();
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        viewHolder.progressImg.setVisibility(View.GONE);
                        viewHolder.feedImage.bringToFront();
                        viewHolder.feedImage.invalidate();
                        return false;
                    }
                })
                .into(viewHolder.feedImage);

    }

    @Override
    public int getItemCount() {
        return postList.size();
    }


    /**
     * Sends the unlike request with the post and user ids through enqueue, so it runs off the main
     * thread. A reply is only logged, and a network failure shows a toast. The row's icon and
     * count were already changed by the click handler before this call.
     */
    private void unLikeFeed(String postId, String userId) {

        RequestInterface requestInterface = ServiceGenerator.createService(RequestInterface.class, "basic", "YOUR_PASSWORD");
        Call<ImagePojo> call = requestInterface.feedsUnLike(MyConstant.feed_unlike,postId,userId);
        call.enqueue(new Callback<ImagePojo>() {
            @Override
            public void onResponse(Call<ImagePojo> call, Response<ImagePojo> response) {

                ImagePojo imagePojoObject = response.body();
                // A response without a parsed body, such as an HTTP error, stops here before the
                // status is read.
                if (imagePojoObject == null)
                    return;
                Log.d("response", imagePojoObject.toString());
                if (imagePojoObject.getStatus().equals("1")) {

                } else if (imagePojoObject.getStatus().equals("0")) {

                }
            }

            @Override
            public void onFailure(Call<ImagePojo> call, Throwable t) {
                Toast.makeText(activity, "Check Network Connection", Toast.LENGTH_SHORT).show();
            }
        });
    }




    /**
     * Same flow as unLikeFeed but for the like endpoint, which also takes an API key argument.
     */
    private void likeFeed(String postId, String userId) {

        RequestInterface requestInterface = ServiceGenerator.createService(RequestInterface.class, "basic", "YOUR_PASSWORD");
        Call<ImagePojo> call = requestInterface.feedsLike(MyConstant.feed_like,postId,userId,"YOUR_API_KEY");
        call.enqueue(new Callback<ImagePojo>() {
            @Override
            public void onResponse(Call<ImagePojo> call, Response<ImagePojo> response) {

                ImagePojo imagePojoObject = response.body();
                if (imagePojoObject == null)
                    return;
                Log.d("response", imagePojoObject.toString());
                if (imagePojoObject.getStatus().equals("1")) {

                } else if (imagePojoObject.getStatus().equals("0")) {

                }
            }

            @Override
            public void onFailure(Call<ImagePojo> call, Throwable t) {
                Toast.makeText(activity, "Check Network Connection", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Inserts the bitmap into the shared media image store under the title "Title" and returns the
     * location that insertImage gives back, parsed as a Uri, or null when the store refused it.
     */
    public Uri getImageUri(Context context, Bitmap inImage) {
        String path = MediaStore.Images.Media.insertImage(context.getContentResolver(), inImage, "Title", null);
        return path == null ? null : Uri.parse(path);
    }


    /**
     * Adds each post not already in the list, as judged by List.contains and so by Post_list's
     * equals, and keeps the given order. notifyDataSetChanged runs after each element is
     * considered, refreshing the whole list.
     */
    public void addMore(ArrayList<Post_list> posts) {


        for(int i=0;i<posts.size();i++) {
            if(!postList.contains(posts.get(i)))
                postList.add(posts.get(i));
            notifyDataSetChanged();


        }

    }

    /**
     * Each position is its own view type, so RecyclerView only reuses a holder for the same
     * position. Per-row state such as ad visibility and the share button therefore stays with its
     * own post.
     */
    @Override
    public int getItemViewType(int position) {

        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView feedImage;

        ImageView shareFeed ;
        TextView totalLikes;
        Button likeBtn;
         LinearLayout linLayAdView;
        LinearLayout linlayIcon;
        ProgressBar progressImg;


        public ViewHolder(View view) {
            super(view);

            feedImage = view.findViewById(R.id.feedImage);
            progressImg = view.findViewById(R.id.progressBar);
            linlayIcon = view.findViewById(R.id.linlayIcons);
            totalLikes = view.findViewById(R.id.totalLikes);
            likeBtn = view.findViewById(R.id.likeFeed);
            shareFeed = view.findViewById(R.id.shareFeed);
            linLayAdView = view.findViewById(R.id.linlayAdView);


            shareFeed.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Sharing needs the feed image to hold a BitmapDrawable, which is only the
                    // case once Glide has set a bitmap-backed image; until then a tap does nothing.
                    if (!(feedImage.getDrawable() instanceof BitmapDrawable))
                        return;
                    MyConstant.showProgressDialog(activity);
                    Bitmap bitmap = ((BitmapDrawable) feedImage.getDrawable()).getBitmap();
                    // Writing to the media store yields a content Uri that other apps can open; a
                    // null result dismisses the progress dialog and shows a toast instead of
                    // sharing.
                    Uri imageUri = getImageUri(activity, bitmap);
                    if (imageUri == null) {
                        MyConstant.pdDismiss();
                        Toast.makeText(activity, "Something went wrong", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    MyConstant.shareWithOther(activity, imageUri, "com.example.shirt.photo.editor", "Man T-Shirt Photo Editor");

                }
            });

            likeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Logged-in taps flip the heart by its tag: an empty heart becomes filled, the
                    // shown count goes up by one and likeFeed is sent. Otherwise the reverse
                    // happens and unLikeFeed is sent. The count text must be a whole number for
                    // parseInt; for example, "7" on an empty heart becomes "8".
                    if (usp.getIsLogin(activity)){
                        if (likeBtn.getTag().equals(R.drawable.ic_heart)){
                            likeBtn.setTag(R.drawable.ic_heartfill);
                            likeBtn.setBackground(activity.getResources().getDrawable(R.drawable.ic_heartfill));
                            int i = Integer.parseInt(totalLikes.getText().toString());
                            i++;
                            totalLikes.setText(i+"");
                            // getAdapterPosition is read at tap time to find the post this holder
                            // currently shows.
                            likeFeed(postList.get(getAdapterPosition()).getPost_id(),usp.getUserId(activity));
                        }else {
                            likeBtn.setTag(R.drawable.ic_heart);
                            likeBtn.setBackground(activity.getResources().getDrawable(R.drawable.ic_heart));
                            int i = Integer.parseInt(totalLikes.getText().toString());
                            i--;
                            totalLikes.setText(i+"");
                            unLikeFeed(postList.get(getAdapterPosition()).getPost_id(),usp.getUserId(activity));
                        }

                    }else {
                        Toast.makeText(activity, "Please Login First", Toast.LENGTH_SHORT).show();
                    }

                }
            });
        }
    }
}
