/*
 * Base layer with a public visibility flag and an overridable update hook.
 */
package com.nordadex.pixcontainer;

public class PixLayer {

    public boolean visible;

    public void update() {

    }
}
