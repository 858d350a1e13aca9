// Stand-in for the flask colour picker's ColorPickerView, which no registry serves here.
package com.flask.colorpicker;

public class ColorPickerView {
    public enum WHEEL_TYPE { FLOWER }
}
