// Stand-in for the billing SDK's purchase record.
package purchase;

import org.json.JSONObject;

public class PurchaseData {
    private final String orderNumber;
    private final String consumeCode;
    private final JSONObject productData;

    PurchaseData(String orderNumber, String consumeCode, JSONObject productData) {
        this.orderNumber = orderNumber;
        this.consumeCode = consumeCode;
        this.productData = productData;
    }

    public String getOrderNumber() { return orderNumber; }

    public String getConsumeCode() { return consumeCode; }

    public JSONObject getProductData() { return productData; }
}
