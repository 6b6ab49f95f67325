/*
 * Parcelable value holding a camera option key and a selected flag, written to and read from a
 * Parcel in one fixed order: the key string, then the flag as one byte. DEFAULT is the no-argument
 * instance with key "Camera", not selected.
 */
package camera;


import android.os.Parcel;
import android.os.Parcelable;

public final class CameraOption implements Parcelable {
    // Predefined instances
    public static final CameraOption DEFAULT = new CameraOption();

    public final String _camera_option_key_;

    public final boolean _is_selected_;

    public CameraOption() {
        _camera_option_key_ = "Camera";
        _is_selected_ = false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public CameraOption(Parcel in) {
        _camera_option_key_ = in.readString();
        // Any nonzero byte reads as true; writeToParcel only writes 1 or 0.
        _is_selected_ = in.readByte() != 0;

    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(_camera_option_key_);
        parcel.writeByte((byte) (_is_selected_ ? 1 : 0));

    }

    /** Parcelable Creator */
    public static final Creator<CameraOption> CREATOR = new Creator<CameraOption>() {
        @Override
        public CameraOption createFromParcel(Parcel in) {
            // The creator rebuilds through the Parcel constructor, which must read fields in the
            // order writeToParcel wrote them.
            return new CameraOption(in);
        }

        @Override
        public CameraOption[] newArray(int size) {
            return new CameraOption[size];
        }
    };
}
