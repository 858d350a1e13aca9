/*
 * Binds a list of Data2 items to round thumbnails, loading each item's imageId with Glide and
 * showing a logo while loading and a search icon if the load fails. Taps on the image are passed
 * to the injected OnItemSelectListener with the row's position, so the caller decides what a
 * selection does.
 */
package pelnobex.man.tshirt.photo.editor.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.Collections;
import java.util.List;

import pelnobex.man.tshirt.photo.editor.R;
import pelnobex.man.tshirt.photo.editor.custom.RoundImageView;
import pelnobex.man.tshirt.photo.editor.interfaces.OnItemSelectListener;
import pelnobex.man.tshirt.photo.editor.model.Data2;

public class HorizontalAdapter extends RecyclerView.Adapter<HorizontalAdapter.MyViewHolder> {
    /**
     * The constructor replaces this empty default with the list it is given.
     */
    List<Data2> horizontalList = Collections.emptyList();
    OnItemSelectListener onItemSelectListener;
    Activity activity;

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        RoundImageView imageView;
        TextView txtview;
        RoundImageView im2;

        public MyViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.imageview);
            imageView.setOnClickListener(this);
        }

        public void onClick(View view) {
            // getLayoutPosition is the position as last laid out, which can briefly differ from
            // the adapter position right after the data changes.
            onItemSelectListener.onClick(view, getLayoutPosition());
        }
    }

    public HorizontalAdapter(List<Data2> horizontalList, Activity activity, OnItemSelectListener onItemSelectListener) {
        this.horizontalList = horizontalList;
        this.activity = activity;
        this.onItemSelectListener = onItemSelectListener;

    }

    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.vertical_menu, parent, false));
    }

    public void onBindViewHolder(MyViewHolder holder, int position) {

        // New options are built on each bind rather than shared between rows.
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.placeholder(R.drawable.logo);
        requestOptions.error(R.drawable.ic_action_search);

        Glide.with(activity).load(horizontalList.get(position).imageId).apply(requestOptions).into(holder.imageView);
    }

    public int getItemCount() {
        return horizontalList.size();
    }
}
