// Stand-in for the AnyThink ad SDK's fallback splash request to Sigmob.
package com.anythink.network.sigmob;

import com.anythink.core.api.ATMediationRequestInfo;

public class SigmobiATRequestInfo extends ATMediationRequestInfo {
    private final String appId;
    private final String appKey;
    private final String unitId;

    public SigmobiATRequestInfo(String appId, String appKey, String unitId) {
        this.appId = appId;
        this.appKey = appKey;
        this.unitId = unitId;
    }
}
