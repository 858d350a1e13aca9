/*
 * Lists other applications with their icon and name. Tapping the row opens that app's store page
 * through MyConstant.redirectToPlayStore using its package name, and either of two share controls
 * sends a text built from the app's name and a store link through
 * MyConstant.shareOtherApplicationtext. Icons are loaded with Glide and the row's spinner is
 * hidden whether the load succeeds or fails. The constructor accepts only a MoreApplications
 * activity but keeps it as a plain Activity for Glide and the MyConstant calls.
 */
package pelnobex.man.tshirt.photo.editor.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import pelnobex.man.tshirt.photo.editor.activities.MoreApplications;
import pelnobex.man.tshirt.photo.editor.custom.RoundImageView;
import pelnobex.man.tshirt.photo.editor.interfaces.OnItemSelectListener;
import pelnobex.man.tshirt.photo.editor.model.Application_list;
import pelnobex.man.tshirt.photo.editor.utils.MyConstant;

public class MoreAppFramesAdapter extends RecyclerView.Adapter<MoreAppFramesAdapter.MyViewHolder> {

    Activity activity;
    ArrayList<Application_list> moreAppList;
    OnItemSelectListener onItemSelectListener;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * The share row and the share button run the same code, so the layout may show either one.
         */
        LinearLayout appLinkShare, fieldLinlay;
        Button appbtnLinkShare;
        RoundImageView imageView;
        ProgressBar progressImg;
        TextView txtview;

        public MyViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.appImage);
            progressImg = view.findViewById(R.id.progressImg);
            txtview = view.findViewById(R.id.appName);
            fieldLinlay = view.findViewById(R.id.fieldLinlay);
            appLinkShare = view.findViewById(R.id.appLinkShare);
            appbtnLinkShare = view.findViewById(R.id.appbtnLinkShare);


            fieldLinlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // getAdapterPosition is read when the row is tapped, so it points at the item
                    // currently shown in that recycled row.
                    MyConstant.redirectToPlayStore(activity, moreAppList.get(getAdapterPosition()).getPackage_name());
                }
            });

            appLinkShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The app name is passed separately as the second argument, and the message
                    // ends with a store details link whose id is the package name, so the name and
                    // the package must both be set on the entry.
                    MyConstant.shareOtherApplicationtext(activity,(moreAppList.get(getAdapterPosition()).getApplication_name()), "Hey, Download " + moreAppList.get(getAdapterPosition()).getApplication_name()
                            + " from here : https://play.google.com/store/apps/details?id="
                            + moreAppList.get(getAdapterPosition()).getPackage_name());

                }
            });

            appbtnLinkShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Same message as the share row; a change to the wording must be made in both
                    // listeners.
                    MyConstant.shareOtherApplicationtext(activity,(moreAppList.get(getAdapterPosition()).getApplication_name()), "Hey, Download " + moreAppList.get(getAdapterPosition()).getApplication_name()
                            + " from here : https://play.google.com/store/apps/details?id="
                            + moreAppList.get(getAdapterPosition()).getPackage_name());
                }
            });
        }
    }

    /**
     * onItemSelectListener is not set here, so this adapter never sends selections to a listener.
     */
    public MoreAppFramesAdapter(MoreApplications activity, ArrayList<Application_list> moreAppList) {
        this.moreAppList = moreAppList;
        this.activity = activity;
    }

    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.more_app_list, parent, false);

        return new MyViewHolder(view);
    }

    public void onBindViewHolder(final MyViewHolder holder, int position) {

        // Both callbacks hide the spinner and return false, so Glide still sets the icon or
        // applies its failure handling.
        Glide.with(activity).load(moreAppList.get(position).getApplication_icon()).listener(new RequestListener<Drawable>() {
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
        }).into(holder.imageView);

        // The name is set on every bind so that a recycled row does not keep the text of the item
        // it showed before.
        holder.txtview.setText(moreAppList.get(position).getApplication_name());

    }


    public int getItemCount() {
        return moreAppList.size();
    }
}
