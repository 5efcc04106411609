/*
 * Records one request's outcome in the shared XorState, either a query under its ad id or an error
 * text. It then calls group.leave, once per callback and always after the result is stored.
 */
package signals;

import com.unity3d.scar.adapter.common.a_2;

/**
 * Stores the outcome of one signal request and tells the group that request is done.
 */
public class SignalForwarder implements SignalListener {
    private final a_2 group;
    private final XorState result;

    public SignalForwarder(a_2 group, XorState result) {
        this.group = group;
        this.result = result;
    }

    @Override
    public void onQueryReady(String adId, String query, Object queryInfo) {
        result.addSignal(adId, query);
        group.leave();
    }

    @Override
    public void onFailure(String error) {
        result.setErrorMessage(error);
        group.leave();
    }
}
