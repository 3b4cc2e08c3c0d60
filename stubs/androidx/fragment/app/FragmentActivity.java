// Stand-in for androidx FragmentActivity: x registers for an activity result, A gives the fragment manager
// (fragments made after a recreation get the saved state),
// and it keeps the view models, kept across a configuration change and cleared when it is destroyed for good.
package androidx.fragment.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;

import androidx.activity.result.a_2;
import androidx.activity.result.b_2;
import androidx.activity.result.c_2;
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

    public FragmentManager A() { return fragmentManager; }

    public Map<String, ViewModel> getViewModelStore() { return viewModelStore; }

    public final c_2<Intent> x(f0.c_2 contract, b_2<a_2> callback) {
        int requestCode = 0xfff0 + resultCallbacks.size();
        resultCallbacks.put(requestCode, new Object[]{contract, callback});
        return new c_2<Intent>() {
            @Override
            public void b(Intent input, androidx.core.app.c_2 options) {
                startActivityForResult(input, requestCode);
            }

            @Override
            public void c() {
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
        ((b_2<a_2>) entry[1]).a(((f0.c_2) entry[0]).parseResult(resultCode, data));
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
