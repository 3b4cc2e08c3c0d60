package w;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.cymetec.gdfsgsdfgd.R;

import events.EventHelper;
import events.ObjectFactory;

/**
 * The payment activity's base: its layout, the SDK's object factory, and the end of the flow when
 * the web page hands its result back through the bridge.
 */
public abstract class BridgeCallbackListener extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_b2b_pg);
    }

    public ObjectFactory getObjectFactory() {
        return EventHelper.getObjectFactory();
    }

    public abstract void finishWithResult(int resultCode, Intent intent);

    /** Called by the page's bridge, on any thread, with the transaction result. */
    public void onBridgeResult(String result) {
        runOnUiThread(() -> finishWithResult(RESULT_OK, new Intent().putExtra("key_txn_result", result)));
    }
}
