/*
 * Wraps a device list in an ArrayAdapter that uses the platform's spinner drop-down row, which
 * shows each CapturingDevice through toString, its name.
 */
package net.cysavex.spywatchdog.components;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

import net.cysavex.spywatchdog.beans.webservices.monitoring.meta.capturingDevice.CapturingDevice;

/**
 * Drop-down list of capturing devices.
 */
public class MonitoringDeviceDropDownAdapter extends ArrayAdapter<CapturingDevice>
{
	public MonitoringDeviceDropDownAdapter(Context context, List<CapturingDevice> capturingDevices)
	{
		// ArrayAdapter works on the list it is given, so later changes to that list show after
		// notifyDataSetChanged.
		super(context, android.R.layout.simple_spinner_dropdown_item, capturingDevices);
	}
}
