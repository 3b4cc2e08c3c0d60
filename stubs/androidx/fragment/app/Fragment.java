// Stand-in for androidx Fragment: FragmentManager drives the lifecycle calls.
package androidx.fragment.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

public class Fragment {
    private Bundle arguments;
    FragmentActivity activity;
    View view;
    boolean viewDestroyed;

    public void setArguments(Bundle args) { arguments = args; }

    public Bundle getArguments() { return arguments; }

    public FragmentActivity getActivity() { return activity; }

    public FragmentActivity requireActivity() {
        if (activity == null) throw new IllegalStateException("Fragment " + this + " not attached to an activity.");
        return activity;
    }

    public View requireView() {
        if (view == null) throw new IllegalStateException("Fragment " + this + " has no view.");
        return view;
    }

    /**
     * Unlike androidx, which throws when the fragment has no view, this stub always returns an
     * owner that reports viewDestroyed.
     */
    public LifecycleOwner getViewLifecycleOwner() { return () -> viewDestroyed; }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) { return null; }

    public void onViewCreated(View view, Bundle savedInstanceState) { }

    public void onSaveInstanceState(Bundle outState) { }

    public void onDestroyView() { }

    public void onDestroy() { }
}
