package billing;

import java.util.HashMap;
import java.util.Map;

/** What the billing service reports as owned, with the details it gave for those skus. */
public class Inventory {

	/**
	 * purchases are keyed by the productId of their purchase data. skuDetails holds raw JSON keyed
	 * by its productId, and only for skus that are owned.
	 */
	Map<String, Purchase> purchases = new HashMap<>();
	Map<String, String> skuDetails = new HashMap<>();

	public boolean hasPurchase(String sku) {
		return purchases.containsKey(sku);
	}

	public Purchase getPurchase(String sku) {
		return purchases.get(sku);
	}

	public String getSkuDetails(String sku) {
		return skuDetails.get(sku);
	}

	@Override
	public String toString() {
		return "Inventory: purchases " + purchases.keySet() + ", details " + skuDetails.values();
	}
}
