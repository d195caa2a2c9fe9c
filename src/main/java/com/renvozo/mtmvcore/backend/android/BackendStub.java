/*
 * Declares an empty public class with no fields or methods.
 */
package com.renvozo.mtmvcore.backend.android;

public class BackendStub {
}
