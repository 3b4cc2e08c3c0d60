// Stand-in for the login/share SDK's result callback.
package sdk;

public interface ResultCallback<T> {
    void onSuccess(T result);

    void onFailed(String error);
}
