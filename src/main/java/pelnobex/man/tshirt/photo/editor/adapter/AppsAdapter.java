/*
 * Shows a list of other apps, each row with a logo, a name and a tappable area. onCreateViewHolder
 * inflates the row and builds a holder that wires the tap. onBindViewHolder loads the logo through
 * Glide and sets the name for the position. Each row's spinner is hidden once the logo load ends
 * either way, and a tap opens the store page for that row's package name. Rows are read from the
 * list passed to the constructor, whose size is the item count.
 */
package pelnobex.man.tshirt.photo.editor.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;

import pelnobex.man.tshirt.photo.editor.R;
import pelnobex.man.tshirt.photo.editor.interfaces.OnItemSelectListener;
import pelnobex.man.tshirt.photo.editor.model.More_app_list;

public class AppsAdapter extends RecyclerView.Adapter<AppsAdapter.MyViewHolder> {

    OnItemSelectListener onItemSelectListener;
    ArrayList<More_app_list> horizontalList ;
    /**
     * Context used both as the Glide lifecycle owner for logo loads and to start the store
     * activity on a tap.
     */
    Context activity;

    public AppsAdapter(ArrayList<More_app_list> horizontalList, Context activity) {
        this.horizontalList = horizontalList;
        this.activity = activity;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.grid_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // Both listener callbacks return false, so Glide still places the loaded image or its
        // error state into the ImageView itself; the listener only hides the progress spinner once
        // loading finishes, whether it succeeded or not.
        Glide.with(activity)
                .load(horizontalList.get(position).getLogo())
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        holder.progressImg.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        holder.progressImg.setVisibility(View.GONE);

                        return false;
                    }
                })
                .into(holder.imageView);

        String appName = horizontalList.get(position).getApp_name();
        holder.txtview.setText(appName);

    }

    @Override
    public int getItemCount() {
        return horizontalList.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder  {
        ImageView imageView ;
        ProgressBar progressImg ;
        TextView txtview ;
        LinearLayout btnAppLink ;


        public MyViewHolder(View view) {
            super(view);

            imageView = view.findViewById(R.id.appIcon);
            btnAppLink = view.findViewById(R.id.btnAppLink);
            progressImg = view.findViewById(R.id.progressImg);
             txtview = view.findViewById(R.id.appName);


            // The listener is set once per holder and reads the adapter position at tap time, so a
            // recycled holder opens the package of whichever row it now shows.
            btnAppLink.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {


                    String pName = horizontalList.get(MyViewHolder.this.getAdapterPosition()).getPackage_name();
                    Intent browse = null;
                    // Builds a view intent for the Google Play details page of that package; if no
                    // installed app can handle it, ActivityNotFoundException is caught and the tap
                    // has no effect.
                    try {
                        browse = new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/details?id="+pName));
                        activity.startActivity(browse);
                    } catch (ActivityNotFoundException e) {
                    }

                }
            });

        }
    }

}
