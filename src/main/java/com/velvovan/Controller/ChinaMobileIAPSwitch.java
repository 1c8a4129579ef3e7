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
		final int type1 = type;
		DeviceWrapper.getActivity().runOnUiThread(new Runnable() { 

			@Override
			public void run() { 
				Thread.currentThread().setName("ChinaMobileIAPSwitch thread");
				switch (type1) {
				case 0:
					break;
				case 1:
					break;

				default:
					// Unknown type: retry once with the type given at construction
					if (type1 != cmType)
						initCMSDK(cmType);
				    break;
				}
				
			}}); 
	}
}
