/*
 * Declares two ways of requesting a bidding signal, with a generated id or a given one, each
 * reporting to a callback and a shared XorState.
 */
package signals;

import android.content.Context;

import com.unity3d.scar.adapter.common.a_2;

import java.util.UUID;

import adtypes.AdType;

/**
 * Asks for bidding signals of ad formats; each answer goes to the result and leaves the group.
 */
public abstract class DecodeState {
    public abstract void requestSignal(Context context, AdType adFormat, a_2 callback, XorState query);

    public abstract void requestSignalForId(Context context, String uuid, AdType adFormat, a_2 callback, XorState query);

    /**
     * A new id for each request.
     */
    protected String createAdId(AdType adFormat) {
        // The format is ignored; every id is a random UUID.
        return UUID.randomUUID().toString();
    }
}
