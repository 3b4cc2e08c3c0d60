// Stand-in for androidx FragmentTransaction (shrunk name): m replaces, f commits.
package androidx.fragment.app;

public class v_2 {
    private final FragmentManager manager;
    private int containerId;
    private Fragment fragment;

    v_2(FragmentManager manager) { this.manager = manager; }

    public v_2 m(int containerId, Fragment fragment) {
        this.containerId = containerId;
        this.fragment = fragment;
        return this;
    }

    public int f() {
        manager.replace(containerId, fragment);
        return 0;
    }
}
