// Stand-in for androidx FragmentManager: fragments follow their activity's lifecycle.
package androidx.fragment.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

public class FragmentManager {
    private final FragmentActivity activity;
    private final Map<Integer, Fragment> fragments = new HashMap<>();

    FragmentManager(FragmentActivity activity) { this.activity = activity; }

    public FragmentTransaction beginTransaction() { return new FragmentTransaction(this); }

    void replace(int containerId, Fragment fragment) {
        Fragment old = fragments.put(containerId, fragment);
        if (old != null) destroy(old);
        ViewGroup container = activity.findViewById(containerId);
        container.removeAllViews();
        fragment.activity = activity;
        View view = fragment.onCreateView(LayoutInflater.from(activity), container, activity.savedState);
        fragment.view = view;
        // Unlike androidx, which allows fragments without a view, this stub passes a null from
        // onCreateView to addView, which Android rejects.
        container.addView(view);
        fragment.onViewCreated(view, activity.savedState);
    }

    void saveAll(Bundle outState) {
        for (Fragment fragment : fragments.values()) fragment.onSaveInstanceState(outState);
    }

    void destroyAll() {
        for (Fragment fragment : fragments.values()) destroy(fragment);
        fragments.clear();
    }

    private static void destroy(Fragment fragment) {
        fragment.onDestroyView();
        fragment.viewDestroyed = true;
        fragment.onDestroy();
    }
}
