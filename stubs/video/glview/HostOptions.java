// Stand-in for the engine backend's GL view resolution strategy (glview.HostOptions): the player passes a default
// one to AndroidGraphics, which hands it to the GL view host; no sizing rule is applied (nothing is rendered).
package glview;

public class HostOptions {
}
