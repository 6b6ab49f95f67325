/*
 * A single shared static Boolean flag that stays false until some code reassigns it.
 */
package picker;

public abstract class ImagePickerState {

    public static Boolean enabled = Boolean.FALSE;
}
