/*
 * Defines a Binder contract that gives a client nine entry points into a remote service: eight
 * sub-manager binders and a long service version code. A client calls Stub.asInterface on a raw
 * IBinder and gets back either the service object itself, when it lives in the same process, or a
 * Proxy that turns each getter into a Parcel transaction. On the service side, a Stub subclass
 * implements the nine getters, and onTransact decodes each incoming transaction code, calls the
 * matching getter and writes the result into the reply Parcel. Both ends must agree on DESCRIPTOR,
 * on the transaction numbering and on the order in which each reply is written and read. Default
 * is an implementation whose getters all return null, or 0 for the version code.
 */
package com.tordedex.terminalmanager.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.tordedex.terminalmanager.aidl.certification.ICertificationBinder;
import com.tordedex.terminalmanager.aidl.device.IDeviceBinder;
import com.tordedex.terminalmanager.aidl.deviceinfo.IDeviceInfoBinder;
import com.tordedex.terminalmanager.aidl.location.ILocationBinder;
import com.tordedex.terminalmanager.aidl.log.ILogBinder;
import com.tordedex.terminalmanager.aidl.network.INetworkBinder;
import com.tordedex.terminalmanager.aidl.perceptioninfo.IPerceptionInfoBinder;
import com.tordedex.terminalmanager.aidl.resource.IResourceBinder;

/**
 * Callers normally reach these methods through a Proxy, so every getter may fail with
 * RemoteException. Each manager getter hands back another binder interface rather than plain data.
 */
public interface IXCTerminalManagerBinder extends IInterface {
    //标识符
    String DESCRIPTOR = "com.tordedex.terminalmanager.aidl.IXCTerminalManagerBinder";

    /**
     * Transaction codes run from FIRST_CALL_TRANSACTION to FIRST_CALL_TRANSACTION + 8 in
     * declaration order. A peer built with a different numbering would run the wrong getter, so
     * codes must not be reordered or reused.
     */
    abstract class Stub extends Binder implements IXCTerminalManagerBinder {
        //获取证书管理类
        static final int TRANSACTION_getCertificationManager = IBinder.FIRST_CALL_TRANSACTION;
        //获取设备信息管理
        static final int TRANSACTION_getDeviceInfoManager = IBinder.FIRST_CALL_TRANSACTION + 1;
        //获取设备控制管理
        static final int TRANSACTION_getDeviceManager = IBinder.FIRST_CALL_TRANSACTION + 2;
        //获取设备位置管理
        static final int TRANSACTION_getLocationManager = IBinder.FIRST_CALL_TRANSACTION + 3;
        //获取网络信息管理
        static final int TRANSACTION_getNetworkManager = IBinder.FIRST_CALL_TRANSACTION + 4;
        //获取设备资源管理
        static final int TRANSACTION_getResourceManager = IBinder.FIRST_CALL_TRANSACTION + 5;
        //获取感知信息管理
        static final int TRANSACTION_getPerceptionInfoManager = IBinder.FIRST_CALL_TRANSACTION + 6;
        //获取服务版本
        static final int TRANSACTION_getTerminalManagerServiceVersionCode = IBinder.FIRST_CALL_TRANSACTION + 7;
        //获取日志管理
        static final int TRANSACTION_getLogManager = IBinder.FIRST_CALL_TRANSACTION + 8;

        public Stub() {
            // Registering this object under DESCRIPTOR lets queryLocalInterface in the same
            // process return it directly, so in-process callers skip Parcel marshalling entirely.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, and the local object when one is registered under
         * DESCRIPTOR. Any other binder is wrapped in a new Proxy, so each call creates a fresh
         * wrapper.
         */
        public static IXCTerminalManagerBinder asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface iInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            if (iInterface != null && iInterface instanceof IXCTerminalManagerBinder) {
                return (IXCTerminalManagerBinder)iInterface;
            }
            // No local implementation was found under DESCRIPTOR, so every call on the result
            // becomes a transact() to the other process.
            return new IXCTerminalManagerBinder.Stub.Proxy(iBinder);
        }

