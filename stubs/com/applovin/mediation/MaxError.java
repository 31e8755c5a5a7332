// Stand-in for the AppLovin MAX ad SDK (not served): why an ad did not load.
package com.applovin.mediation;

/**
 * Unlike the SDK's MaxError, there is no getCode here.
 */
public interface MaxError {
    String getMessage();
}
