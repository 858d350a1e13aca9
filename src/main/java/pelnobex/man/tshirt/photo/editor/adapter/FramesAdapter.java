/*
 * Shows a list of frame images, one per Frame_list entry, loaded with Glide from each entry's
 * frame image reference, with a progress spinner that is hidden once the load ends. Tapping a
 * frame writes its image reference into the static NewEditingActivityfinal.imageLink and finishes
 * the hosting activity, so the choice reaches the editor through that shared static field rather
 * than through an Intent result. addMore grows the same list object the caller passed in. Each
 * view holder also builds its own banner AdView.
 */
package pelnobex.man.tshirt.photo.editor.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

import pelnobex.man.tshirt.photo.editor.R;
import pelnobex.man.tshirt.photo.editor.activities.NewEditingActivityfinal;
import pelnobex.man.tshirt.photo.editor.model.Frame_list;

public class FramesAdapter extends RecyclerView.Adapter<FramesAdapter.ViewHolder> {

    int num = 1;
    private ArrayList<Frame_list> frameList;
    Activity activity;
    private boolean isPause = false;
    private boolean isDestroyed = false;
    private boolean isResumed = false;

    /**
     * Only the reference is stored, so the caller's list and this adapter's list are one object
     * and addMore changes both.
     */
    public FramesAdapter(Activity activity, ArrayList<Frame_list> frameList) {
        this.frameList = frameList;
        this.activity = activity;
    }

    @NonNull
    @Override
    public FramesAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.app_list_frames, parent, false);

        return new ViewHolder(view);
    }

    /**
     * contains relies on Frame_list equality and checks the growing list, so an item already
     * shown, or repeated inside the incoming list, is added once. A full refresh is requested once
     * per incoming element, and an empty list requests none.
     */
    public void addMore(ArrayList<Frame_list> list) {

        for (int i = 0; i < list.size(); i++) {

            if (!frameList.contains(list.get(i)))
                frameList.add(list.get(i));

            notifyDataSetChanged();

        }
    }

    @Override
    public void onBindViewHolder(@NonNull final FramesAdapter.ViewHolder viewHolder, int position) {

        // Both callbacks hide the spinner and return false, so Glide still puts the loaded image,
        // or its failure handling, into the ImageView.
        Glide.with(activity).load(frameList.get(position).getFrame_img()).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {

                viewHolder.progressImg.setVisibility(View.GONE);
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

                viewHolder.progressImg.setVisibility(View.GONE);
                return false;
            }
        }).into(viewHolder.myImage);

    }

    @Override
    public int getItemCount() {
        return frameList.size();
    }

    /**
     * Each position is its own view type, so a holder is only reused for the same position and
     * every new position inflates a new row and a new AdView.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView myImage;
        ProgressBar progressImg;
        RelativeLayout relImage;
        LinearLayout mAdview;
        AdView mAdView;

        public ViewHolder(View itemView) {
            super(itemView);

            myImage = itemView.findViewById(R.id.myImage);
            progressImg = itemView.findViewById(R.id.progressImg);
            relImage = itemView.findViewById(R.id.relImage);
            mAdview = itemView.findViewById(R.id.linlayAdView);

            // The AdView is only configured here with a fixed unit id and banner size; this
            // constructor does not add it to a layout or request an ad.
            mAdView = new AdView(activity);
            mAdView.setAdUnitId("ca-app-pub-3940256099942544/6300978111");
            mAdView.setAdSize(AdSize.BANNER);

            relImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The position is read at tap time, so it follows items that addMore has added
                    // since the row was bound.
                    NewEditingActivityfinal.imageLink = frameList.get(getAdapterPosition()).getFrame_img();
                    activity.finish();
                }
            });
        }
    }

}
