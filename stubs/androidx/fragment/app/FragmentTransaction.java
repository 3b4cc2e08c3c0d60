// Stand-in for androidx FragmentTransaction: replace, then commit.
package androidx.fragment.app;

public class FragmentTransaction {
    private final FragmentManager manager;
    private int containerId;
    private Fragment fragment;

    FragmentTransaction(FragmentManager manager) { this.manager = manager; }

    public FragmentTransaction replace(int containerId, Fragment fragment) {
        this.containerId = containerId;
        this.fragment = fragment;
        return this;
    }

    public int commit() {
        manager.replace(containerId, fragment);
        // Fixed 0 here; androidx returns negative without addToBackStack.
        return 0;
    }
}
