/*
 * Subclass of the liquify track's operation type that adds no members.
 */
package app.ar.effect;

import com.renvozo.mvar.MTARLiquifyTrack;

public final class LiquifyOperation extends MTARLiquifyTrack.MTAROperation {

}
