/*
 * Abstract base that answers container lookups through providers. get returns null when
 * getProvider finds none, while setOf takes the value of the set provider straight away.
 * Subclasses supply transformPath, and rotatePoint is a plane rotation helper.
 */
package androidx.compose.compiler.plugins.kotlin.inference;

import android.graphics.PointF;

import com.renvozo.library.mask.MTPath;

import components.ServiceContainer;

import inject.InstanceProvider;

import java.util.Set;

public abstract class ServiceLocatorBase implements ServiceContainer {
    @Override
    public Object get(Class type) {
        InstanceProvider provider = getProvider(type);
        return provider == null ? null : provider.get();
    }

    @Override
    public Set setOf(Class type) {
        return (Set) setOfProvider(type).get();
    }

    public abstract MTPath transformPath(MTPath mTPath);

    // Rotates (pointX, pointY) about the point (originX, 0).
    public PointF rotatePoint(double angleInRadian, float pointX, float pointY, float originX) {
        // Works in double precision on the offset from the origin, then casts back to float; for
        // example, angle π/2, point (3, 0) and originX 2 give about (2, 1).
        double tempX = (Math.cos(angleInRadian) * ((double) (pointX - originX))) - (Math.sin(angleInRadian) * ((double) (pointY - 0.0f)));
        double tempY = (((double) (pointX - originX)) * Math.sin(angleInRadian)) + (((double) (pointY - 0.0f)) * Math.cos(angleInRadian));
        return new PointF((float) (tempX + originX), (float) (tempY + 0.0f));
    }
}
