/*
 * Abstract Binder base for a local AdvertisingIdService implementation, with one transaction code
 * constant, 0.
 */
package app.identifier.ipc;

import android.os.Binder;
import android.os.IInterface;

public abstract class AdvertisingIdStub extends Binder implements IInterface, AdvertisingIdService {
    public static final int TRANSACTION_DEFAULT = 0;
}
