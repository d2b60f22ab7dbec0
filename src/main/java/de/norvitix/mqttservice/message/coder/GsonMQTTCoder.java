/*
 * Maps between UTF-8 JSON bytes and objects of a fixed class with Gson; decode emits
 * pretty-printed JSON.
 */
package de.norvitix.mqttservice.message.coder;

import java.nio.charset.StandardCharsets;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import de.norvitix.mqttservice.message.MQTTMessageCoder;

public class GsonMQTTCoder<B> implements MQTTMessageCoder<B> {

	/**
	 * Pretty printing adds newlines and indentation, so the produced payloads are larger than
	 * compact JSON.
	 */
	private final Gson gson = new GsonBuilder().setPrettyPrinting().create();

	private final Class<B> clazz;

	public GsonMQTTCoder(Class<B> clazz) {
		this.clazz = clazz;

	}

	@Override
	public B encode(byte[] content) {
		return gson.fromJson(new String(content, StandardCharsets.UTF_8), clazz);
	}

	@Override
	public byte[] decode(B content) {
		return gson.toJson(content).getBytes(StandardCharsets.UTF_8);
	}

}
