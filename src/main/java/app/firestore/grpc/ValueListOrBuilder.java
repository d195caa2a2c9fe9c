/*
 * Declares access to a list of Firestore Value messages, on top of the protobuf interface it
 * extends.
 */
package app.firestore.grpc;

import com.google.firestore.v1.Value;
import com.google.protobuf.n0_2;

import java.util.List;

public interface ValueListOrBuilder extends n0_2 {
    List<Value> getValuesList();
}
