/*
 * Plain-text coder mapping between bytes and String as UTF-8.
 */
package de.norvitix.mqttservice.message.coder;

import java.nio.charset.StandardCharsets;

import de.norvitix.mqttservice.message.MQTTMessageCoder;

public class StringMQTTCoder implements MQTTMessageCoder<String> {

	@Override
	public String encode(byte[] content) {
		// Malformed UTF-8 is replaced with U+FFFD, so encode then decode may not return the
		// original bytes.
		return new String(content, StandardCharsets.UTF_8);
	}

	@Override
	public byte[] decode(String content) {
		return content.getBytes(StandardCharsets.UTF_8);
	}

}
