/*
 * Holds two shared gRPC method descriptors, one typed for Listen requests and responses, and a
 * stub type built from channel preferences and call options.
 */
package app.firestore.grpc;

import channel.BasePreferences;

import com.google.firestore.v1.ListenRequest;
import com.google.firestore.v1.ListenResponse;
import com.google.firestore.v1.j_2;
import com.google.firestore.v1.k_2;

import io.grpc.MethodDescriptor;

public final class FirestoreGrpcMethods {
    /**
     * Both descriptor fields are volatile, so a value written by one thread is seen by the others.
     */
    public static volatile MethodDescriptor<j_2, k_2> documentMethod;
    public static volatile MethodDescriptor<ListenRequest, ListenResponse> listenMethod;

    public static final class ListenStub extends io.grpc.stub.a_2<ListenStub> {
        // The factory argument is not used.
        public ListenStub(BasePreferences basePreferences, io.grpc.c_2 callOptions, ListenStubFactory factory) {
            super(basePreferences, callOptions);
        }
    }
}
