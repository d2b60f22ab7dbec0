/*
 * Holds a payload of type T with the coder that maps it to and from bytes; byte input is encoded
 * at once, and getByteContent decodes anew on each call.
 */
package de.norvitix.mqttservice.message;

/**
 * MQTT abstraction for a message
 */
public class MQTTMessage<T> {
    private T content;
    private final MQTTMessageCoder<T> coder;

    public MQTTMessage(final MQTTMessageCoder<T> coder, final byte[] content) {
        this.coder = coder;
        this.content = this.coder.encode(content);
    }

    /**
     * A null coder is not caught here; it fails on the first getByteContent call.
     */
    public MQTTMessage(final MQTTMessageCoder<T> coder, final T content) {
        this.coder = coder;
        this.content = content;
    }

    public T getContent() {
        return content;
    }

    public byte[] getByteContent() {
        return coder.decode(content);
    }

    public void setContent(final T content) {
        this.content = content;
    }

    public void setContent(final byte[] content) {
        this.content = coder.encode(content);
    }
}
