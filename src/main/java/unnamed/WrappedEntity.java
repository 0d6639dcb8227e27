/*
 * Base decorator that forwards every MessageEntity call to a wrapped entity. Content type and
 * encoding are final and always come from the wrapped entity. The other methods can be overridden,
 * so subclasses can change length, streaming or writing while the rest passes straight through.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;

public abstract class WrappedEntity implements MessageEntity {
    public final MessageEntity wrapped;

    public WrappedEntity(MessageEntity wrapped) {
        // The wrapped entity must not be null; the check runs before the field is set.
        ArgumentChecks.requireNotNull(wrapped, "Wrapped entity");
        this.wrapped = wrapped;
    }

    @Override
    public final EntityHeader getContentType() {
        return this.wrapped.getContentType();
    }

    @Override
    public boolean isRepeatable() {
        return this.wrapped.isRepeatable();
    }

    @Override
    public void consumeContent() throws IOException {
        this.wrapped.consumeContent();
    }

    @Override
    public long getContentLength() {
        return this.wrapped.getContentLength();
    }

    @Override
    public boolean isChunked() {
        return this.wrapped.isChunked();
    }

    @Override
    public final EntityHeader getContentEncoding() {
        return this.wrapped.getContentEncoding();
    }

    @Override
    public boolean isStreaming() {
        return this.wrapped.isStreaming();
    }

    @Override
    public void writeTo(OutputStream outStream) throws IOException {
        this.wrapped.writeTo(outStream);
    }
}
