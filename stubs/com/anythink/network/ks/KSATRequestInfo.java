// Stand-in for the AnyThink ad SDK's fallback splash request to Kuaishou.
package com.anythink.network.ks;

import com.anythink.core.api.ATMediationRequestInfo;

public class KSATRequestInfo extends ATMediationRequestInfo {
    private final String appId;
    private final String unitId;

    public KSATRequestInfo(String appId, String unitId) {
        this.appId = appId;
        this.unitId = unitId;
    }
}
