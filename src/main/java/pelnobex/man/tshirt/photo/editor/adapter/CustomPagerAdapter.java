/*
 * Pages through a list of image locations, one zoomable image per page. instantiateItem inflates a
 * page, loads the image for that position through Glide, adds the page to the container and
 * returns the page view itself as the key. isViewFromObject therefore just compares identity, and
 * destroyItem removes that same view.
 */
package pelnobex.man.tshirt.photo.editor.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;

import java.util.ArrayList;

import pelnobex.man.tshirt.photo.editor.R;

public class CustomPagerAdapter extends PagerAdapter {

    Context activity;
    LayoutInflater mLayoutInflater;
    ArrayList<String> galleryImages;


    public CustomPagerAdapter(Context context, ArrayList<String> galleryImages) {
        activity = context;
        this.galleryImages = galleryImages;
        // The inflater is fetched once here and reused for every page.
        mLayoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return galleryImages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return (view == object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        View itemView = mLayoutInflater.inflate(R.layout.row_image_show, container, false);

        ImageViewTouch imageView = itemView.findViewById(R.id.imageView);
        LinearLayout appLinkShare = itemView.findViewById(R.id.appLinkShare);
        Button appLinkbtnShare = itemView.findViewById(R.id.appLinkbtnShare);


        // While loading, the page shows the loading drawable; the image is fitted inside the view
        // without a crossfade, and the launcher icon replaces it if the load fails.
        RequestOptions options = new RequestOptions();
        options.placeholder(R.drawable.loading);
        options.fitCenter();
        options.dontAnimate();
        options.error(R.mipmap.ic_launcher);

        Glide.with(activity).load(galleryImages.get(position)).apply(options).into(imageView);

        container.addView(itemView);

        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        container.removeView((View) object);
    }


}
