// Stand-in for androidx FragmentActivity: it registers for activity results, gives the fragment manager
// (fragments made after a recreation get the saved state), and keeps the view models, kept across a
// configuration change and cleared when it is destroyed for good.
package androidx.fragment.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityOptionsCompat;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.util.HashMap;
import java.util.Map;

public class FragmentActivity extends Activity implements LifecycleOwner {
    private final FragmentManager fragmentManager = new FragmentManager(this);
    private final Map<String, ViewModel> viewModelStore = new HashMap<>();
    private final SparseArray<Object[]> resultCallbacks = new SparseArray<>();

    Bundle savedState;

    public FragmentManager getSupportFragmentManager() { return fragmentManager; }

    public Map<String, ViewModel> getViewModelStore() { return viewModelStore; }

    /**
     * Unlike androidx, which takes codes from its result registry and throws on registration after
     * the start, this stub numbers codes 0xfff0 plus the count so far (0xfff0, then 0xfff1) and
     * accepts registration at any time.
     */
    public final ActivityResultLauncher<Intent> registerForActivityResult(
            ActivityResultContracts.StartActivityForResult contract, ActivityResultCallback<ActivityResult> callback) {
        int requestCode = 0xfff0 + resultCallbacks.size();
        resultCallbacks.put(requestCode, new Object[]{contract, callback});
        return new ActivityResultLauncher<Intent>() {
            @Override
            public void launch(Intent input, ActivityOptionsCompat options) {
                startActivityForResult(input, requestCode);
            }

            @Override
            public void unregister() {
                resultCallbacks.remove(requestCode);
            }
        };
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Object[] entry = resultCallbacks.get(requestCode);
        if (entry == null) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        ((ActivityResultCallback<ActivityResult>) entry[1]).onActivityResult(
                ((ActivityResultContracts.StartActivityForResult) entry[0]).parseResult(resultCode, data));
    }

    @Override
    public Object onRetainNonConfigurationInstance() {
        return viewModelStore;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        savedState = savedInstanceState;
        Object kept = getLastNonConfigurationInstance();
        if (kept != null) viewModelStore.putAll((Map<String, ViewModel>) kept);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        fragmentManager.saveAll(outState);
    }

    @Override
    protected void onDestroy() {
        fragmentManager.destroyAll();
        if (!isChangingConfigurations()) ViewModelProvider.clearAll(viewModelStore);
        super.onDestroy();
    }
}
