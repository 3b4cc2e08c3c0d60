/*
 * Turns a billing activity result into a message for the script side. It parses the returned
 * Intent into purchase data, then forwards the order number, consume code and product data through
 * ScriptBridge under the name held in decrypted entry 80. Only request code 1 with a result other
 * than RESULT_CANCELED is handled; any other result returns with no effect.
 */
package app.bootstrap;

import android.app.Activity;
import android.content.Intent;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import errors.PurchaseException;

import org.cocos2dx.lib.Cocos2dxHelper;

import purchase.PurchaseData;
import purchase.PurchaseParser;

public class PurchaseResultHandler {
    public static void handleActivityResult(int requestCode, int resultCode, Intent data) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, PurchaseException {
        if ((requestCode == 1) && (resultCode != Activity.RESULT_CANCELED)) {
            // A parse failure or a failure to decrypt entry 80 propagates to the caller as one of
            // the declared exceptions, and then no message is sent.
            PurchaseData purchaseData = PurchaseParser.getClient(Cocos2dxHelper.getActivity()).parseResult(data);
            // Fields are joined with "&&&" and handed to the script side
            ScriptBridge.sendToScript(StringCipher.decryptEntry(80),
                    (purchaseData.getOrderNumber() + "&&&" +
                            purchaseData.getConsumeCode() + "&&&" +
                            purchaseData.getProductData().toString() + "&&&"));
        }
    }
}
