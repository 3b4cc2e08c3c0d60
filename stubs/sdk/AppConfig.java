// Stand-in for the login/share SDK's configuration, made by its Factory.
package sdk;

public class AppConfig {
    public static class Factory {
        public static AppConfig create() {
            return new AppConfig();
        }
    }
}
