/*
 * Shows a grid of sticker thumbnails loaded from each frame's image URL. onBindViewHolder loads
 * each image with a loading placeholder and uses the launcher icon on error. Each holder's click
 * listener stores the chosen image URL in the editor activity's static stickerUrl field and then
 * finishes the host activity, so the choice outlives this screen.
 */
package pelnobex.man.tshirt.photo.editor.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

import pelnobex.man.tshirt.photo.editor.R;
import pelnobex.man.tshirt.photo.editor.activities.NewEditingActivityfinal;
import pelnobex.man.tshirt.photo.editor.custom.RoundImageView;
import pelnobex.man.tshirt.photo.editor.interfaces.OnItemSelectListener;
import pelnobex.man.tshirt.photo.editor.model.FramesList;

public  class FragmentStickersAdapter extends RecyclerView.Adapter<FragmentStickersAdapter.MyViewHolder> {

    OnItemSelectListener onItemSelectListener;
    ArrayList<FramesList> horizontalList;
    /**
     * Activity used as the Glide lifecycle owner and as the screen that is finished once a sticker
     * is chosen.
     */
    Activity activity;

    public FragmentStickersAdapter(ArrayList<FramesList> horizontalList, Activity activity) {
        this.horizontalList = horizontalList;
        this.activity = activity;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.sticker_menu, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // A fresh RequestOptions is built on each bind; the placeholder shows until the URL loads,
        // and the launcher icon replaces it if the load fails.
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.placeholder(R.drawable.loading);
        requestOptions.error(R.mipmap.ic_launcher);
        Glide.with(activity)

                .load(horizontalList.get(position).getFrame_image()).apply(requestOptions).into(holder.imageView);

    }

    @Override
    public int getItemCount() {
        return horizontalList.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder   {
        RoundImageView imageView;
         LinearLayout borderRelLayout;


        RoundImageView im2;
        LinearLayout lastborderRelLayout;


        public MyViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.imageview);
            borderRelLayout = view.findViewById(R.id.borderRelLayout);
            lastborderRelLayout = new LinearLayout(activity);


            // picking a sticker hands its URL back to the editor and closes this screen
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is looked up at tap time, so a recycled holder picks the
                    // sticker it currently displays.
                    NewEditingActivityfinal.stickerUrl=(horizontalList.get(MyViewHolder.this.getAdapterPosition()).getFrame_image());
                    activity.finish();
                }

            });

        }

    }
}
