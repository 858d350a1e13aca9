/*
 * Click callback that receives the tapped view and its position.
 */
package pelnobex.man.tshirt.photo.editor.interfaces;

import android.view.View;

public interface OnItemSelectListener {
    void onClick(View v, int pos);
}
