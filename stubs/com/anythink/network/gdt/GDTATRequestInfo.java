// Stand-in for the AnyThink ad SDK's fallback splash request to Tencent Ads.
package com.anythink.network.gdt;

import com.anythink.core.api.ATMediationRequestInfo;

public class GDTATRequestInfo extends ATMediationRequestInfo {
    private final String appId;
    private final String unitId;

    public GDTATRequestInfo(String appId, String unitId) {
        this.appId = appId;
        this.unitId = unitId;
    }
}
