/*
 * A ViewPager with one StickersFragment page per entry in CATEGORIES. The progress dialog is shown
 * before any page exists.
 */
package pelnobex.man.tshirt.photo.editor.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import pelnobex.man.tshirt.photo.editor.fragments.StickersFragment;
import pelnobex.man.tshirt.photo.editor.R;
import pelnobex.man.tshirt.photo.editor.utils.MyConstant;

/**
 * One page of stickers per category; a tapped sticker goes back to the editor through
 * NewEditingActivityfinal.stickerUrl.
 */
public class StickersActivity extends AppCompatActivity {

    /**
     * The array order is the page order; each name is used both for the fragment and as the page
     * title.
     */
    static final String[] CATEGORIES = {"caps", "glasses", "beards"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stickers);
        // StickersFragment dismisses it when its stickers arrive.
        MyConstant.showProgressDialog(this);
        ((ViewPager) findViewById(R.id.stickerPager)).setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // The fragment receives its position and the category name, which is passed twice.
                return StickersFragment.newInstance(position, CATEGORIES[position], CATEGORIES[position]);
            }

            @Override
            public int getCount() {
                return CATEGORIES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return CATEGORIES[position];
            }
        });
    }
}
