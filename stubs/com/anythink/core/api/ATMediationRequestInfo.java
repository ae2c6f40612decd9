// Stand-in for the AnyThink ad SDK's fallback request to one ad network.
package com.anythink.core.api;

public abstract class ATMediationRequestInfo {
    private String adSourceId;

    public void setAdSourceId(String adSourceId) {
        this.adSourceId = adSourceId;
    }

    public String getAdSourceId() {
        return adSourceId;
    }
}
