/*
 * Carries a single string call, callToJavaScript, across a binder connection. A caller gets an
 * ICallJsHolder from an IBinder through Stub.asInterface. In another process it gets a Proxy,
 * which writes the interface token and the string into a Parcel and transacts. The receiving Stub
 * checks the token, reads the string and runs its own callToJavaScript. DefaultImpl ignores the
 * call and has no binder.
 */
package com.drabefen.webview;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ICallJsHolder extends IInterface {
    /**
     * {@hide}
     */
    class DefaultImpl implements ICallJsHolder {
        /**
         * Returns null: no binder stands behind this no-op implementation.
         */
        public IBinder asBinder() {
            return null;
        }

        @Override
        public void callToJavaScript(String function) throws RemoteException {

        }
    }

    /**
     * {@hide}
     */
    abstract class Stub extends Binder implements ICallJsHolder {
        /**
         * Construct the stub at attach it to the interface.
         */
        public Stub() {
            // Registering this object under DESCRIPTOR lets queryLocalInterface in asInterface
            // return it directly to callers in the same process.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an ICallJsHolder interface,
         * generating a proxy if needed.
         */
        public static ICallJsHolder asInterface(IBinder obj) {
            // A null binder yields null rather than a Proxy.
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // A caller in the same process gets the local object and skips parceling; any other
            // binder is wrapped in a Proxy.
            if (((iin != null) && (iin instanceof ICallJsHolder))) {
                return ((ICallJsHolder) iin);
            }
            return new Proxy(obj);
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws android.os.RemoteException {
            if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
                // Checks the token the Proxy wrote with writeInterfaceToken; a mismatch throws
                // SecurityException before any argument is read.
                data.enforceInterface(DESCRIPTOR);
            }

            if (code == IBinder.INTERFACE_TRANSACTION) {
                // Answers descriptor queries so a peer can learn which interface this binder
                // implements.
                reply.writeString(DESCRIPTOR);
                return true;
            }

            if (code == TRANSACTION_callToJavaScript) {
                callToJavaScript(data.readString());
                // Marks a normal return, so the Proxy's readException has nothing to rethrow.
                reply.writeNoException();
                return true;
            }
            return super.onTransact(code, data, reply, flags);

        }

        /**
         * Stub and Proxy both use this code, so they must agree on it.
         */
        static final int TRANSACTION_callToJavaScript = IBinder.FIRST_CALL_TRANSACTION;
        private static class Proxy implements ICallJsHolder {
            Proxy(IBinder remote) {
                mRemote = remote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            public IBinder asBinder() {
                return mRemote;
            }

            private IBinder mRemote;

            @Override
            public void callToJavaScript(String function) throws RemoteException {
                // Both parcels come from the shared pool and are recycled in finally, even when
                // transact throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(function);
                    // Flag 0 makes the call wait for the reply instead of one-way delivery.
                    mRemote.transact(Stub.TRANSACTION_callToJavaScript, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

    /**
     * Must be the same on both ends: it is the token the Proxy writes and the Stub enforces.
     */
    static final String DESCRIPTOR = "com.drabefen.webview.ICallJsHolder";

    /**
     * 通知H5页面调用JavaScript的方法
     *
     * @param function function 方法
     * @throws RemoteException RemoteException
     */
    void callToJavaScript(String function) throws RemoteException;
}
