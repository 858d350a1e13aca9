// Stand-in for the flask colour picker's OnColorSelectedListener, which no registry serves here.
package com.flask.colorpicker;

public interface OnColorSelectedListener {
    void onColorSelected(int selectedColor);
}
