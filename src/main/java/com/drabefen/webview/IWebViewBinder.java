/*
 * Defines a four-call binder interface between two peers. Two of the calls carry a string, to
 * handleJavaScriptCall or to callJavaScriptByUser. registerHolder hands over an ICallJsHolder
 * binder that the receiving side can call back through, and unRegister carries no argument. On the
 * calling side, Stub.asInterface returns the local object in the same process, or else a Proxy
 * that writes the token and arguments into a Parcel and transacts synchronously. On the receiving
 * side, Stub.onTransact checks the token, picks the method by transaction code, reads arguments in
 * the order the Proxy wrote them and reports a normal return. DefaultImpl accepts every call and
 * does nothing.
 */
package com.drabefen.webview;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IWebViewBinder extends IInterface {
    /**
     * Every Proxy call writes this as the interface token and the Stub enforces it;
     * queryLocalInterface also looks it up, so both ends must use the same string.
     */
    String DESCRIPTOR = "com.drabefen.webview.IWebViewBinder";

    /**
     * {@hide}
     */
    class DefaultImpl implements IWebViewBinder {
        /**
         * No binder stands behind this no-op implementation.
         */
        public IBinder asBinder() {
            return null;
        }

        @Override
        public void handleJavaScriptCall(String function) throws RemoteException {

        }

        @Override
        public void registerHolder(ICallJsHolder holder) throws RemoteException {

        }

        @Override
        public void callJavaScriptByUser(String function) throws RemoteException {

        }

        @Override
        public void unRegister() throws RemoteException {

        }
    }

    /**
     * {@hide}
     */
    abstract class Stub extends Binder implements IWebViewBinder {
        /**
         * Codes run from FIRST_CALL_TRANSACTION to FIRST_CALL_TRANSACTION + 3; onTransact and
         * Proxy must map each method to the same code, or calls reach the wrong method.
         */
        static final int TRANSACTION_handleJavaScriptCall = FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_callJavaScriptByUser = FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_registerHolder = FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_unRegister = FIRST_CALL_TRANSACTION + 3;

        /**
         * Construct the stub at attach it to the interface.
         */
        public Stub() {
            // Registering under DESCRIPTOR lets asInterface hand this object straight back to
            // callers in its own process.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an IWebViewBinder interface,
         * generating a proxy if needed.
         */
        public static IWebViewBinder asInterface(IBinder obj) {
            // A null binder gives null out.
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // A caller in the same process gets the local object; any other binder is wrapped in a
            // Proxy.
            if (((iin != null) && (iin instanceof IWebViewBinder))) {
                return ((IWebViewBinder) iin);
            }
            return new Proxy(obj);
        }

        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws android.os.RemoteException {
            // Only method codes carry a token; system codes such as INTERFACE_TRANSACTION lie
            // outside this range and are handled without the check.
            if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
                data.enforceInterface(DESCRIPTOR);
            }

            if (code == IBinder.INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }

            if (code == TRANSACTION_handleJavaScriptCall) {
                // Reads the one string the Proxy wrote after the token.
                handleJavaScriptCall(data.readString());
                reply.writeNoException();
                return true;
            }
            if (code == TRANSACTION_callJavaScriptByUser) {
                callJavaScriptByUser(data.readString());
                reply.writeNoException();
                return true;
            }
            if (code == TRANSACTION_registerHolder) {
                // The received binder is turned back into an ICallJsHolder: the local object when
                // the holder lives in this process, otherwise a Proxy, and null when a null binder
                // arrives.
                registerHolder(ICallJsHolder.Stub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                return true;
            }

            if (code == TRANSACTION_unRegister) {
                // No arguments follow the token for this code.
                unRegister();
                reply.writeNoException();
                return true;
            }
            // Codes not matched above go to Binder's default handling.
            return super.onTransact(code, data, reply, flags);

        }

        private static class Proxy implements IWebViewBinder {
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

            /**
             * 当 H5 与 Java 进行交互，H5 调用 Java 方法时，调用该方法，传递调用方法名与相应的参
             *
             * @param function function 调用方法名与相关参数（JSON 格式）
             * @throws RemoteException RemoteException
             */
            @Override
            public void handleJavaScriptCall(String function) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(function);
                    // Flag 0 waits for the reply, and readException rethrows any exception the
                    // receiving side reported.
                    mRemote.transact(Stub.TRANSACTION_handleJavaScriptCall, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }


            /**
             * 调用H5页面JavaScript的方法
             *
             * @param function function 方法
             * @throws RemoteException RemoteException
             */
            @Override
            public void callJavaScriptByUser(String function) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(function);
                    // Same token-then-string layout as handleJavaScriptCall, told apart only by
                    // its transaction code.
                    mRemote.transact(Stub.TRANSACTION_callJavaScriptByUser, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void registerHolder(ICallJsHolder binder) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Writes the holder as a binder, so the receiving Stub can read it with
                    // readStrongBinder and call back through it.
                    data.writeStrongInterface(binder);
                    mRemote.transact(Stub.TRANSACTION_registerHolder, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void unRegister() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Only the token is sent; the Stub reads nothing more for this code.
                    mRemote.transact(Stub.TRANSACTION_unRegister, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

    /**
     * 当 H5 与 Java 进行交互，H5 调用 Java 方法时，调用该方法，传递调用方法名与相应的参数
     *
     * @param function function 调用方法名与相关参数（JSON 格式）
     * @throws RemoteException RemoteException
     */
    void handleJavaScriptCall(String function) throws RemoteException;

    /**
     * 调用H5页面JavaScript的方法
     *
     * @param function function 方法
     * @throws RemoteException RemoteException
     */
    void callJavaScriptByUser(String function) throws RemoteException;

    /**
     * 注册 server 与 client 之间通信的监听
     *
     * @param binder binder
     * @throws RemoteException RemoteException
     */
    void registerHolder(ICallJsHolder binder) throws RemoteException;

    /**
     * server 与 client 的通信结束后，进行必要的状态数据维护
     *
     * @throws RemoteException RemoteException
     */
    void unRegister() throws RemoteException;
}
