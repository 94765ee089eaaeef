/*
 * Defines a binder callback with one call, valueChanged, that passes a RemoteMessage, possibly
 * null, between processes. Stub is the receiving side: onTransact unpacks the message and calls
 * valueChanged. Proxy is the sending side: it packs the message into a parcel and makes a one-way
 * transaction, so the caller does not wait. asInterface chooses between the two for a given
 * binder.
 */
package com.pellelix.client.service;

/**
 * 远程service回调callback接口
 */
public interface IRemoteServiceCallback extends android.os.IInterface {

	public static abstract class Stub extends android.os.Binder implements
    	com.pellelix.client.service.IRemoteServiceCallback {
		
		private static final java.lang.String DESCRIPTOR = "com.pellelix.client.service.IRemoteServiceCallback";
    
		static final int TRANSACTION_valueChanged = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
    
		public Stub() {
			this.attachInterface(this, DESCRIPTOR);
		}
    
		public static com.pellelix.client.service.IRemoteServiceCallback asInterface(
        	android.os.IBinder obj) {
			if ((obj == null)) {
				return null;
			}
			// In the same process the object itself is returned and calls go direct; otherwise a
			// Proxy wraps the binder.
			android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (((iin != null) && (iin instanceof com.pellelix.client.service.IRemoteServiceCallback))) {
				return ((com.pellelix.client.service.IRemoteServiceCallback) iin);
			}
			return new com.pellelix.client.service.IRemoteServiceCallback.Stub.Proxy(obj);
		}
    	
		public android.os.IBinder asBinder() {
			return this;
		}
    
		public boolean onTransact(int code, android.os.Parcel data,
        	android.os.Parcel reply, int flags) throws android.os.RemoteException {
			switch (code) {
			case INTERFACE_TRANSACTION: {
				reply.writeString(DESCRIPTOR);
				return true;
			}
			case TRANSACTION_valueChanged: {
				// Throws if the parcel's token is not this interface's descriptor.
				data.enforceInterface(DESCRIPTOR);
				RemoteMessage _arg0;
				// An int flag comes before the message: 1 means a RemoteMessage follows, and 0
				// means null. Proxy writes the same layout.
				if ((0 != data.readInt())) {
					_arg0 = RemoteMessage.CREATOR.createFromParcel(data);
				} else {
					_arg0 = null;
				}
				this.valueChanged(_arg0);
				return true;
			}
			}
			return super.onTransact(code, data, reply, flags);
		}
    
		private static class Proxy implements
        	com.pellelix.client.service.IRemoteServiceCallback {
			private android.os.IBinder mRemote;
    
			Proxy(android.os.IBinder remote) {
				mRemote = remote;
			}
    
			public android.os.IBinder asBinder() {
				return mRemote;
			}
    
			public java.lang.String getInterfaceDescriptor() {
				return DESCRIPTOR;
			}
    
			public void valueChanged(
					com.pellelix.client.service.RemoteMessage msg)
					throws android.os.RemoteException {
				android.os.Parcel _data = android.os.Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					if ((msg != null)) {
						_data.writeInt(1);
						msg.writeToParcel(_data, 0);
					} else {
						_data.writeInt(0);
					}
					// One-way, so the call returns without waiting, no reply is read, and
					// exceptions on the receiving side are not reported back.
					mRemote.transact(Stub.TRANSACTION_valueChanged, _data, null,
                        	android.os.IBinder.FLAG_ONEWAY);
				} finally {
					_data.recycle();
				}
			}
		}
    }
    
    public void valueChanged(RemoteMessage msg)
    	throws android.os.RemoteException;
}
