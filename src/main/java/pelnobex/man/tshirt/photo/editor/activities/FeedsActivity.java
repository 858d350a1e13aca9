package pelnobex.man.tshirt.photo.editor.activities;

import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

public class FeedsActivity extends AppCompatActivity {

    public static TextView feedCoins;
}
