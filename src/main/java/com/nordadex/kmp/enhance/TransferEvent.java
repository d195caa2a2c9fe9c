/*
 * Empty abstract generic base type; T is used by no member.
 */
package com.nordadex.kmp.enhance;

public abstract class TransferEvent<T> {
}
