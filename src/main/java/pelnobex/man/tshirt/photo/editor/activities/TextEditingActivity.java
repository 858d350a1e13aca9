/*
 * Runs a text editor whose preview TextView shows the typed text with the chosen font, bold or
 * italic style, opacity and colour. Each choice is written into static fields of MyConstant as
 * soon as it is made. onCreate binds the views first, then attaches listeners, then fills the font
 * strip, because the listeners and the adapter use the fields bound first. Done stores the
 * preview's text and sets NewEditingActivityfinal.edited to "yes". Cancel sets it to "" and
 * finishes without undoing style values already written.
 */
package pelnobex.man.tshirt.photo.editor.activities;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;

import java.util.ArrayList;

import pelnobex.man.tshirt.photo.editor.R;
import pelnobex.man.tshirt.photo.editor.adapter.TextStyleAdapter;
import pelnobex.man.tshirt.photo.editor.utils.MyConstant;

public class TextEditingActivity extends AppCompatActivity {

    /*
      UI Components
    */

    Button btnCancle, btnDone, btnTextBold, btnTextItalic, btnSetColor, btnTextUnderline;
    LinearLayout btnTextColor;
    /**
     * Static, so the preview is reachable without an instance of this activity; it holds the text
     * that Done copies out.
     */
    public static TextView tvSample;
    SeekBar sbTextOpacity;
    EditText etapply;


    RecyclerView rvfontStyles;
    public GridLayoutManager gridLayoutManager;
    public TextStyleAdapter textStyleAdapter;

