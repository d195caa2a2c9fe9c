package app.garsario;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * The player's views: the container put into the app's layout, the GL view inside it, the cover
 * image drawn over the GL view, and the crop view shown while a clip is scissored.
 */
public final class PlayerViewController {
    public final MTGarsaRioPlayer player;
    public FrameLayout containerView;
    public View glView;
    public ImageView coverView;
    public View cropView;

    public PlayerViewController(MTGarsaRioPlayer player) {
        this.player = player;
    }
}
