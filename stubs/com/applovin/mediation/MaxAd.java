// Stand-in for the AppLovin MAX ad SDK (not served): an ad that was loaded. No ad ever fills here.
package com.applovin.mediation;

/**
 * Declares none of the SDK's getters, such as getAdUnitId.
 */
public interface MaxAd {
}
