package fi.obvilio.zombiecatchers.inappcommon;

/**
 * Product fields; price is a float kept beside the priceString text.
 */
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
}
