/*
 * Shows a horizontal row of effect thumbnails and reports taps to the caller. onBindViewHolder
 * loads each entry's image id through Glide into a rounded image. Each holder registers itself as
 * the click listener for that image and forwards the view and its layout position to the
 * OnItemSelectListener given to the constructor.
 */
package pelnobex.man.tshirt.photo.editor.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;

import java.util.Collections;
import java.util.List;

import pelnobex.man.tshirt.photo.editor.R;
import pelnobex.man.tshirt.photo.editor.custom.RoundImageView;
import pelnobex.man.tshirt.photo.editor.interfaces.OnItemSelectListener;
import pelnobex.man.tshirt.photo.editor.model.Data;

public class EffectsHorizontalAdapter extends RecyclerView.Adapter<EffectsHorizontalAdapter.MyViewHolder> {

    OnItemSelectListener onItemSelectListener;
    /**
     * The empty list is replaced by the constructor's argument, so the item count comes from that
     * list.
     */
    List<Data> horizontalList = Collections.emptyList();
    Activity activity;

    public EffectsHorizontalAdapter(List<Data> horizontalList, Activity activity,OnItemSelectListener onItemSelectListener
    ) {
        this.horizontalList = horizontalList;
        this.activity = activity;
        this.onItemSelectListener = onItemSelectListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.effects_menu, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        Glide.with(activity).load(horizontalList.get(position).getImageId()).into(holder.gpuImageView);

    }

    @Override
    public int getItemCount() {
        return horizontalList.size();
    }



    /**
     * Each position gets its own view type, so holders are reused only at the same position.
     */
    @Override
    public int getItemViewType(int position) {

        return position;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        RoundImageView gpuImageView;


        public MyViewHolder(View view) {
            super(view);

            gpuImageView = itemView.findViewById(R.id.imageview);
            gpuImageView.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {

            // getLayoutPosition gives the position as currently laid out; the listener must be
            // non-null here, since the constructor stores whatever it is given.
            onItemSelectListener.onClick(v,getLayoutPosition());

        }
    }
}
