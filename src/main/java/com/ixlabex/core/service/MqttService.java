/*
 * Publishes a message either to one MQTT topic or as a broadcast.
 */
package com.ixlabex.core.service;

public interface MqttService {

	void sendMessage(String topic,String msg);
	
	void sendBroadcast(String msg);
}
