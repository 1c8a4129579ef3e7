/*
 * Sets up an SDK variant on the UI thread from an integer type, falling back once to the type
 * given at construction when the requested type is not 0 or 1.
 */
package com.velvovan.Controller;

import com.velvovan.flight.DeviceWrapper;

public class ChinaMobileIAPSwitch implements ChinaMobileIAPInitInterface{
	public int cmType;
	
	public ChinaMobileIAPSwitch(int type)
	{
		cmType = type;
	}
	@Override
	public void initCMSDK(int type)
	{
		// The switch runs later on the UI thread, not on the caller's thread.
		DeviceWrapper.getActivity().runOnUiThread(new Runnable() { 

			@Override
			public void run() { 
				Thread.currentThread().setName("ChinaMobileIAPSwitch thread");
				switch (type) {
				case 0:
					break;
				case 1:
					break;

				default:
					// Unknown type: retry once with the type given at construction
					if (type != cmType)
						initCMSDK(cmType);
				    break;
				}
				
			}}); 
	}
}
