// Stand-in for the AnyThink ad SDK's fallback splash request to Pangle.
package com.anythink.network.toutiao;

import com.anythink.core.api.ATMediationRequestInfo;

public class TTATRequestInfo extends ATMediationRequestInfo {
    private final String appId;
    private final String unitId;
    private final boolean templateMode;

    public TTATRequestInfo(String appId, String unitId, boolean templateMode) {
        this.appId = appId;
        this.unitId = unitId;
        this.templateMode = templateMode;
    }
}
