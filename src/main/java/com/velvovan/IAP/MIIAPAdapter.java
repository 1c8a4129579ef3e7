/*
 * Handles purchases through the Xiaomi game center SDK and registers one shared instance as the
 * adapter for all three carriers. addPayment stores the product and code in static fields, then
 * starts miUniPay with this object as the listener. The SDK's result code reaches
 * finishPayProcess, which passes it to a Handler. Each outcome posts a success, failure or cancel
 * notice for the stored product to the GL surface view's thread and shows a toast. A paid product
 * is also reported to Umeng analytics.
 */
package com.velvovan.IAP;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.umeng.analytics.game.UMGameAgent;
import com.velvovan.flight.DeviceWrapper;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.util.UUID;

public class MIIAPAdapter implements IAPInterface, OnPayProcessListener{

	private static IAPStatesInterface iapStates = null;
	/**
	 * The pay callbacks read this shared field when they run, so a second addPayment before the
	 * first result arrives makes both outcomes report the second product.
	 */
	private static String mProductIdentifier = null;
	private static String mSMSCode = null;
	private static String LOG_TAG = "MIIAPAdapter";
	private static void LogD(String message) { Log.d(LOG_TAG, message); }
	private static MIIAPAdapter mAdapter = null;
	private MIIAPAdapter(){}
	
	
	/**
	 * The no-argument Handler binds to the looper of the thread that constructs the adapter, and
	 * handleMessage runs there.
	 */
	private Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg)
			{
				Activity activity = DeviceWrapper.getActivity();
				LogD(Integer.toString(msg.what));
				// The result code arrives as msg.what; 0 is success, -18003 and any unlisted code
				// count as a failure, -18004 is a cancel, and -18006 and -18005 only show a toast
				// without reporting an outcome.
				switch (msg.what) {
				case -18003:
					payFailed();
					Toast.makeText(activity, "购买失败", Toast.LENGTH_LONG).show();
					break;
				case 0:
					paySuccess();
					
					// Each purchase is reported to Umeng with a fixed price and name; identifiers
					// outside 1 to 13 are not reported, and a non-numeric identifier throws here.
					switch(Integer.parseInt(mProductIdentifier))
			    	{
			    	case 1:{
			    		UMGameAgent.pay(29, "豪华礼包", 1, 520.0d, 5);
			    	}break;
			    	case 2:{
			    		UMGameAgent.pay(20, "开启关卡", 1, 50.0d, 5);
			    	}break;
			    	case 3:{
			    		UMGameAgent.pay(15, "超值礼包", 1, 200.0d, 5);
			    	}break;
			    	case 4:{
			    		UMGameAgent.pay(12, "VIP礼包", 1, 250.0d, 5);
			    	}break;
			    	case 5:{
			    		UMGameAgent.pay(10, "钻石礼包", 1, 100.0d, 5);
			    	}break;
			    	case 6:{
			    		UMGameAgent.pay(8, "购买战机", 1, 50.0d, 5);
			    	}break;
			    	case 7:{
			    		UMGameAgent.pay(6, "一键满级", 1, 200.0d, 5);
			    	}break;
			    	case 8:{
			    		UMGameAgent.pay(4, "全部领取", 1, 280.0d, 5);
			    	}break;
			    	case 9:{
			    		UMGameAgent.pay(2, "补充钻石", 1, 10.0d, 5);
			    	}break;
			    	case 10:{
			    		UMGameAgent.pay(2, "补充保险", 1, 10.0d, 5);
			    	}break;
			    	case 11:{
			    		UMGameAgent.pay(2, "补充护盾", 1, 10.0d, 5);
			    	}break;
			    	case 12:{
			    		UMGameAgent.pay(2, "普通复活", 1, 10.0d, 5);
			    	}break;
					case 13:{
						UMGameAgent.pay(1, "新手礼包", 1, 10.0d, 5);
					}break;
			    	}
					break;
				case -18004:
					payCancel();
					Toast.makeText(activity, "取消支付", Toast.LENGTH_LONG).show();
					break;
				case -18006:
					Toast.makeText(activity, "操作正在执行", Toast.LENGTH_LONG).show();
					break;
				case -18005:
					Toast.makeText(activity, "已购买过，无需购买，可直接使用", Toast.LENGTH_LONG).show();
					break;
				default:
					payFailed();
					Toast.makeText(activity, "购买失败", Toast.LENGTH_LONG).show();
					break;
				}
			}
    	};
	/**
	 * Must run before addPayment, since addPayment fails every purchase while mAdapter is null.
	 */
	public static void initialized()
	{
		LogD("MI before befroe");
		String imsi = DeviceWrapper.getImsiNumber();
			LogD("MI before");
			mAdapter = new MIIAPAdapter();
			// The same instance serves as CM, CU and DX adapter, so all three carriers route
			// through this class.
			IAPWrapper.setCMAdapter(mAdapter);
			IAPWrapper.setCUAdapter(mAdapter);
			IAPWrapper.setDXAdapter(mAdapter);
			LogD("MI after");
		
	}
	
	
	@Override
	public void addPayment(String productIdentifier, String smsCode,
			String locCode) {
		// Reports failure right away and starts no SDK call when initialized() has not run.
		if(mAdapter==null)
		{
			IAPWrapper.didFailedTransaction(productIdentifier);
			return;
		}
		
		LogD("addPayment " + productIdentifier);
		mProductIdentifier = productIdentifier;
		mSMSCode = smsCode;
		
		
		String itemName = IAPProducts.getProductName(productIdentifier);
		String itemPrice = IAPProducts.getProductPrice(productIdentifier);

		LogD("addPayment " + smsCode);
		MiBuyInfo miBuyInfo = new MiBuyInfo();
		// A random UUID gives every call its own order id, even for repeated purchases of one
		// product.
		miBuyInfo.setCpOrderId(UUID.randomUUID().toString());
		// The SDK product code is the smsCode argument, not the numeric product identifier.
		miBuyInfo.setProductCode(smsCode);
		miBuyInfo.setCount(1);
		Activity activity  = DeviceWrapper.getActivity();
		MiCommplatform.getInstance().miUniPay(activity, miBuyInfo, this);
	}
	private static void paySuccess()
	{
		// Posting to the GL surface view runs the IAPWrapper callback on that view's thread rather
		// than on the handler's thread.
		DeviceWrapper.getGLSurfaceView().post(new Runnable() { 
            @Override 
            public void run() { 
            	IAPWrapper.didCompleteTransaction(mProductIdentifier);
            	Toast.makeText(DeviceWrapper.getActivity(), "支付成功。", Toast.LENGTH_SHORT).show();
            } 
        }); 
	}
	public static void payFailed()
	{

		DeviceWrapper.getGLSurfaceView().post(new Runnable() { 
            @Override 
            public void run() { 
            	IAPWrapper.didFailedTransaction(mProductIdentifier);
              	Toast.makeText(DeviceWrapper.getActivity(), "支付失败，暂时无法支付。", Toast.LENGTH_SHORT).show();
            } 
        }); 
	}
	public static void payCancel()
	{

		DeviceWrapper.getGLSurfaceView().post(new Runnable() { 
            @Override 
            public void run() { 
            	IAPWrapper.didCancelledTransaction(mProductIdentifier);
              	Toast.makeText(DeviceWrapper.getActivity(), "支付失败，暂时无法支付。", Toast.LENGTH_SHORT).show();
            } 
        }); 
	}
	@Override
	public int getIAPType() {
		// Fixed type value for this adapter; IAPProducts.getProductInfoByKey treats any type other
		// than 0 by taking the first part of a comma key.
		return 6;
	}
	@Override
	public void setIAPStateInterface(IAPStatesInterface stateInterface) {
		iapStates = stateInterface;
		
	}

	@Override
	public void finishPayProcess(int code) {
		// Converts the SDK callback into a handler message, so the outcome is processed on the
		// handler's thread.
		handler.sendEmptyMessage(code);
		
	}

}
