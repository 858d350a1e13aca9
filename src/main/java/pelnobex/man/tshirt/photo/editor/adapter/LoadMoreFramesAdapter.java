/*
 * Shows FramesList entries as round thumbnails loaded with Glide from each entry's frame image,
 * with a loading drawable as placeholder and the launcher icon on error. Taps on the thumbnail go
 * to the injected OnItemSelectListener together with the row's layout position. The stored context
 * can be any Context, not only an activity, since it is only handed to Glide.
 */
package pelnobex.man.tshirt.photo.editor.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;

import pelnobex.man.tshirt.photo.editor.R;
import pelnobex.man.tshirt.photo.editor.custom.RoundImageView;
import pelnobex.man.tshirt.photo.editor.interfaces.OnItemSelectListener;
import pelnobex.man.tshirt.photo.editor.model.FramesList;

public class LoadMoreFramesAdapter extends RecyclerView.Adapter<LoadMoreFramesAdapter.MyViewHolder> {
    ArrayList<FramesList> framesList;
    OnItemSelectListener onItemSelectListener;
    Context activity;

    /**
     * Only imageView is looked up in the constructor; progressImg and txtview stay null in this
     * holder.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        RoundImageView imageView;
        ProgressBar progressImg;
        TextView txtview;

        public MyViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.imageview);
            imageView.setOnClickListener(this);
        }

        /**
         * The row position is passed through as it was last laid out, leaving the caller to map it
         * back into its own list.
         */
        public void onClick(View view) {
            onItemSelectListener.onClick(view, getLayoutPosition());
        }
    }

    public LoadMoreFramesAdapter(ArrayList<FramesList> framesList, Context activity, OnItemSelectListener onItemSelectListener) {
        this.framesList = framesList;
        this.activity = activity;
        this.onItemSelectListener = onItemSelectListener;
    }

    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.loade_more_frames, parent, false);

        return new MyViewHolder(view);
    }

    public void onBindViewHolder(final MyViewHolder holder, int position) {

        // The placeholder shows while loading and the error drawable replaces it if the load
        // fails.
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.placeholder(R.drawable.loading);
        requestOptions.error(R.mipmap.ic_launcher);

        // Both callbacks return false without doing anything else, so Glide's own handling,
        // including the placeholder and error drawables, runs unchanged.
        Glide.with(activity).load(framesList.get(position).getFrame_image()).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {

                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

                return false;
            }
        }).apply(requestOptions).into(holder.imageView);
    }


    public int getItemCount() {
        return framesList.size();
    }

    /**
     * Each position is its own view type, so a holder is reused only for the same position, never
     * across different positions.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
