// Stand-in for the billing SDK's result parser. It answers unpaid (PurchaseException) unless a test's own
// call to answerPaid(true) lets it read the purchase from the result intent.
package purchase;

import android.app.Activity;
import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

import errors.PurchaseException;

public class PurchaseParser {
    private static boolean paid;

    public static void answerPaid(boolean value) {
        paid = value;
    }

    public static PurchaseParser getClient(Activity activity) {
        return new PurchaseParser();
    }

    public PurchaseData parseResult(Intent data) throws PurchaseException {
        if (!paid || data == null) {
            throw new PurchaseException("Purchase not paid");
        }
        try {
            return new PurchaseData(data.getStringExtra("orderNumber"), data.getStringExtra("consumeCode"),
                    new JSONObject(data.getStringExtra("productData")));
        } catch (JSONException | NullPointerException e) {
            throw new PurchaseException("Unreadable purchase: " + e.getMessage());
        }
    }
}
