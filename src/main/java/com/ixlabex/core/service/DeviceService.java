/*
 * Device lifecycle: add, activate, keep alive and take offline, plus listing the active devices.
 */
package com.ixlabex.core.service;

import com.ixlabex.core.entities.Device;

import java.util.List;

public interface DeviceService {

	void addDevice(Device device);
	
	void offLineDevice(String deviceId);
	
	void activeDevice(Device device);
	
	void keepAliveDevice(String deviceId);
	
	List<Device> queryActiveDevices();
}
