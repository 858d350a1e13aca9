/*
 * Shows a three-column grid of frame images for one category, fetched once when the view is built.
 * newInstance packs the page, title and category into the fragment arguments, and onCreate unpacks
 * them. onCreateView wires an adapter to a list the fragment keeps, then enqueues a searchFrames
 * request with the category as the search key. The asynchronous callback fills that shared list
 * and switches between the grid and the no-data label, so the view is returned before any data
 * arrives.
 */
package pelnobex.man.tshirt.photo.editor.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import pelnobex.man.tshirt.photo.editor.R;
import pelnobex.man.tshirt.photo.editor.adapter.FragmentStickersAdapter;
import pelnobex.man.tshirt.photo.editor.interfaces.RequestInterface;
import pelnobex.man.tshirt.photo.editor.model.FramePojo;
import pelnobex.man.tshirt.photo.editor.model.FramesList;
import pelnobex.man.tshirt.photo.editor.utils.MyConstant;
import pelnobex.man.tshirt.photo.editor.utils.ServiceGenerator;

public class StickersFragment extends Fragment {
    TextView tvLabel;
    private String title;
    private int page;
    RecyclerView stickersRecyclerview;
    /**
     * This is the same list instance the adapter holds, and the response callback appends to it,
     * so it must not be replaced after the adapter is built.
     */
    ArrayList<FramesList> loadMoreFramesArrayList;
    FragmentStickersAdapter fragmentStickersAdapter;
    private String categoryname;
    /**
     * Holds the last parsed response body; it is null until the request returns.
     */
    FramePojo jsonResponses;

    // newInstance constructor for creating fragment with arguments
    public static StickersFragment newInstance(int page, String title, String categoryname) {
        StickersFragment fragment = new StickersFragment();
        Bundle args = new Bundle();
        // These keys must match the ones read back in onCreate. Arguments are kept by the
        // framework when it re-creates the fragment, which plain constructor fields would not be.
        args.putInt("someInt", page);
        args.putString("someTitle", title);
        args.putString("categoryname", categoryname);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs the arguments set by newInstance: a fragment created another way has none,
        // getArguments() returns null and this line throws. A missing page falls back to 0.
        page = getArguments().getInt("someInt", 0);
        title = getArguments().getString("someTitle");
        categoryname = getArguments().getString("categoryname");

    }

    // Inflate the view for the fragment based on layout XML
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_view, container, false);
        tvLabel = view.findViewById(R.id.noData);
        loadMoreFramesArrayList = new ArrayList<>();
        stickersRecyclerview = view.findViewById(R.id.stickerRecyclerView);
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 3);
        fragmentStickersAdapter = new FragmentStickersAdapter(loadMoreFramesArrayList, getActivity());
        stickersRecyclerview.setLayoutManager(manager);
        stickersRecyclerview.setAdapter(fragmentStickersAdapter);

        RequestInterface requestInterface = ServiceGenerator.createService(RequestInterface.class, "basic", "1234");
        // Sends group_id "9", an empty app_id and the category name as search_key to the URL held
        // in MyConstant.search_frames.
        final Call<FramePojo> call = requestInterface.searchFrames(MyConstant.search_frames, "9", "", categoryname);
        // enqueue runs the request off the main thread, and on Android Retrofit delivers these
        // callbacks on the main thread, so they may update views directly.
        call.enqueue(new Callback<FramePojo>() {
            @Override
            public void onResponse(Call<FramePojo> call, Response<FramePojo> response) {
                // Called before the null check so the dismissal runs even when there is no body.
                MyConstant.pdDismiss();

                // body() is null for a non-success HTTP code, and returning then leaves the grid
                // empty and the label as the layout set it.
                jsonResponses = response.body();
                if (jsonResponses == null)
                    return;

                // Both status and message must be non-null here or equals throws. For a body with
                // status "1" and three frames, three image entries are appended and the adapter is
                // notified after each one.
                if (jsonResponses.getStatus().equals("1")) {
                    stickersRecyclerview.setVisibility(View.VISIBLE);
                    for (int i = 0; i < jsonResponses.getFrame_list().length; i++) {
                        loadMoreFramesArrayList.add(new FramesList(jsonResponses.getFrame_list()[i].getFrame_img()));
                        fragmentStickersAdapter.notifyDataSetChanged();
                    }
                }
                // Checked separately from status, so if both conditions match, this runs last: the
                // label is shown and the grid is hidden.
                if (jsonResponses.getMessage().equals("There are no frame available.")) {
                    tvLabel.setVisibility(View.VISIBLE);
                    stickersRecyclerview.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<FramePojo> call, Throwable t) {
                // On a network or parse failure only the dismissal runs, and the list stays empty.
                MyConstant.pdDismiss();

            }
        });


        return view;
    }


}
