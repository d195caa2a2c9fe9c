// Stand-in for the engine backend's input holder (com.renvozo.mtmvcore.backend.android.AndroidInput), read by the
// player as AndroidGraphics.input: whether the GL view takes touches.
package com.renvozo.mtmvcore.backend.android;

public class AndroidInput {
    public boolean touchEnabled;
}
