/*
 * Shows the images saved in the app's folder on external storage as a two-column grid in reverse
 * name order, or a no-data message when there are none. A background task lists the folder, then
 * on the main thread swaps in the paths and sets a SavedPhotoesAdapter. getImageContentUri turns a
 * file into a MediaStore content URI, inserting a record when none exists. The inner ImageAdapter
 * is a list-style adapter that loads thumbnails with Glide. On a tap it stores the path and opens
 * CroppingActivity with the file's content URI.
 */
package pelnobex.man.tshirt.photo.editor.activities;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import pelnobex.man.tshirt.photo.editor.R;
import pelnobex.man.tshirt.photo.editor.adapter.SavedPhotoesAdapter;
import pelnobex.man.tshirt.photo.editor.utils.MyConstant;
import pelnobex.man.tshirt.photo.editor.utils.UserSharePreferences;

public class SavedActivity extends AppCompatActivity {
    RecyclerView imagegrid;
    SavedPhotoesAdapter mSavedPhotoesAdapter;
    File[] listFile;
    UserSharePreferences usp = new UserSharePreferences();
    ArrayList<String> imagePaths = new ArrayList<String>();
    ImageAdapter imageAdapter;
    TextView noData;

    /**
     * Looks the file up in MediaStore by its absolute path. When a row is found, its _ID is
     * appended to the external images URI, so id 42 gives a URI ending in /42. When no row is
     * found and the file exists, a row holding only the path is inserted and the returned URI is
     * used. A missing file gives null, and the cursor is closed in every branch.
     */
    public static Uri getImageContentUri(Context context, File imageFile) {
        String filePath = imageFile.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ", new String[]{filePath}, null);
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            cursor.close();
            return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "" + id);
        } else {
            if (cursor != null)
                cursor.close();
            if (imageFile.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save);
        MyConstant.showProgressDialog(SavedActivity.this);
        imagegrid = findViewById(R.id.PhoneImageGrid);
        noData = findViewById(R.id.noData);
        RecyclerView.LayoutManager mGridLayoutManager = new GridLayoutManager(this, 2);
        imagegrid.setLayoutManager(mGridLayoutManager);
        new LoadImagesFromSdCard().execute();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    private class LoadImagesFromSdCard extends AsyncTask<Void, Void, ArrayList<String>> {

        @Override
        protected ArrayList<String> doInBackground(Void... voids) {
            ArrayList<String> imagePaths = new ArrayList<String>();

            File fileDir = new File(Environment.getExternalStorageDirectory(), "Man T-Shirt");
            listFile = fileDir.listFiles();
            // A missing or unreadable folder yields null here and so an empty list, which shows
            // the no-data message.
            if (listFile != null) {
                // Sorted by path name and read backwards, so a.jpg, b.jpg, c.jpg are displayed as
                // c, b, a. ImageViewActivity builds the same order.
                Arrays.sort(listFile, 0, listFile.length);
                for (int i = listFile.length - 1; i >= 0; i--) {
                    imagePaths.add(listFile[i].getAbsolutePath());
                }
            }
            return imagePaths;
        }

        @Override
        protected void onPostExecute(ArrayList<String> imagePath) {
            super.onPostExecute(imagePath);
            MyConstant.pdDismiss();
            imagePaths = imagePath;
            // With no paths the grid is hidden and the message shown in its place.
            if (imagePaths.size() == 0) {
                MyConstant.pdDismiss();
                noData.setVisibility(View.VISIBLE);
                imagegrid.setVisibility(View.GONE);
            } else {
                MyConstant.pdDismiss();
                mSavedPhotoesAdapter = new SavedPhotoesAdapter(SavedActivity.this, imagePaths);
                imagegrid.setAdapter(mSavedPhotoesAdapter);
            }


        }
    }

    /**
     * Caches the thumbnail view so a recycled row does not search its layout again.
     */
    class ViewHolder {
        ImageView imageview;
    }

    public class ImageAdapter extends BaseAdapter {
        private LayoutInflater mInflater;

        public ImageAdapter() {
            mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            // Reads the activity's imagePaths, so the count follows whichever list the loader last
            // swapped in.
            return imagePaths.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself rather than the path.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(
                        R.layout.save_photoes, null);

                holder.imageview = convertView.findViewById(R.id.thumbImage);


                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Glide loads the file asynchronously into the view, replacing any image a recycled
            // row still shows.
            Glide.with(SavedActivity.this).load(imagePaths.get(position)).into(holder.imageview);
            // A new listener is set on each bind so that the captured position matches the row now
            // shown.
            holder.imageview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    usp.setImageUri(SavedActivity.this, imagePaths.get(position));
                    // The path is saved in preferences before CroppingActivity starts with the
                    // content URI. This activity then finishes, so back does not return to the
                    // grid.
                    startActivity(new Intent(SavedActivity.this, CroppingActivity.class).putExtra("geturi", String.valueOf(getImageContentUri(SavedActivity.this, new File(imagePaths.get(position))))));
                    finish();
                }
            });
            return convertView;
        }


    }
}
