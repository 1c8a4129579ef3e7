/*
 * Maps numeric product identifiers from "1" to "13" to fixed display names and price strings, and
 * builds per-product key strings from a key name. A static JSON table can be read, and a static
 * list map filled, but the only writer here is setProduct. Most identifier-based lookups call
 * Integer.parseInt first, so any identifier they receive must be a decimal string.
 */
package com.velvovan.IAP;

import android.util.Log;

import com.velvovan.flight.AppActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;

import org.json.JSONObject;

/**
 * 应用内购买产品管理类
 * */
public class IAPProducts {
    /**
     * Read through getProductInfo and judgeProductIsNull; nothing in this class adds entries, so
     * lookups return null unless another class fills it.
     */
    private static Hashtable<String, JSONObject> mProducts = new Hashtable<String, JSONObject>();
    /**
     * Filled only by setProduct.
     */
    private static HashMap<String, ArrayList<String>> productMap=new HashMap<String, ArrayList<String>>();
/**
 * Void addProductInfo(productID jsonInfo)
 * @brief    currently does nothing
 * @param1   productID    
 * @param2   jsonInfo
 * @note     
 */
    public static void addProductInfo(String productID,
            String jsonInfo){
    }
/**
 * String judgeProductIsNull(String productIdentifier)
 * @brief    returns the stored product information as a string, or "null" when none is stored
 * @param1   productIdentifier:the product identifer
 * @note
 * */
     public static String judgeProductIsNull(String productIdentifier)
     {
    	// String.valueOf turns a missing entry into the four-letter string "null", so callers
    	// compare against that text rather than checking for a null reference.
    	return String.valueOf(mProducts.get(productIdentifier));
     }


    private static JSONObject getProductInfo(String productIdentifier)
    {
        return mProducts.get(productIdentifier);
    }
    
    /**
     * setProduct(final HashMap<String, ArrayList<String>> m)
     * @brief  
     * @param  m:the products String hashmap
     * @note   copies the given entries into productMap
     *          
     * */
    
    public static void setProduct(final HashMap<String, ArrayList<String>> m)
    {
Log.d("IAPProducts", "setProduct");
    	// Entries are added or replaced one key at a time, and keys already in productMap but
    	// absent from m are kept.
    	for (String key : m.keySet()) { 
    		ArrayList<String> value = m.get(key);
    		
    			productMap.put(key, value);
    	}
    }
    public static String getProductPrice(String productIdentifier)
    {
    	int rtn=0;
    	// A non-numeric identifier throws NumberFormatException, and a number outside 1 to 13
    	// leaves rtn at 0, so the method returns "0".
    	switch(Integer.parseInt(productIdentifier))
    	{
	    	case 1:{
	    		rtn=29;
	    	}break;
	    	case 2:{
	    		rtn=20;
	    	}break;
	    	case 3:{
	    		rtn=15;
	    	}break;
	    	case 4:{
	    		rtn=12;
	    	}break;
	    	case 5:{
	    		rtn=10;
	    	}break;
	    	case 6:{
	    		rtn=8;
	    	}break;
	    	case 7:{
	    		rtn=6;
	    	}break;
	    	case 8:{
	    		rtn=4;
	    	}break;
	    	case 9:{
	    		rtn=2;
	    	}break;
	    	case 10:{
	    		rtn=2;
	    	}break;
	    	case 11:{
	    		rtn=2;
	    	}break;
	    	case 12:{
	    		rtn=2;
	    	}break;
	    	case 13:{
	    		// Only product 13 gets a price that depends on the SMS adapter: "1" when
	    		// getSMSAdapter() is 1, otherwise "0.1".
	    		return AppActivity.getSMSAdapter()==1? "1" : "0.1";
	    
	    	}
    	}
    	
    	return Integer.toString(rtn);
    }
    
