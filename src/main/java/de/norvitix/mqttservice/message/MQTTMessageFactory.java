/*
 * Creates messages that all share one coder, from either raw bytes (encoded immediately) or an
 * already typed body.
 */
package de.norvitix.mqttservice.message;

public class MQTTMessageFactory<F> {

	private final MQTTMessageCoder<F> coder;

	public MQTTMessageFactory(MQTTMessageCoder<F> coder) {
		this.coder = coder;

	}

	public MQTTMessage<F> createMessage(byte[] body) {
		return new MQTTMessage<F>(coder, body);
	}

	public MQTTMessage<F> createMessage(F body) {
		return new MQTTMessage<F>(coder, body);
	}

}
