package mm.purchasesdk;
import android.content.Context;
public class Purchase {
	public static Purchase getInstance() { return new Purchase(); }
	public void setAppInfo(String appId, String appKey) {}
	public void init(Context context, OnPurchaseListener listener) {}
	public void order(Context context, String payCode, int count, String orderNo, boolean repeated, OnPurchaseListener listener) {}
}
