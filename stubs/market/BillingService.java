package market;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the app store's billing service (not rebuilt). It answers unpaid: a product counts
 * as paid only after a test's own call to setPaid.
 */
public class BillingService {
	private static final Set<String> paid = new HashSet<String>();

	/** Asks the store to buy the product; true when the store says it is paid. */
	public static synchronized boolean purchase(String sku) {
		return paid.contains(sku);
	}

	/** Gives the product back to the store. */
	public static synchronized void consume(String sku) {
		paid.remove(sku);
	}

	/** Marks a product paid or not; only tests call this. */
	public static synchronized void setPaid(String sku, boolean isPaid) {
		if (isPaid) {
			paid.add(sku);
		} else {
			paid.remove(sku);
		}
	}
}
