/*
 * Receives typed messages for a subscription; getCoder returns a factory producing MQTTMessage
 * values of type F.
 */
package de.norvitix.mqttservice.consumer;

import de.norvitix.mqttservice.message.MQTTMessage;
import de.norvitix.mqttservice.message.MQTTMessageFactory;

public interface MQTTMessageHandler<F> {

	void messageArrived(final MQTTMessage<F> message);

	MQTTMessageFactory<F> getCoder();
}
