// Stand-in for androidx ActivityResult: the result code and data an activity finished with.
package androidx.activity.result;

import android.content.Intent;

public final class ActivityResult {
    private final int resultCode;
    private final Intent data;

    public ActivityResult(int resultCode, Intent data) {
        this.resultCode = resultCode;
        this.data = data;
    }

    public Intent getData() { return data; }

    public int getResultCode() { return resultCode; }
}
