package de.norvitix.mqttservice.message.coder;

import de.norvitix.mqttservice.message.MQTTMessageCoder;

public class StringMQTTCoder implements MQTTMessageCoder<String> {

	@Override
	public String encode(byte[] content) {
		// Platform default charset, matching decode below.
		return new String(content);
	}

	@Override
	public byte[] decode(String content) {
		// Null content throws NullPointerException.
		return content.getBytes();
	}

}
