/*
 * Declares the CLIENT_TELEMETRY feature at version 1, and an array holding only that feature.
 */
package app.telemetry;

import com.google.android.gms.common.Feature;

public final class TelemetryConstants {
    public static final Feature clientTelemetryFeature = new Feature("CLIENT_TELEMETRY", 1L);
    public static final Feature[] features = new Feature[] { clientTelemetryFeature };
}
