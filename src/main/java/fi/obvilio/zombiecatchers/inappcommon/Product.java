/*
 * Holds one purchasable item: its store id, display text, formatted and numeric price, unit,
 * ownership flag, purchase token and receipt data.
 */
package fi.obvilio.zombiecatchers.inappcommon;

public class Product
{
    public String productId;
    public String title;
    public String desc;
    public String unit;
    public String priceString;

    public float price;
    public String purchaseToken;
    public String receiptData;

    public boolean owned;

    /**
     * The parameter order differs from the field order, with price before unit, so positional
     * arguments must follow this parameter list.
     */
    public Product(String productId, String title, String desc, String priceString, float price,
                   String unit, boolean owned, String purchaseToken, String receiptData) {
        this.productId = productId;
        this.title = title;
        this.desc = desc;
        this.priceString = priceString;
        this.price = price;
        this.unit = unit;
        this.owned = owned;
        this.purchaseToken = purchaseToken;
        this.receiptData = receiptData;
    }
}