        public IBinder asBinder() {
            // The stub is its own binder, so writing it into a Parcel sends this object's identity
            // to the peer.
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel parcelData, Parcel parcelReply, int flags) throws RemoteException {
            String descriptor = DESCRIPTOR;
            // Only the user range is checked for the interface token; INTERFACE_TRANSACTION lies
            // outside it, so a descriptor query needs no token. enforceInterface throws
            // SecurityException when the token written by the caller does not match DESCRIPTOR.
            if (code >= FIRST_CALL_TRANSACTION && code <= LAST_CALL_TRANSACTION) {
                parcelData.enforceInterface(descriptor);
            }
            switch (code) {
                // Answers the framework's interface-descriptor query with DESCRIPTOR, without
                // calling any getter.
                case INTERFACE_TRANSACTION: {
                    parcelReply.writeString(descriptor);
                    return true;
                }
                case TRANSACTION_getCertificationManager: {
                    ICertificationBinder iBinderCertification = this.getCertificationManager();
                    // The no-exception marker must be written before the payload, because Proxy
                    // calls readException before reading the result. Reversing either side's order
                    // would misread the reply.
                    parcelReply.writeNoException();
                    // Writes the returned manager's binder, or a null binder when the getter
                    // returned null.
                    parcelReply.writeStrongInterface(iBinderCertification);
                    return true;
                }
                case TRANSACTION_getDeviceInfoManager: {
                    IDeviceInfoBinder iBinderDeviceInfo = this.getDeviceInfoManager();
                    parcelReply.writeNoException();
                    parcelReply.writeStrongInterface(iBinderDeviceInfo);
                    return true;
                }
                case TRANSACTION_getDeviceManager: {
                    IDeviceBinder iBinderDevice = this.getDeviceManager();
                    parcelReply.writeNoException();
                    parcelReply.writeStrongInterface(iBinderDevice);
                    return true;
                }
                case TRANSACTION_getLocationManager: {
                    ILocationBinder iBinderLocation = this.getLocationManager();
                    parcelReply.writeNoException();
                    parcelReply.writeStrongInterface(iBinderLocation);
                    return true;
                }
                case TRANSACTION_getNetworkManager: {
                    INetworkBinder iBinderNetwork = this.getNetworkManager();
                    parcelReply.writeNoException();
                    parcelReply.writeStrongInterface(iBinderNetwork);
                    return true;
                }
                case TRANSACTION_getResourceManager: {
                    IResourceBinder iBinderResource = this.getResourceManager();
                    parcelReply.writeNoException();
                    parcelReply.writeStrongInterface(iBinderResource);
                    return true;
                }
                case TRANSACTION_getPerceptionInfoManager: {
                    IPerceptionInfoBinder iBinderPerceptionInfo = this.getPerceptionInfoManager();
                    parcelReply.writeNoException();
                    parcelReply.writeStrongInterface(iBinderPerceptionInfo);
                    return true;
                }
                case TRANSACTION_getTerminalManagerServiceVersionCode: {
                    // The version code travels as a raw long, matching the readLong in Proxy;
                    // changing the type on one side only would corrupt the reply.
                    long serviceVersionCode = this.getTerminalManagerServiceVersionCode();
                    parcelReply.writeNoException();
                    parcelReply.writeLong(serviceVersionCode);
                    return true;
                }
                case TRANSACTION_getLogManager: {
                    ILogBinder iBinderLog = this.getLogManager();
                    parcelReply.writeNoException();
                    parcelReply.writeStrongInterface(iBinderLog);
                    return true;
                }
            }
            // Codes not handled above go to Binder.onTransact. It serves the framework's own
            // system codes and reports any unknown code as unhandled.
            return super.onTransact(code, parcelData, parcelReply, flags);
        }

        /**
         * Each Proxy method follows the same sequence. It takes two pooled Parcels, writes the
         * interface token, makes a blocking transact, calls readException, reads the result and
         * recycles both Parcels in finally.
         */
        private static class Proxy implements IXCTerminalManagerBinder {

            /**
             * The remote binder that every call is sent through; it is set once in the
             * constructor.
             */
            private IBinder mRemote;
            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                // Returns the remote binder rather than the proxy, so passing this proxy on hands
                // the peer the service's own binder.
                return  mRemote;
            }

            public String getInterfaceDescriptor() {
                // Reports the same DESCRIPTOR the Stub registers, without a round trip.
                return DESCRIPTOR;
            }

