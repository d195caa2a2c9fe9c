/*
 * Presents one protobuf message to gRPC as an InputStream. The message is held as-is until it is
 * first used. It can then be written straight to an OutputStream by a, serialized directly into
 * the caller's array when it fits in one read, or turned into a ByteArrayInputStream that later
 * reads continue from. At most one of message and stream is ever non-null: message first, then
 * stream, then neither once a has drained it.
 */
package grpc.stream;

import androidx.compose.ui.text.input.f;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.m0_2;
import com.google.protobuf.o_2;
import com.google.protobuf.u0_2;

import io.grpc.a0_2;
import io.grpc.q_2;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.logging.Logger;

public final class MessageInputStream extends InputStream implements q_2, a0_2 {
    /**
     * Holds the message's bytes once it has been converted for partial reads. It is null before
     * that and after a drains it.
     */
    public ByteArrayInputStream stream;
    public m0_2 message;
    public final u0_2<?> parser;

    // Writes the pending message or the remaining buffered bytes to the output and returns the byte count
    @Override
    public final int a(OutputStream outputStream) throws IOException {
        m0_2 message = this.message;
        if (message != null) {
            // The size is taken before message is cleared, because it is the value returned.
            int serializedSize = message.getSerializedSize();
            this.message.c(outputStream);
            this.message = null;
            return serializedSize;
        }
        ByteArrayInputStream byteArrayInputStream = this.stream;
        if (byteArrayInputStream == null) {
            return 0;
        }
        o_2 registry = ProtoStreamHelper.registry;
        f.n(byteArrayInputStream, "inputStream cannot be null!");
        f.n(outputStream, "outputStream cannot be null!");
        // Copies in 8192-byte chunks and counts in a long before casting. For example, 20000
        // remaining bytes are read as 8192, 8192 and 3616, then -1, and 20000 is returned.
        byte[] bArr = new byte[8192];
        long j = 0;
        while (true) {
            int read = byteArrayInputStream.read(bArr);
            if (read == -1) {
                break;
            }
            outputStream.write(bArr, 0, read);
            j += (long) read;
        }
        // Clearing stream makes later reads return -1 and available return 0.
        this.stream = null;
        return (int) j;
    }

    @Override
    public final int read(byte[] bArr, int i, int i2) throws IOException {
        m0_2 message = this.message;
        if (message != null) {
            int serializedSize = message.getSerializedSize();
            // An empty message ends the stream at once: both sources are cleared and -1 is
            // returned without touching the buffer.
            if (serializedSize == 0) {
                this.message = null;
                this.stream = null;
                return -1;
            } else if (i2 >= serializedSize) {
                // The whole message fits: serialize it straight into the caller's buffer
                Logger logger = CodedOutputStream.b;
                // The output is bounded to serializedSize bytes starting at offset i. For example,
                // size 10 with i2 16 fills 10 bytes and returns 10, and the next read returns -1.
                CodedOutputStream output = new CodedOutputStream.b_2(bArr, i, serializedSize);
                this.message.d(output);
                output.c();
                this.message = null;
                this.stream = null;
                return serializedSize;
            } else {
                // The message is larger than the request: for example, size 100 with i2 16 buffers
                // all 100 bytes, and control falls through to return the first 16. Later reads
                // continue from stream.
                this.stream = new ByteArrayInputStream(this.message.b());
                this.message = null;
            }
        }
        ByteArrayInputStream byteArrayInputStream = this.stream;
        if (byteArrayInputStream != null) {
            // ByteArrayInputStream returns -1 at its end and 0 when i2 is 0.
            return byteArrayInputStream.read(bArr, i, i2);
        }
        return -1;
    }

    public MessageInputStream(m0_2 message, u0_2<?> parser) {
        this.message = message;
        this.parser = parser;
    }

    @Override
    public final int available() {
        m0_2 message = this.message;
        if (message != null) {
            // Before conversion, the full serialized size is reported as available.
            return message.getSerializedSize();
        }
        ByteArrayInputStream byteArrayInputStream = this.stream;
        if (byteArrayInputStream != null) {
            return byteArrayInputStream.available();
        }
        return 0;
    }

    @Override
    public final int read() {
        m0_2 message = this.message;
        if (message != null) {
            // A single-byte read always switches to the buffered form first, so later array reads
            // continue from the same position.
            this.stream = new ByteArrayInputStream(message.b());
            this.message = null;
        }
        ByteArrayInputStream byteArrayInputStream = this.stream;
        if (byteArrayInputStream != null) {
            return byteArrayInputStream.read();
        }
        return -1;
    }
}
