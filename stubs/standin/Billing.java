package standin;

/**
 * Not a stand-in itself: the one switch every billing stand-in under stubs/ reads. It answers
 * unpaid unless a test's own call sets it; no start, setting or file does.
 */
public class Billing {

	private static boolean paid = false;

	public static void setPaid(boolean isPaid) {
		paid = isPaid;
	}

	public static boolean isPaid() {
		return paid;
	}
}
