package cropcallback;

import android.content.Intent;

/**
 * What the embedded crop fragment hands its host: the result code (RESULT_OK, or 96 for an error)
 * and the intent holding "com.yalantis.ucrop.OutputUri" or "com.yalantis.ucrop.Error".
 */
public class CropResult {
    public int mResultCode;
    public Intent mResultData;

    public CropResult(int resultCode, Intent resultData) {
        mResultCode = resultCode;
        mResultData = resultData;
    }

    public int getResultCode() {
        return mResultCode;
    }

    public Intent getResultData() {
        return mResultData;
    }
}
