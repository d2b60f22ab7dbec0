package de.norvitix.mqttservice.message.coder;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import de.norvitix.mqttservice.message.MQTTMessageCoder;

public class GsonMQTTCoder<B> implements MQTTMessageCoder<B> {

	/**
	 * Pretty printing adds line breaks and indentation to every outgoing payload.
	 */
	private final Gson gson = new GsonBuilder().setPrettyPrinting().create();

	private final Class<B> clazz;

	public GsonMQTTCoder(Class<B> clazz) {
		this.clazz = clazz;

	}

	@Override
	public B encode(byte[] content) {
		// Uses the platform default charset, so the sender must encode with the same one.
		return gson.fromJson(new String(content), clazz);
	}

	@Override
	public byte[] decode(B content) {
		// Default charset here too; this must match the receiver's decoding.
		return gson.toJson(content).getBytes();
	}

}
