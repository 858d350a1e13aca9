/*
 * Lists videos by the name field of each entry; tapping a row hands that entry's link to the
 * owning activity's onClickCalled.
 */
package pelnobex.man.tshirt.photo.editor.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import pelnobex.man.tshirt.photo.editor.R;
import pelnobex.man.tshirt.photo.editor.activities.YoutubePlayerActivity;
import pelnobex.man.tshirt.photo.editor.model.Youtube_list;

/** Lists tutorial videos by name; tapping one plays it in the activity's player. */
public class YoutubeVideosAdapter extends RecyclerView.Adapter<YoutubeVideosAdapter.MyViewHolder> {

    /**
     * The adapter keeps the concrete player activity so that rows can call onClickCalled on it.
     */
    YoutubePlayerActivity activity;
    ArrayList<Youtube_list> list;

    public YoutubeVideosAdapter(YoutubePlayerActivity activity, ArrayList<Youtube_list> list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.youtube_video_row, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.tvVideoName.setText(list.get(position).getApp_name());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvVideoName;

        public MyViewHolder(View view) {
            super(view);
            tvVideoName = view.findViewById(R.id.tvVideoName);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The item is looked up at the row's adapter position at click time, not at
                    // bind time, so the click follows the entry the row shows then.
                    activity.onClickCalled(list.get(getAdapterPosition()).getYoutube_link());
                }
            });
        }
    }
}
