// Stand-in for androidx's start-for-result contract (shrunk name): the reply becomes an ActivityResult.
package f0;

import android.content.Intent;

import androidx.activity.result.a_2;

public class c_2 {
    public a_2 parseResult(int resultCode, Intent intent) {
        return new a_2(resultCode, intent);
    }
}
