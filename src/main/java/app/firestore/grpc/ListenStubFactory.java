/*
 * Builds a ListenStub from the given preferences and call options, and hands itself in as the
 * third constructor argument.
 */
package app.firestore.grpc;

import channel.BasePreferences;

public final class ListenStubFactory implements io.grpc.stub.b_2.a_2<FirestoreGrpcMethods.ListenStub> {
    @Override
    public final FirestoreGrpcMethods.ListenStub a(BasePreferences basePreferences, io.grpc.c_2 callOptions) {
        return new FirestoreGrpcMethods.ListenStub(basePreferences, callOptions, this);
    }
}
