/*
 * Lists other apps in a vertical list, fetched once from a remote endpoint through Retrofit, with
 * a banner ad. A progress dialog shown in onCreate is dismissed through MyConstant when the
 * request completes or fails.
 */
package pelnobex.man.tshirt.photo.editor.activities;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;

import retrofit2.Call;
import retrofit2.Response;

import pelnobex.man.tshirt.photo.editor.R;
import pelnobex.man.tshirt.photo.editor.adapter.MoreAppFramesAdapter;
import pelnobex.man.tshirt.photo.editor.interfaces.RequestInterface;
import pelnobex.man.tshirt.photo.editor.model.Application_list;
import pelnobex.man.tshirt.photo.editor.model.FrameListingAppsPojo;
import pelnobex.man.tshirt.photo.editor.utils.MyConstant;
import pelnobex.man.tshirt.photo.editor.utils.ServiceGenerator;

public class MoreApplications extends AppCompatActivity {

    RecyclerView moreAppFramesRecyclerView;
    ArrayList<Application_list> moreAppFrames = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_apps);
        MyConstant.showProgressDialog(MoreApplications.this);
        MyConstant.showBannerAd(findViewById(R.id.linlayAdView), MoreApplications.this);
        moreAppFramesRecyclerView = findViewById(R.id.rvMoreAppsFrames);
        RecyclerView.LayoutManager verticalLayoutManager = new LinearLayoutManager(MoreApplications.this, LinearLayoutManager.VERTICAL, false);
        moreAppFramesRecyclerView.setLayoutManager(verticalLayoutManager);
        loadMoreAppFrames();
    }

    private void loadMoreAppFrames() {

        RequestInterface request = ServiceGenerator.createService(RequestInterface.class, "basic", "1234");
        // Uses the same fixed second parameter, "11", as the frames request in FramesActivity.
        Call<FrameListingAppsPojo> call = request.appsFramesList(MyConstant.more_frame_apps_list, "11");
        call.enqueue(new retrofit2.Callback<FrameListingAppsPojo>() {
            @Override
            public void onResponse(Call<FrameListingAppsPojo> call, Response<FrameListingAppsPojo> response) {
                FrameListingAppsPojo responses = response.body();
                // A null body or a null application array throws inside this block. The exception
                // is only logged, and moreAppFrames keeps its earlier value, which on the first
                // load is the empty list.
                try {
                    moreAppFrames = new ArrayList<>(Arrays.asList(responses.getApplication_list()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The adapter is set even after a failed parse, so the list is shown empty rather
                // than left without an adapter.
                MoreAppFramesAdapter moreAppFramesAdapter = new MoreAppFramesAdapter(MoreApplications.this, moreAppFrames);
                moreAppFramesRecyclerView.setAdapter(moreAppFramesAdapter);
                MyConstant.pdDismiss();
            }

            @Override
            public void onFailure(Call<FrameListingAppsPojo> call, Throwable t) {
                MyConstant.pdDismiss();
            }
        });

    }
}
