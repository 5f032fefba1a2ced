/*
 * Binder interface of HoldService's keep-alive player, written by hand in the form the AIDL tool generates from
 * src/main/aidl/com/velmenex/android/PlaySound.aidl.
 */
package com.velmenex.android;

public interface PlaySound extends android.os.IInterface {

    /** Local-side IPC implementation stub class. */
    abstract class Stub extends android.os.Binder implements PlaySound {

        /**
         * Interface token that each Proxy call writes first and that onTransact checks with
         * enforceInterface; it is also the answer to INTERFACE_TRANSACTION, so both ends must use
         * the same string.
         */
        private static final String DESCRIPTOR = "com.velmenex.android.PlaySound";

        /**
         * Transaction codes shared by Stub and Proxy: stop is FIRST_CALL_TRANSACTION, and auto,
         * play and playPushMusic follow at +1, +2 and +3, so changing one changes both the sender
         * and the dispatcher.
         */
        static final int TRANSACTION_stop = android.os.IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_auto = android.os.IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_play = android.os.IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_playPushMusic = android.os.IBinder.FIRST_CALL_TRANSACTION + 3;

        public Stub() {
            // Registering this object under DESCRIPTOR lets queryLocalInterface in the same
            // process return it, so asInterface hands back the object itself instead of wrapping
            // it in a Proxy.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into a PlaySound interface, generating a proxy if needed.
         */
        public static PlaySound asInterface(android.os.IBinder obj) {
            // A null binder, such as from a service that returned none, yields null rather than a
            // Proxy.
            if (obj == null) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof PlaySound) {
                return (PlaySound) iin;
            }
            // The binder belongs to another process (or holds another interface), so calls are
            // marshalled through a Proxy.
            return new Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags)
                throws android.os.RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_stop:
                    // Fails the call when the parcel's interface token is not DESCRIPTOR, before
                    // the method runs.
                    data.enforceInterface(DESCRIPTOR);
                    this.stop();
                    // writeNoException must precede any result, because the Proxy calls
                    // readException before reading anything else.
                    reply.writeNoException();
                    return true;
                case TRANSACTION_auto:
                    data.enforceInterface(DESCRIPTOR);
                    boolean result = this.auto();
                    reply.writeNoException();
                    // The boolean travels as an int, 1 or 0, and the Proxy reads any non-zero
                    // value as true.
                    reply.writeInt(result ? 1 : 0);
                    return true;
                case TRANSACTION_play:
                    data.enforceInterface(DESCRIPTOR);
                    this.play();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_playPushMusic:
                    data.enforceInterface(DESCRIPTOR);
                    this.playPushMusic();
                    reply.writeNoException();
                    return true;
                default:
                    // Codes not handled here go to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements PlaySound {
            private final android.os.IBinder mRemote;

            Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            /**
             * Shared body of the three calls that send no arguments and return nothing; flags 0
             * make transact wait for the reply.
             */
            private void call(int code) throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(code, data, reply, 0);
                    reply.readException();
                } finally {
                    // Both parcels are recycled even when transact or readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void stop() throws android.os.RemoteException {
                call(TRANSACTION_stop);
            }

            @Override
            public boolean auto() throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_auto, data, reply, 0);
                    reply.readException();
                    // Read only after readException, matching the order the stub writes the reply.
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void play() throws android.os.RemoteException {
                call(TRANSACTION_play);
            }

            @Override
            public void playPushMusic() throws android.os.RemoteException {
                call(TRANSACTION_playPushMusic);
            }
        }
    }

    void stop() throws android.os.RemoteException;

    boolean auto() throws android.os.RemoteException;

    void play() throws android.os.RemoteException;

    void playPushMusic() throws android.os.RemoteException;
}
