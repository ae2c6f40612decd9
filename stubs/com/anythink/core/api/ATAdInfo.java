// Stand-in for the AnyThink ad SDK's ad info: the ad source id is the placement id and the
// network firm id is 0.
package com.anythink.core.api;

public class ATAdInfo {
    private final String adsourceId;

    public ATAdInfo(String adsourceId) {
        this.adsourceId = adsourceId;
    }

    public int getNetworkFirmId() {
        return 0;
    }

    public String getAdsourceId() {
        return adsourceId;
    }

    @Override
    public String toString() {
        return "ATAdInfo{networkFirmId=0, adsourceId=" + adsourceId + "}";
    }
}
