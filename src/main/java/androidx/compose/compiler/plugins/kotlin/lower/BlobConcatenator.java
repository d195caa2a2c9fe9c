/*
 * Joins the first-column blob of each remaining cursor row into one byte array. As a service
 * factory, it hands its container to the registrar class.
 */
package androidx.compose.compiler.plugins.kotlin.lower;

import android.database.Cursor;

import androidx.fragment.app.Fragment;

import com.google.firebase.firestore.FirestoreRegistrar;

import components.ServiceContainer;
import components.ServiceFactory;

import encoding.PayloadEncoding;

import persistence.EventStore;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;

public final class BlobConcatenator implements EventStore.CursorMapper, ServiceFactory {
    public static final BlobConcatenator primary = new BlobConcatenator();
    public static final BlobConcatenator secondary = new BlobConcatenator();

    public static String concatFragment(String prefix, Fragment fragment, String suffix) {
        // A null fragment prints as "null" through string concatenation.
        return prefix + fragment + suffix;
    }

    // Allocates a new direct buffer with the same capacity; the contents are not copied.
    public static ByteBuffer allocateDirectOfSameCapacity(ByteBuffer buffer) {
        ByteBuffer directBuffer = ByteBuffer.allocateDirect(buffer.capacity());
        ((Buffer) directBuffer).rewind();
        return directBuffer;
    }

    @Override
    public Object create(ServiceContainer container) {
        return FirestoreRegistrar.a(container);
    }

    @Override
    public Object apply(Object o) {
        Cursor cursor = (Cursor) o;
        PayloadEncoding encoding = EventStore.PAYLOAD_ENCODING;
        ArrayList arrayList = new ArrayList<>();
        // Two passes are used. The first gathers the blobs and sums their lengths so the result is
        // allocated once at its exact size, and the second copies them in row order. For example,
        // rows of 2, 0 and 3 bytes give a 5-byte array filled at offsets 0, 2 and 2, and an
        // exhausted cursor gives an empty array.
        int i = 0;
        // moveToNext starts from the cursor's current position, so rows already passed are skipped
        // and the cursor ends past its last row.
        while (cursor.moveToNext()) {
            byte[] blob = cursor.getBlob(0);
            arrayList.add(blob);
            i += blob.length;
        }
        byte[] bArr = new byte[i];
        int offset = 0;
        for (int index = 0; index < arrayList.size(); index++) {
            byte[] bArr2 = (byte[]) arrayList.get(index);
            System.arraycopy(bArr2, 0, bArr, offset, bArr2.length);
            offset += bArr2.length;
        }
        return bArr;
    }
}
