/*
 * Declares one call that starts the China Mobile billing SDK for a given type.
 */
package com.velvovan.Controller;

public interface ChinaMobileIAPInitInterface {
	public void initCMSDK(int type);
}