            @Override
            public ICertificationBinder getCertificationManager() throws RemoteException {
                Parcel parcelData = Parcel.obtain();
                Parcel parcelReply = Parcel.obtain();
                try {
                    // The token must be written first, because onTransact enforces it before
                    // reading anything else from the data Parcel.
                    parcelData.writeInterfaceToken(DESCRIPTOR);
                    // Flags 0 makes this a two-way call that blocks until the service writes its
                    // reply.
                    this.mRemote.transact(TRANSACTION_getCertificationManager, parcelData, parcelReply, 0);
                    // Rethrows in this process any exception the service side recorded in the
                    // reply, before the binder is read.
                    parcelReply.readException();
                    // The received binder is wrapped by the certification interface's own
                    // asInterface, giving either a local object or another proxy.
                    return ICertificationBinder.Stub.asInterface(parcelReply.readStrongBinder());
                } finally {
                    // Both Parcels are returned to the pool even when transact or readException
                    // throws, so each call needs no cleanup from the caller.
                    parcelReply.recycle();
                    parcelData.recycle();
                }
            }

            @Override
            public IDeviceInfoBinder getDeviceInfoManager() throws RemoteException {
                Parcel parcelData = Parcel.obtain();
                Parcel parcelReply = Parcel.obtain();
                try {
                    parcelData.writeInterfaceToken(DESCRIPTOR);
                    this.mRemote.transact(TRANSACTION_getDeviceInfoManager, parcelData, parcelReply, 0);
                    parcelReply.readException();
                    // Unlike the other getters, this one uses transaction code
                    // getDeviceInfoManager, which onTransact maps to the device-info getter, not
                    // the device-control getter.
                    return IDeviceInfoBinder.Stub.asInterface(parcelReply.readStrongBinder());
                } finally {
                    parcelReply.recycle();
                    parcelData.recycle();
                }
            }

            @Override
            public IDeviceBinder getDeviceManager() throws RemoteException {
                Parcel parcelData = Parcel.obtain();
                Parcel parcelReply = Parcel.obtain();
                try {
                    parcelData.writeInterfaceToken(DESCRIPTOR);
                    this.mRemote.transact(TRANSACTION_getDeviceManager, parcelData, parcelReply, 0);
                    parcelReply.readException();
                    return IDeviceBinder.Stub.asInterface(parcelReply.readStrongBinder());
                } finally {
                    parcelReply.recycle();
                    parcelData.recycle();
                }
            }

            @Override
            public ILocationBinder getLocationManager() throws RemoteException {
                Parcel parcelData = Parcel.obtain();
                Parcel parcelReply = Parcel.obtain();
                try {
                    parcelData.writeInterfaceToken(DESCRIPTOR);
                    // The code must stay in step with TRANSACTION_getLocationManager on the
                    // service side; a mismatch would return a binder of the wrong interface type.
                    this.mRemote.transact(TRANSACTION_getLocationManager, parcelData, parcelReply, 0);
                    parcelReply.readException();
                    return ILocationBinder.Stub.asInterface(parcelReply.readStrongBinder());
                } finally {
                    parcelReply.recycle();
                    parcelData.recycle();
                }
            }

            @Override
            public INetworkBinder getNetworkManager() throws RemoteException {
                Parcel parcelData = Parcel.obtain();
                Parcel parcelReply = Parcel.obtain();
                try {
                    parcelData.writeInterfaceToken(DESCRIPTOR);
                    this.mRemote.transact(TRANSACTION_getNetworkManager, parcelData, parcelReply, 0);
                    parcelReply.readException();
                    // The network manager binder is wrapped by INetworkBinder.Stub.asInterface, so
                    // its calls follow that interface's own marshalling.
                    return INetworkBinder.Stub.asInterface(parcelReply.readStrongBinder());
                } finally {
                    parcelReply.recycle();
                    parcelData.recycle();
                }
            }

            @Override
            public IResourceBinder getResourceManager() throws RemoteException {
                Parcel parcelData = Parcel.obtain();
                Parcel parcelReply = Parcel.obtain();
                try {
                    parcelData.writeInterfaceToken(DESCRIPTOR);
                    this.mRemote.transact(TRANSACTION_getResourceManager, parcelData, parcelReply, 0);
                    parcelReply.readException();
                    return IResourceBinder.Stub.asInterface(parcelReply.readStrongBinder());
                } finally {
                    parcelReply.recycle();
                    parcelData.recycle();
                }
            }

