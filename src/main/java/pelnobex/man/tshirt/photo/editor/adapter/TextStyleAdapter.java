/*
 * Shows each supplied Typeface as a sample row for picking a font. Tapping a row applies that font
 * to the static TextEditingActivity.tvSample and stores its 1-based index in
 * MyConstant.EDITED_TEXT_FONTFAMILY for later use. The constructor casts its Context to
 * TextEditingActivity, so this adapter only works inside that activity.
 */
package pelnobex.man.tshirt.photo.editor.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import pelnobex.man.tshirt.photo.editor.R;
import pelnobex.man.tshirt.photo.editor.activities.TextEditingActivity;
import pelnobex.man.tshirt.photo.editor.utils.MyConstant;

public class TextStyleAdapter extends RecyclerView.Adapter<TextStyleAdapter.Holder> {

    private Context mContext;
    private ArrayList<Typeface> mTypeFace;

    public TextEditingActivity addTextActivity;

    public TextStyleAdapter(Context context, ArrayList<Typeface> alTypeface) {
        mContext = context;
        mTypeFace = alTypeface;

        // Throws ClassCastException if the context is not a TextEditingActivity.
        addTextActivity = (TextEditingActivity) mContext;
    }


    public int getItemCount() {
        return this.mTypeFace.size();
    }

    public void onBindViewHolder(Holder holder, final int position) {
        holder.txtStyle.setTypeface(this.mTypeFace.get(position));

        // The listener is set again on every bind, so a recycled row always captures the position
        // it now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                TextEditingActivity.tvSample.setTypeface(TextStyleAdapter.this.mTypeFace.get(position));
                // Stored 1-based: the first font in the list is saved as 1, the third as 3.
                MyConstant.EDITED_TEXT_FONTFAMILY = position + 1;
            }
        });
    }


    public TextStyleAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TextStyleAdapter.Holder(LayoutInflater.from(this.mContext).inflate(R.layout.font_family_row, parent, false));
    }

    public class Holder extends RecyclerView.ViewHolder {
        TextView txtStyle;

        public Holder(View itemView) {
            super(itemView);
            this.txtStyle = itemView.findViewById(R.id.fontfamilytext);
        }
    }
}
