// Stand-in for the engine backend's default view touch helper (com.renvozo.mtmvcore.backend.android.TouchEventHelper),
// which AndroidGraphics puts on the GL view when the config gives none: it hands each pointer event to the render
// handler (the engine core) as touchDown / touchMove / touchUp / touchCancel.
package com.renvozo.mtmvcore.backend.android;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

public class TouchEventHelper extends AbstractTouchHelper {
    public TouchEventHelper(Context context) {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (renderHost == null) {
            return false;
        }
        int index = event.getActionIndex();
        int count = event.getPointerCount();
        int[] pointers = new int[count];
        float[] xs = new float[count];
        float[] ys = new float[count];
        for (int i = 0; i < count; i++) {
            pointers[i] = event.getPointerId(i);
            xs[i] = event.getX(i);
            ys[i] = event.getY(i);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                renderHost.touchDown(pointers[index], xs[index], ys[index]);
                break;
            case MotionEvent.ACTION_MOVE:
                renderHost.touchMove(pointers, xs, ys);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                renderHost.touchUp(pointers[index], xs[index], ys[index]);
                break;
            case MotionEvent.ACTION_CANCEL:
                renderHost.touchCancel(pointers, xs, ys);
                break;
            default:
                return false;
        }
        return true;
    }
}
