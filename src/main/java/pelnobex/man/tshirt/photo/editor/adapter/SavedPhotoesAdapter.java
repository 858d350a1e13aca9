/*
 * Shows saved images, one per file path string, as thumbnails loaded with Glide, with a progress
 * bar hidden once each load finishes or fails. Tapping a thumbnail opens ImageViewActivity with
 * the path in a "path" extra. The share row and the share button both turn the path into a file
 * Uri and pass it to MyConstant.shareWithOther along with the app's package name and a fixed
 * title. Each position has its own view type, so holders are not reused across positions.
 */
package pelnobex.man.tshirt.photo.editor.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.io.File;
import java.util.ArrayList;

import pelnobex.man.tshirt.photo.editor.R;
import pelnobex.man.tshirt.photo.editor.activities.ImageViewActivity;
import pelnobex.man.tshirt.photo.editor.utils.MyConstant;

public class SavedPhotoesAdapter extends RecyclerView.Adapter<SavedPhotoesAdapter.MyViewHolder> {
    Context activity;

    /**
     * Each entry is a file path string; the same value is used for Glide, for the "path" extra and
     * for the shared file Uri.
     */
    ArrayList<String> galleryImages;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout appLinkShare;
        Button appLinkbtnShare;
        ImageView imageView;
        ProgressBar progressBar;



        public MyViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.thumbImage);
            appLinkShare = view.findViewById(R.id.appLinkShare);
            appLinkbtnShare = view.findViewById(R.id.appLinkbtnShare);
            progressBar = view.findViewById(R.id.progressBar);

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time. A precondition holds here: no new-task
                    // flag is added, so starting an activity works when the stored Context is an
                    // Activity.
                    activity.startActivity(new Intent(activity, ImageViewActivity.class).putExtra("path", galleryImages.get(getAdapterPosition())));
                }
            });

            appLinkShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Uri.fromFile gives a file-scheme Uri built from the stored path; the package
                    // name and fixed title are passed to the share helper along with it.
                    MyConstant.shareWithOther(activity, (Uri.fromFile(new File(galleryImages.get(getAdapterPosition())))),
                            activity.getPackageName(), "Man T-Shirt Photo Editor");

                }
            });

            appLinkbtnShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Same share call as the share row; the title text and the Uri must be changed
                    // in both listeners together.
                    MyConstant.shareWithOther(activity, (Uri.fromFile(new File(galleryImages.get(getAdapterPosition())))),
                            activity.getPackageName(), "Man T-Shirt Photo Editor");
                }
            });
        }
    }

    public SavedPhotoesAdapter(Context activity, ArrayList<String> galleryImages) {
        this.activity = activity;
        this.galleryImages = galleryImages;
    }

    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.save_photoes, parent, false));
    }

    public void onBindViewHolder(final MyViewHolder holder, int position) {

        // Glide loads straight from the path string, and both callbacks return false so the image
        // or failure handling is still applied to imageView.
        Glide.with(activity).load(galleryImages.get(position)).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                holder.progressBar.setVisibility(View.GONE);
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                holder.progressBar.setVisibility(View.GONE);
                return false;
            }
        }).into(holder.imageView);
    }

    public int getItemCount() {
        return galleryImages.size();
    }


    /**
     * Returning the position as the view type means each position inflates its own holder instead
     * of reusing another position's.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
