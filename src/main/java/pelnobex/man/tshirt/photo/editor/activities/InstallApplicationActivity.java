/*
 * Shows a full-screen prompt to install another app, with a banner image, a close button and an
 * install button whose colours come from intent extras. onCreate reads the extras and decodes the
 * banner from the app's private file storage. It then binds views, wires listeners and applies
 * colours in that order, because the later steps use the views found by bindViews. Close finishes
 * the activity, and install sends the user to the store page for the given package name.
 */
package pelnobex.man.tshirt.photo.editor.activities;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.FileInputStream;
import java.io.IOException;

import pelnobex.man.tshirt.photo.editor.R;
import pelnobex.man.tshirt.photo.editor.custom.CircularButton;
import pelnobex.man.tshirt.photo.editor.utils.MyConstant;

public class InstallApplicationActivity extends AppCompatActivity {

    CircularButton btn_close;
    Button btn_install;
    ImageView app_banner;
    TextView text_x;

    String application_id, app_name, logo, app_key, playstore_link, appstore_link, package_name, close_btn_background_clr, close_text_clr, install_btn_background_clr, install_text_clr;
    Bitmap banner;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_application_install);

        application_id = getIntent().getStringExtra("application_id");
        app_name = getIntent().getStringExtra("app_name");
        logo = getIntent().getStringExtra("logo");
        // Stays null if the file is missing or cannot be read, and the image view is then given a
        // null bitmap. Try-with-resources closes the stream even when decoding fails.
        banner = null;
        try (FileInputStream in = InstallApplicationActivity.this.openFileInput("banner.jpg")) {
            banner = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
        }
        app_key = getIntent().getStringExtra("app_key");
        playstore_link = getIntent().getStringExtra("playstore_link");
        appstore_link = getIntent().getStringExtra("appstore_link");
        package_name = getIntent().getStringExtra("package_name");
        close_btn_background_clr = getIntent().getStringExtra("close_btn_background_clr");
        close_text_clr = getIntent().getStringExtra("close_text_clr");
        install_btn_background_clr = getIntent().getStringExtra("install_btn_background_clr");
        install_text_clr = getIntent().getStringExtra("install_text_clr");

        bindViews();
        assignListeners();
        setupViews();
    }

    private void setupViews() {

        try {
            // Custom colours are used only when both values of a pair are non-empty. Otherwise
            // that pair falls back to red and black for close, or black and white for install.
            if (!close_btn_background_clr.equals("") && !close_text_clr.equals("")) {
                btn_close.setButtonColor(Color.parseColor(close_btn_background_clr));
                text_x.setTextColor(Color.parseColor(close_text_clr));
            } else {
                btn_close.setButtonColor(Color.parseColor("#ff0000"));
                text_x.setTextColor(Color.parseColor("#000000"));
            }
            if (!install_btn_background_clr.equals("") && !install_text_clr.equals("")) {
                btn_install.setBackgroundColor(Color.parseColor(install_btn_background_clr));
                btn_install.setTextColor(Color.parseColor(install_text_clr));
            } else {
                btn_install.setBackgroundColor(Color.parseColor("#000000"));
                btn_install.setTextColor(Color.parseColor("#ffffff"));
            }

            app_banner.setImageBitmap(banner);
        } catch (Exception e) {
            e.printStackTrace();
            app_banner.setImageBitmap(banner);
            btn_install.setBackgroundColor(Color.parseColor("#000000"));
            btn_install.setTextColor(Color.parseColor("#ffffff"));
            btn_close.setButtonColor(Color.parseColor("#ff0000"));
            text_x.setTextColor(Color.parseColor("#000000"));
        }

    }

    private void assignListeners() {

        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btn_install.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyConstant.redirectToPlayStore(InstallApplicationActivity.this, package_name);
            }
        });

    }

    private void bindViews() {
        btn_close = findViewById(R.id.btn_close);
        btn_install = findViewById(R.id.btn_install);
        app_banner = findViewById(R.id.app_banner);
        text_x = findViewById(R.id.text_X);
    }

}
