package pelnobex.man.tshirt.photo.editor.activities;

import android.support.v7.app.AppCompatActivity;

public class StickersActivity extends AppCompatActivity {
}
