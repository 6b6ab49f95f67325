/*
 * Carries the outcome of one crop back to the caller as a Parcelable; either field may be null,
 * and readers check which one is set. The parcel constructor and writeToParcel must keep the same
 * field order, and Android uses CREATOR to rebuild the object from the intent extra.
 */
package cropoptions;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * The result CropImageActivity returns as "CROP_IMAGE_EXTRA_RESULT": the cropped image's uri on
 * success (result code -1), the error on failure (result code 204).
 */
public class CropActivityResult implements Parcelable {
    private final Uri uri;
    private final Exception error;

    public CropActivityResult(Uri uri, Exception error) {
        this.uri = uri;
        this.error = error;
    }

    /**
     * Reads the uri first and the error second, the same order writeToParcel uses; changing one
     * order without the other corrupts the result.
     */
    protected CropActivityResult(Parcel in) {
        uri = in.readParcelable(Uri.class.getClassLoader());
        // The error travels by Java serialization, so everything the exception holds, including
        // its cause, has to be Serializable.
        error = (Exception) in.readSerializable();
    }

    public Uri getUri() {
        return uri;
    }

    public Exception getError() {
        return error;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(uri, flags);
        dest.writeSerializable(error);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CropActivityResult> CREATOR = new Creator<CropActivityResult>() {
        @Override
        public CropActivityResult createFromParcel(Parcel in) {
            return new CropActivityResult(in);
        }

        @Override
        public CropActivityResult[] newArray(int size) {
            return new CropActivityResult[size];
        }
    };
}