            @Override
            public IPerceptionInfoBinder getPerceptionInfoManager() throws RemoteException {
                Parcel parcelData = Parcel.obtain();
                Parcel parcelReply = Parcel.obtain();
                try {
                    parcelData.writeInterfaceToken(DESCRIPTOR);
                    this.mRemote.transact(TRANSACTION_getPerceptionInfoManager, parcelData, parcelReply, 0);
                    parcelReply.readException();
                    // The perception-info binder read here is the one onTransact wrote after
                    // writeNoException for code FIRST_CALL_TRANSACTION + 6.
                    return IPerceptionInfoBinder.Stub.asInterface(parcelReply.readStrongBinder());
                } finally {
                    parcelReply.recycle();
                    parcelData.recycle();
                }
            }

            @Override
            public long getTerminalManagerServiceVersionCode() throws RemoteException {
                Parcel parcelData = Parcel.obtain();
                Parcel parcelReply = Parcel.obtain();
                try {
                    parcelData.writeInterfaceToken(DESCRIPTOR);
                    this.mRemote.transact(TRANSACTION_getTerminalManagerServiceVersionCode, parcelData, parcelReply, 0);
                    parcelReply.readException();
                    // The payload is a single long, so no binder is read or wrapped here.
                    return parcelReply.readLong();
                } finally {
                    parcelReply.recycle();
                    parcelData.recycle();
                }
            }

            @Override
            public ILogBinder getLogManager() throws RemoteException {
                Parcel parcelData = Parcel.obtain();
                Parcel parcelReply = Parcel.obtain();
                try {
                    parcelData.writeInterfaceToken(DESCRIPTOR);
                    this.mRemote.transact(TRANSACTION_getLogManager, parcelData, parcelReply, 0);
                    parcelReply.readException();
                    // The log manager uses the last code, FIRST_CALL_TRANSACTION + 8; adding a new
                    // getter needs the next free code on both sides.
                    return ILogBinder.Stub.asInterface(parcelReply.readStrongBinder());
                } finally {
                    parcelReply.recycle();
                    parcelData.recycle();
                }
            }
        }
    }

    /**
     * Placeholder implementation with no service behind it. Callers using it must handle null
     * managers and a zero version code.
     */
    class Default implements IXCTerminalManagerBinder {

        @Override
        public ICertificationBinder getCertificationManager() throws RemoteException {
            return null;
        }

        @Override
        public IDeviceInfoBinder getDeviceInfoManager() throws RemoteException {
            return null;
        }

        @Override
        public IDeviceBinder getDeviceManager() throws RemoteException {
            return null;
        }

        @Override
        public ILocationBinder getLocationManager() throws RemoteException {
            return null;
        }

        @Override
        public INetworkBinder getNetworkManager() throws RemoteException {
            return null;
        }

        @Override
        public IResourceBinder getResourceManager() throws RemoteException {
            return null;
        }

        @Override
        public IPerceptionInfoBinder getPerceptionInfoManager() throws RemoteException {
            return null;
        }

        @Override
        public long getTerminalManagerServiceVersionCode() throws RemoteException {
            // Returns 0, which callers cannot tell apart from a real service reporting version
            // code 0.
            return 0;
        }

        @Override
        public ILogBinder getLogManager() throws RemoteException {
            return null;
        }

        @Override
        public IBinder asBinder() {
            // With no binder, Parcel.writeStrongInterface on this object writes a null binder, so
            // it cannot stand in for a real service across processes.
            return null;
        }
    }

    /**
     * Each declaration throws RemoteException because, through a Proxy, the remote process may die
     * or fail in the middle of a call.
     */
    ICertificationBinder getCertificationManager() throws RemoteException;
    IDeviceInfoBinder getDeviceInfoManager() throws RemoteException;
    IDeviceBinder getDeviceManager() throws RemoteException;
    ILocationBinder getLocationManager() throws RemoteException;
    INetworkBinder getNetworkManager() throws RemoteException;
    IResourceBinder getResourceManager() throws RemoteException;
    IPerceptionInfoBinder getPerceptionInfoManager() throws RemoteException;
    /**
     * This is the only entry point whose result is a value rather than a manager binder.
     */
    long getTerminalManagerServiceVersionCode() throws RemoteException;
    ILogBinder getLogManager() throws RemoteException;
}
