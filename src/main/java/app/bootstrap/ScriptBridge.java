/*
 * Passes a name and an extra string into the script engine by building a call string and
 * evaluating it. The two parts are joined with "$$$", escaped, placed after decrypted entry 0 and
 * closed with "')".
 */
package app.bootstrap;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class ScriptBridge {
    public static void sendToScript(final String paramString, final String extra) {

        // The work is queued onto the GL thread, so sendToScript returns before the script
        // receives the message.
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Escape so the payload stays inside the quoted script argument
                    String payload = (paramString + "$$$" + extra)
                            .replace("\\", "\\\\").replace("'", "\\'")
                            .replace("\n", "\\n").replace("\r", "\\r");
                    Cocos2dxJavascriptJavaBridge.evalString(
                            StringCipher.decryptEntry(0)
                                    + payload + "')");
                    return;
                } catch (Exception e) {
                    // Any failure, including failure to decrypt entry 0, is only printed, and the
                    // caller is never told.
                    e.printStackTrace();
                }
            }
        });
    }
}
