/*
 * Gives callers a log sink and the RenderHandler that receives render and touch calls.
 */
package app.render;

public interface RenderBridge {

    void log(String message);

    RenderHandler getRenderHandler();
}
