// Stand-in for androidx ViewModelProvider: one view model per class in the owner's store.
package androidx.lifecycle;

import androidx.fragment.app.FragmentActivity;

import java.util.Map;

public class ViewModelProvider {
    public interface Factory {
        <T extends ViewModel> T create(Class<T> modelClass);
    }

    private final Map<String, ViewModel> store;
    private final Factory factory;

    public ViewModelProvider(FragmentActivity owner) {
        this(owner, new Factory() {
            @Override
            public <T extends ViewModel> T create(Class<T> modelClass) {
                try {
                    // Only a no-argument constructor works here; androidx's default factory for an
                    // activity also builds view models taking an Application or SavedStateHandle.
                    return modelClass.getDeclaredConstructor().newInstance();
                } catch (ReflectiveOperationException e) {
                    throw new RuntimeException("Cannot create " + modelClass, e);
                }
            }
        });
    }

    public ViewModelProvider(FragmentActivity owner, Factory factory) {
        this.store = owner.getViewModelStore();
        this.factory = factory;
    }

    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T get(Class<T> modelClass) {
        ViewModel model = store.get(modelClass.getName());
        if (!modelClass.isInstance(model)) {
            model = factory.create(modelClass);
            store.put(modelClass.getName(), model);
        }
        return (T) model;
    }

    public static void clearAll(Map<String, ViewModel> store) {
        for (ViewModel model : store.values()) {
            model.clear();
        }
        store.clear();
    }
}
