package syncdata;

/**
 * Marks a binder object that receives the sign-in callbacks that TelemetryServiceStub
 * unmarshals.
 */
public interface Sequence {
}