    public static String getProductName(String productIdentifier)
    {
    	String rtn="";
    	// An identifier outside 1 to 13 falls through to default and returns the empty string.
    	switch(Integer.parseInt(productIdentifier))
    	{
    	case 1:{
    		rtn="豪华大礼包";
    	}break;
    	case 2:{
    		rtn="解锁所有关卡";
    	}break;
    	case 3:{
    		rtn="超值大礼包";
    	}break;
    	case 4:{
    		rtn="VIP超级礼包";
    	}break;
    	case 5:{
    		rtn="钻石礼包";
    	}break;
    	case 6:{
    		rtn="购买战机";
    	}break;
    	case 7:{
    		rtn="一键全满级";
    	}break;
    	case 8:{
    		rtn="全部领取";
    	}break;
    	case 9:{
    		rtn="补充钻石";
    	}break;
    	case 10:{
    		rtn="补充保险";
    	}break;
    	case 11:{
    		rtn="补充护盾";
    	}break;
    	case 12:{
    		rtn="普通复活";
    	}break;
		case 13:{

			rtn="新手礼包";
		}break;
		default:
			break;
    	}
    	return rtn;
    }
    
    public static int getProductCoinNum(String productIdentifier)
    {
    	JSONObject pro = getProductInfo(productIdentifier);
    	// Returns 0 for every identifier; the looked-up JSON is not read.
    	return 0;
    }
    public static int getProductAmount(String productIdentifier)
    {
    	JSONObject pro = getProductInfo(productIdentifier);
    	return 0;
    }
    public static String getProductGid(String productIdentifier)
    {
    	JSONObject pro = getProductInfo(productIdentifier);
    	return "";
    }
    public static String getProductDXSMSKey(String productIdentifier)
    {
    	JSONObject pro = getProductInfo(productIdentifier);
    	return "";
    }
    public static String getProductCMGCSMSKey(String productIdentifier)
    {
    	JSONObject pro = getProductInfo(productIdentifier);
    	return "";
    }
    public static String getProductInfoByKey(String productIdentifier, String key)
    {
    	// Keys that match none of the names below, including comma-separated keys, start from this
    	// default before the identifier is appended.
    	String rtnStr = "YOUR_DEFAULT_APP_ID";
    	if(key.equals("CMMMSMSKey"))
    	{
    		rtnStr = "YOUR_CMMM_APP_ID";
    	}else if(key.equals("DXSMSKey"))
    	{
    		// For product "3" this gives 5162738 + 3, returned as "5162741"; any other identifier
    		// gives "TOOL" plus the identifier, for example "TOOL7".
    		int dxIntKey = Integer.parseInt("5162738");

    		if(Integer.parseInt(productIdentifier)==3)
    		{
    			int pInt = Integer.parseInt(productIdentifier);
        		int sInt = dxIntKey + pInt;
      			rtnStr = Integer.toString(sInt);
    		}else
    			rtnStr = "TOOL" + productIdentifier;
    		// Returning here skips the comma split and the identifier suffix at the end of the
    		// method.
    		return rtnStr;
    	}
    	
    	else if(key.equals("CMGCSMSKey"))
    	{
    		
    		// The identifier is appended below, so product "7" yields "07".
    		rtnStr = "0";
    	}
    	else if(key.equals("DKSMSKey"))
    	{
    			// Parsing and printing again drops leading zeros and a leading plus sign ("+07"
    			// becomes "7") and throws on non-numeric input.
    			int pInt = Integer.parseInt(productIdentifier);
        		
      			rtnStr = Integer.toString(pInt);
    			return rtnStr;
    		
    	}
    	// A comma-separated key holds two prefixes; the IAP type picks one
    	if (key.contains(","))
		{
			// A key with no text after its comma, such as "A,", splits into one element, so an IAP
			// type of 0 would then throw ArrayIndexOutOfBoundsException.
			String[] keyParts = key.split(",");
			
			if (IAPWrapper.getIAPInterface().getIAPType() == 0)
				rtnStr = keyParts[1];
			else
				rtnStr = keyParts[0];
		}
    	// For key "A,B" with an IAP type other than 0 and product "7", the result is "A7".
    	rtnStr += productIdentifier;
    	return rtnStr;
    }

}