    /**
     * Fonts loaded from assets by initData, handed to the adapter for the font strip.
     */
    public ArrayList<Typeface> mTextStyle;

    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_text_editing);
        initializeViews();
        assignListener();
        initData();

    }


    /*
        Assign click listener to button
    */

    private void assignListener() {

        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the text is stored here; style, opacity and colour were already written by
                // their own controls.
                MyConstant.EDITED_TEXT_STRING = tvSample.getText().toString();
                NewEditingActivityfinal.edited = "yes";
                TextEditingActivity.this.finish();
            }
        });

        btnCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty string, not null, marks a cancelled edit.
                NewEditingActivityfinal.edited = "";
                TextEditingActivity.this.finish();
            }
        });

        // For italic text format.
        btnTextItalic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no typeface set there is no style to read, so the click does nothing;
                // otherwise ITALIC becomes NORMAL, BOLD_ITALIC becomes BOLD, BOLD becomes
                // BOLD_ITALIC and NORMAL becomes ITALIC, each result also stored in
                // MyConstant.EDITED_TEXT_TYPEFACE.
                if (tvSample.getTypeface() != null) {
                    if (tvSample.getTypeface().getStyle() == Typeface.ITALIC) {
                        if (tvSample.getTypeface().getStyle() == Typeface.BOLD || tvSample.getTypeface().getStyle() == Typeface.BOLD_ITALIC) {
                            tvSample.setTypeface(tvSample.getTypeface(), Typeface.BOLD);
                            MyConstant.EDITED_TEXT_TYPEFACE = Typeface.BOLD;
                        } else {
                            // Typeface.create derives a NORMAL-style variant first, so the old
                            // italic style is not carried into the face that is set.
                            tvSample.setTypeface(Typeface.create(tvSample.getTypeface(), Typeface.NORMAL), Typeface.NORMAL);
                            MyConstant.EDITED_TEXT_TYPEFACE = Typeface.NORMAL;
                        }
                    } else {
                        // Bold italic loses only the italic part, e.g. BOLD_ITALIC becomes BOLD.
                        if (tvSample.getTypeface().getStyle() == Typeface.BOLD_ITALIC) {
                            tvSample.setTypeface(tvSample.getTypeface(), Typeface.BOLD);
                            MyConstant.EDITED_TEXT_TYPEFACE = Typeface.BOLD;
                        } else {
                            // Here the style is neither ITALIC nor BOLD_ITALIC, so BOLD becomes
                            // BOLD_ITALIC and NORMAL becomes ITALIC.
                            if (tvSample.getTypeface().getStyle() == Typeface.BOLD || tvSample.getTypeface().getStyle() == Typeface.BOLD_ITALIC) {
                                tvSample.setTypeface(tvSample.getTypeface(), Typeface.BOLD_ITALIC);
                                MyConstant.EDITED_TEXT_TYPEFACE = Typeface.BOLD_ITALIC;
                            } else {
                                tvSample.setTypeface(tvSample.getTypeface(), Typeface.ITALIC);
                                MyConstant.EDITED_TEXT_TYPEFACE = Typeface.ITALIC;
                            }
                        }
                    }
                }
            }
        });

        // For bold text format
        btnTextBold.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirrors the italic handler with the roles swapped: BOLD goes to NORMAL,
                // BOLD_ITALIC to ITALIC, ITALIC to BOLD_ITALIC and NORMAL to BOLD.
                if (tvSample.getTypeface() != null) {
                    if (tvSample.getTypeface().getStyle() == Typeface.BOLD) {
                        if (tvSample.getTypeface().getStyle() == Typeface.ITALIC || tvSample.getTypeface().getStyle() == Typeface.BOLD_ITALIC) {
                            tvSample.setTypeface(tvSample.getTypeface(), Typeface.ITALIC);
                            MyConstant.EDITED_TEXT_TYPEFACE = Typeface.ITALIC;
                        } else {
                            // Deriving a NORMAL variant first keeps the old bold style from being
                            // carried into the face that is set.
                            tvSample.setTypeface(Typeface.create(tvSample.getTypeface(), Typeface.NORMAL), Typeface.NORMAL);
                            MyConstant.EDITED_TEXT_TYPEFACE = Typeface.NORMAL;
                        }
                    } else {
                        if (tvSample.getTypeface().getStyle() == Typeface.BOLD_ITALIC) {
                            tvSample.setTypeface(tvSample.getTypeface(), Typeface.ITALIC);
                            MyConstant.EDITED_TEXT_TYPEFACE = Typeface.ITALIC;
                        } else {
                            if (tvSample.getTypeface().getStyle() == Typeface.ITALIC || tvSample.getTypeface().getStyle() == Typeface.BOLD_ITALIC) {
                                tvSample.setTypeface(tvSample.getTypeface(), Typeface.BOLD_ITALIC);
                                MyConstant.EDITED_TEXT_TYPEFACE = Typeface.BOLD_ITALIC;
                            } else {
                                tvSample.setTypeface(tvSample.getTypeface(), Typeface.BOLD);
                                MyConstant.EDITED_TEXT_TYPEFACE = Typeface.BOLD;
                            }
                        }
                    }
                }
            }
        });

        btnTextUnderline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the shared flag flips; the preview view is not underlined here, so nothing
                // on screen changes.
                if (MyConstant.EDITED_TEXT_UNDERLINE == false)
                    MyConstant.EDITED_TEXT_UNDERLINE = true;
                else
                    MyConstant.EDITED_TEXT_UNDERLINE = false;
            }
        });


        // The stored opacity is restored before the listener is attached, so this call does not
        // run onProgressChanged and the preview's alpha is not set from it.
        sbTextOpacity.setProgress(MyConstant.EDITED_TEXT_OPACITY);
        // Seekbar event to set the opacity of text
        sbTextOpacity.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Alpha is progress over the bar's maximum, e.g. 40 of 100 gives 0.4; the stored
                // value is the raw progress, not the fraction.
                tvSample.setAlpha((float) sbTextOpacity.getProgress()/seekBar.getMax());
                MyConstant.EDITED_TEXT_OPACITY = progress;
            }
        });

        etapply.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit is mirrored to the preview, whose text Done later reads.
                tvSample.setText(s);

            }
        });
    }


    /*
        Initialize all view
    */

    private void initializeViews() {
        tvSample = findViewById(R.id.sampleText);

        btnCancle = findViewById(R.id.backEditing);
        btnDone = findViewById(R.id.doneEditing);
        btnTextBold = findViewById(R.id.textBold);
        btnTextItalic = findViewById(R.id.textItalic);
        btnSetColor = findViewById(R.id.btnSetColor);
        btnTextUnderline = findViewById(R.id.textUnderline);
        btnTextColor = findViewById(R.id.textColors);
        etapply = findViewById(R.id.etapply);

        sbTextOpacity= findViewById(R.id.seekbar);

        rvfontStyles= findViewById(R.id.rvfontStyles);
        // One span with horizontal orientation lays the fonts out as a single sideways-scrolling
        // row.
        gridLayoutManager= new GridLayoutManager(this, 1, GridLayoutManager.HORIZONTAL, false);
        rvfontStyles.setLayoutManager(gridLayoutManager);


    }

    public void initData() {

        mTextStyle = new ArrayList<>();
        // Loads 1.ttf through 15.ttf, so the assets must hold all fifteen files; createFromAsset
        // throws on a missing one and onCreate stops there.
        for (int i = 1; i < 16; i++) {
            Typeface font = Typeface.createFromAsset(getAssets(), "" + i + ".ttf");
            mTextStyle.add(font);
        }

        textStyleAdapter = new TextStyleAdapter(this, mTextStyle);
        rvfontStyles.setAdapter(textStyleAdapter);


    }

    /*
        Color Picker Pop up intialization
        For Text color
    */
    public void openColorDialog(View v){

        // Picking on the wheel recolours the preview only; the colour is stored in
        // MyConstant.EDITED_TEXT_COLOR just when "ok" is pressed. The wheel starts at white.
        final ColorPickerDialogBuilder cpd=ColorPickerDialogBuilder.with(this,R.style.NewDialog)
                .setTitle("Choose color")
                .initialColor(Color.parseColor("#ffffff"))
                .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                .density(10)
                .setOnColorSelectedListener(new OnColorSelectedListener() {
                    @Override
                    public void onColorSelected(int selectedColor) {
                        tvSample.setTextColor(selectedColor);
                    }
                }).setPositiveButton("ok", new ColorPickerClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                        tvSample.setTextColor(selectedColor);
                        MyConstant.EDITED_TEXT_COLOR = selectedColor;
                    }
                })
                .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });


        // The builder is not itself a dialog; build creates it and show displays it.
        Dialog dialog=cpd.build();

        dialog.show();
    }
}
