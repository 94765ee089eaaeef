/*
 * Binder interface for driving playback in a service from other components. A client calls
 * asInterface on the service's IBinder and gets back either the local Stub itself or a Proxy. Each
 * Proxy method writes the interface token and then its arguments into a pooled Parcel, sends them
 * under one transaction code, and reads back the exception slot and any result. Stub.onTransact
 * checks the token, reads the arguments in the same order, calls the matching abstract method and
 * writes the reply. The proxy write order, the stub read order and the transaction numbers must
 * change together, or calls land on the wrong method or misread their arguments.
 */
package com.pellelix.client.service;

/**
 * 控制服务接口: what clients of ControlService call through its binder. Written by hand in the
 * form of IRemoteServiceCallback; every call waits for its reply.
 */
public interface IControlService extends android.os.IInterface {

	/**
	 * Service-side base class. An implementation extends Stub, fills in the interface methods and
	 * hands the Stub out as its IBinder. The nested Proxy is the client side of the same wire
	 * format.
	 */
	public static abstract class Stub extends android.os.Binder implements IControlService {

		/**
		 * Interface token written first in every call and checked by enforceInterface. A mismatch
		 * makes the call fail with a SecurityException, so proxy and stub must carry the same
		 * string.
		 */
		private static final java.lang.String DESCRIPTOR = "com.pellelix.client.service.IControlService";

		/**
		 * Transaction codes count up from FIRST_CALL_TRANSACTION, so startTVOD is
		 * FIRST_CALL_TRANSACTION + 0 and isTimeShiftInPlay is + 23. Proxy and stub must share
		 * these numbers. Inserting or reordering one shifts every later call, so new calls belong
		 * at the end.
		 */
		static final int TRANSACTION_startTVOD = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
		static final int TRANSACTION_startShiftTVOD = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
		static final int TRANSACTION_recoverTVODPlay = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
		static final int TRANSACTION_startTVODByOffset = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
		static final int TRANSACTION_startVOD = (android.os.IBinder.FIRST_CALL_TRANSACTION + 4);
		static final int TRANSACTION_recoverVODPlay = (android.os.IBinder.FIRST_CALL_TRANSACTION + 5);
		static final int TRANSACTION_stop = (android.os.IBinder.FIRST_CALL_TRANSACTION + 6);
		static final int TRANSACTION_operate = (android.os.IBinder.FIRST_CALL_TRANSACTION + 7);
		static final int TRANSACTION_pauseHandler = (android.os.IBinder.FIRST_CALL_TRANSACTION + 8);
		static final int TRANSACTION_registerCallback = (android.os.IBinder.FIRST_CALL_TRANSACTION + 9);
		static final int TRANSACTION_unregisterCallback = (android.os.IBinder.FIRST_CALL_TRANSACTION + 10);
		static final int TRANSACTION_exitService = (android.os.IBinder.FIRST_CALL_TRANSACTION + 11);
		static final int TRANSACTION_getAssetId = (android.os.IBinder.FIRST_CALL_TRANSACTION + 12);
		static final int TRANSACTION_getSchedule = (android.os.IBinder.FIRST_CALL_TRANSACTION + 13);
		static final int TRANSACTION_getContents = (android.os.IBinder.FIRST_CALL_TRANSACTION + 14);
		static final int TRANSACTION_getChannelNumber = (android.os.IBinder.FIRST_CALL_TRANSACTION + 15);
		static final int TRANSACTION_getChannelName = (android.os.IBinder.FIRST_CALL_TRANSACTION + 16);
		static final int TRANSACTION_getProgress = (android.os.IBinder.FIRST_CALL_TRANSACTION + 17);
		static final int TRANSACTION_addAppointRemind = (android.os.IBinder.FIRST_CALL_TRANSACTION + 18);
		static final int TRANSACTION_deleteAppointRemind = (android.os.IBinder.FIRST_CALL_TRANSACTION + 19);
		static final int TRANSACTION_sendInfraredSignal = (android.os.IBinder.FIRST_CALL_TRANSACTION + 20);
		static final int TRANSACTION_isInPlay = (android.os.IBinder.FIRST_CALL_TRANSACTION + 21);
		static final int TRANSACTION_getCurrentPlayId = (android.os.IBinder.FIRST_CALL_TRANSACTION + 22);
		static final int TRANSACTION_isTimeShiftInPlay = (android.os.IBinder.FIRST_CALL_TRANSACTION + 23);

		/**
		 * attachInterface records this object under DESCRIPTOR. As a result, queryLocalInterface
		 * on this binder returns it, and callers in the same process skip parceling entirely.
		 */
		public Stub() {
			this.attachInterface(this, DESCRIPTOR);
		}

		/**
		 * Returns null for a null binder. A binder in this process that was attached under
		 * DESCRIPTOR comes back as itself, so calls run directly without Parcels. Any other
		 * binder, such as one from another process, is wrapped in a new Proxy.
		 */
		public static IControlService asInterface(android.os.IBinder obj) {
			if (obj == null) {
				return null;
			}
			android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (iin instanceof IControlService) {
				return (IControlService) iin;
			}
			return new IControlService.Stub.Proxy(obj);
		}

		/**
		 * Returns the stub itself, so passing it to another process sends this object's binder.
		 */
		public android.os.IBinder asBinder() {
			return this;
		}

		/**
		 * Dispatches one incoming call. The code picks the method, data holds the token and then
		 * the arguments, and reply receives the exception slot and then the result. Every case
		 * returns true once it has answered; codes outside the switch fall through to
		 * Binder.onTransact.
		 */
		@Override
		public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags)
				throws android.os.RemoteException {
			switch (code) {
			// INTERFACE_TRANSACTION asks which interface this binder implements. It is answered
			// with DESCRIPTOR and needs no token check.
			case INTERFACE_TRANSACTION:
				reply.writeString(DESCRIPTOR);
				return true;
			case TRANSACTION_startTVOD: {
				// A leading int says whether a schedule follows: 0 stands for null, and any other
				// value means a RemoteScheduleBean body comes next. This matches what
				// Proxy.startTVOD writes.
				data.enforceInterface(DESCRIPTOR);
				this.startTVOD(0 != data.readInt() ? RemoteScheduleBean.CREATOR.createFromParcel(data) : null);
				// writeNoException is reached only if the call returned normally. It puts the
				// empty exception slot first in the reply, which is what Proxy's readException
				// expects to find.
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_startShiftTVOD: {
				data.enforceInterface(DESCRIPTOR);
				this.startShiftTVOD(0 != data.readInt() ? RemoteScheduleBean.CREATOR.createFromParcel(data) : null);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_recoverTVODPlay: {
				data.enforceInterface(DESCRIPTOR);
				// Java evaluates arguments left to right, so the reads happen in this order:
				// schedule flag and body, assetId, channelNumber, progress. That is the order
				// Proxy.recoverTVODPlay writes them.
				this.recoverTVODPlay(0 != data.readInt() ? RemoteScheduleBean.CREATOR.createFromParcel(data) : null, data.readString(), data.readString(), data.readInt());
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_startTVODByOffset: {
				data.enforceInterface(DESCRIPTOR);
				// RemoteScheduleBean.CREATOR must consume exactly what its writeToParcel wrote.
				// Otherwise offset is read from the wrong position in data.
				this.startTVODByOffset(0 != data.readInt() ? RemoteScheduleBean.CREATOR.createFromParcel(data) : null, data.readInt());
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_startVOD: {
				data.enforceInterface(DESCRIPTOR);
				// Uses the same nullable-flag scheme as the schedule calls, but the body is a
				// RemoteContentsBean.
				this.startVOD(0 != data.readInt() ? RemoteContentsBean.CREATOR.createFromParcel(data) : null);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_recoverVODPlay: {
				data.enforceInterface(DESCRIPTOR);
				this.recoverVODPlay(0 != data.readInt() ? RemoteContentsBean.CREATOR.createFromParcel(data) : null, data.readString(), data.readString(), data.readInt());
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_stop: {
				data.enforceInterface(DESCRIPTOR);
				this.stop();
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_operate: {
				data.enforceInterface(DESCRIPTOR);
				// Both ints are read in parameter order, playMode first and then progress.
				// Example: operate(2, 300) arrives as the ints 2 then 300.
				this.operate(data.readInt(), data.readInt());
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_pauseHandler: {
				data.enforceInterface(DESCRIPTOR);
				// The boolean travels as an int. Any nonzero value means true, and Proxy writes
				// only 1 or 0.
				this.pauseHandler(0 != data.readInt());
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_registerCallback: {
				data.enforceInterface(DESCRIPTOR);
				// The callback arrives as a raw binder and is turned back into an
				// IRemoteServiceCallback, through which the service can reach the client. The
				// binder read here is null when Proxy sent a null callback.
				this.registerCallback(IRemoteServiceCallback.Stub.asInterface(data.readStrongBinder()));
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_unregisterCallback: {
				data.enforceInterface(DESCRIPTOR);
				// Decoded the same way as in registerCallback, from the binder the client sent.
				this.unregisterCallback(IRemoteServiceCallback.Stub.asInterface(data.readStrongBinder()));
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_exitService: {
				data.enforceInterface(DESCRIPTOR);
				this.exitService();
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_getAssetId: {
				data.enforceInterface(DESCRIPTOR);
				// For results, the exception slot goes into the reply before the value, the order
				// Proxy reads them in. A null String is written and read back as null.
				String _result = this.getAssetId();
				reply.writeNoException();
				reply.writeString(_result);
				return true;
			}
			case TRANSACTION_getSchedule: {
				data.enforceInterface(DESCRIPTOR);
				// A null schedule is answered with the int 0 alone; otherwise the reply holds 1
				// and then the bean. Proxy.getSchedule turns this back into null or a new
				// RemoteScheduleBean.
				RemoteScheduleBean _result = this.getSchedule();
				reply.writeNoException();
				if (_result != null) {
					reply.writeInt(1);
					_result.writeToParcel(reply, 0);
				} else {
					reply.writeInt(0);
				}
				return true;
			}
			case TRANSACTION_getContents: {
				data.enforceInterface(DESCRIPTOR);
				RemoteContentsBean _result = this.getContents();
				reply.writeNoException();
				if (_result != null) {
					reply.writeInt(1);
					_result.writeToParcel(reply, 0);
				} else {
					reply.writeInt(0);
				}
				return true;
			}
			case TRANSACTION_getChannelNumber: {
				data.enforceInterface(DESCRIPTOR);
				String _result = this.getChannelNumber();
				reply.writeNoException();
				reply.writeString(_result);
				return true;
			}
			case TRANSACTION_getChannelName: {
				data.enforceInterface(DESCRIPTOR);
				String _result = this.getChannelName();
				reply.writeNoException();
				reply.writeString(_result);
				return true;
			}
			case TRANSACTION_getProgress: {
				data.enforceInterface(DESCRIPTOR);
				// The progress int is written straight after the exception slot, with no null
				// case.
				int _result = this.getProgress();
				reply.writeNoException();
				reply.writeInt(_result);
				return true;
			}
			case TRANSACTION_addAppointRemind: {
				data.enforceInterface(DESCRIPTOR);
				// Three strings are read as id, content and time, the order Proxy.addAppointRemind
				// writes them.
				this.addAppointRemind(data.readString(), data.readString(), data.readString());
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_deleteAppointRemind: {
				data.enforceInterface(DESCRIPTOR);
				this.deleteAppointRemind(data.readString());
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_sendInfraredSignal: {
				data.enforceInterface(DESCRIPTOR);
				this.sendInfraredSignal(data.readString());
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_isInPlay: {
				data.enforceInterface(DESCRIPTOR);
				boolean _result = this.isInPlay(data.readString());
				reply.writeNoException();
				// Booleans go back as 1 or 0, and Proxy reads any nonzero value as true.
				reply.writeInt(_result ? 1 : 0);
				return true;
			}
			case TRANSACTION_getCurrentPlayId: {
				data.enforceInterface(DESCRIPTOR);
				String _result = this.getCurrentPlayId();
				reply.writeNoException();
				reply.writeString(_result);
				return true;
			}
			case TRANSACTION_isTimeShiftInPlay: {
				data.enforceInterface(DESCRIPTOR);
				boolean _result = this.isTimeShiftInPlay(data.readString());
				reply.writeNoException();
				reply.writeInt(_result ? 1 : 0);
				return true;
			}
			}
			// Unknown codes go to Binder.onTransact, which answers the standard system
			// transactions. For any other code it returns false, telling the caller the code was
			// not handled.
			return super.onTransact(code, data, reply, flags);
		}

		/**
		 * Client side used when asInterface gets a binder from another process. Each method turns
		 * one interface call into one transact on mRemote, using the same codes and write order
		 * that the Stub reads.
		 */
		private static class Proxy implements IControlService {
			/**
			 * The remote binder that every call is sent to. asBinder hands back this same binder,
			 * so the proxy can be passed on or compared.
			 */
			private android.os.IBinder mRemote;

			Proxy(android.os.IBinder remote) {
				mRemote = remote;
			}

			public android.os.IBinder asBinder() {
				return mRemote;
			}

			/**
			 * Wire layout: the token, then either 1 and the schedule body, or a single 0 for null.
			 * Example: startTVOD(null) sends the token and one 0, and the stub then calls
			 * startTVOD(null).
			 */
			public void startTVOD(RemoteScheduleBean schedule) throws android.os.RemoteException {
				// Both Parcels come from the shared pool. The finally block recycles them even
				// when transact or readException throws, so neither is leaked.
				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					if (schedule != null) {
						_data.writeInt(1);
						schedule.writeToParcel(_data, 0);
					} else {
						_data.writeInt(0);
					}
					// flags 0 makes this a two-way call, so _reply is filled before transact
					// returns. A RemoteException here means the call could not be delivered, for
					// example when the service process has died.
					mRemote.transact(Stub.TRANSACTION_startTVOD, _data, _reply, 0);
					// Rethrows any exception the service side wrote into the reply. It must be
					// read before any result, because the stub puts the exception slot first.
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			public void startShiftTVOD(RemoteScheduleBean schedule) throws android.os.RemoteException {
				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					if (schedule != null) {
						_data.writeInt(1);
						schedule.writeToParcel(_data, 0);
					} else {
						_data.writeInt(0);
					}
					mRemote.transact(Stub.TRANSACTION_startShiftTVOD, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			/**
			 * Writes the schedule flag and body, then assetId, channelNumber and progress, in the
			 * order the stub's reads expect. Changing one side alone shifts every later field.
			 */
			public void recoverTVODPlay(RemoteScheduleBean schedule, String assetId, String channelNumber, int progress) throws android.os.RemoteException {
				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					if (schedule != null) {
						_data.writeInt(1);
						schedule.writeToParcel(_data, 0);
					} else {
						_data.writeInt(0);
					}
					_data.writeString(assetId);
					_data.writeString(channelNumber);
					_data.writeInt(progress);
					mRemote.transact(Stub.TRANSACTION_recoverTVODPlay, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			/**
			 * offset is written after the optional schedule, which is the order the stub reads
			 * them in.
			 */
			public void startTVODByOffset(RemoteScheduleBean schedule, int offset) throws android.os.RemoteException {
				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					if (schedule != null) {
						_data.writeInt(1);
						schedule.writeToParcel(_data, 0);
					} else {
						_data.writeInt(0);
					}
					_data.writeInt(offset);
					mRemote.transact(Stub.TRANSACTION_startTVODByOffset, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			/**
			 * Uses the same flag-then-body layout as startTVOD, with a RemoteContentsBean as the
			 * body.
			 */
			public void startVOD(RemoteContentsBean contents) throws android.os.RemoteException {
				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					if (contents != null) {
						_data.writeInt(1);
						contents.writeToParcel(_data, 0);
					} else {
						_data.writeInt(0);
					}
					mRemote.transact(Stub.TRANSACTION_startVOD, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			/**
			 * Mirrors recoverTVODPlay with contents in place of the schedule: flag and body, then
			 * assetId, channelNumber and progress.
			 */
			public void recoverVODPlay(RemoteContentsBean contents, String assetId, String channelNumber, int progress) throws android.os.RemoteException {
				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					if (contents != null) {
						_data.writeInt(1);
						contents.writeToParcel(_data, 0);
					} else {
						_data.writeInt(0);
					}
					_data.writeString(assetId);
					_data.writeString(channelNumber);
					_data.writeInt(progress);
					mRemote.transact(Stub.TRANSACTION_recoverVODPlay, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			/**
			 * Sends only the token; stop, exitService and the getters carry no arguments.
			 */
			public void stop() throws android.os.RemoteException {
				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_stop, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			/**
			 * playMode is written before progress, and the stub reads them in that order. Swapping
			 * the writes here would swap the values at the service.
			 */
			public void operate(int playMode, int progress) throws android.os.RemoteException {
				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeInt(playMode);
					_data.writeInt(progress);
					mRemote.transact(Stub.TRANSACTION_operate, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			/**
			 * true is sent as 1 and false as 0.
			 */
			public void pauseHandler(boolean isPause) throws android.os.RemoteException {
				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeInt(isPause ? 1 : 0);
					mRemote.transact(Stub.TRANSACTION_pauseHandler, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			/**
			 * writeStrongBinder sends the callback's binder itself, a live reference the service
			 * can call back through. A null callback is sent as a null binder.
			 */
			public void registerCallback(IRemoteServiceCallback callback) throws android.os.RemoteException {
				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeStrongBinder(callback != null ? callback.asBinder() : null);
					mRemote.transact(Stub.TRANSACTION_registerCallback, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			public void unregisterCallback(IRemoteServiceCallback callback) throws android.os.RemoteException {
				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeStrongBinder(callback != null ? callback.asBinder() : null);
					mRemote.transact(Stub.TRANSACTION_unregisterCallback, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			public void exitService() throws android.os.RemoteException {
				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_exitService, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			/**
			 * The return expression reads the string before the finally block recycles _reply, so
			 * the returned value outlives the recycled Parcel.
			 */
			public String getAssetId() throws android.os.RemoteException {
				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_getAssetId, _data, _reply, 0);
					_reply.readException();
					return _reply.readString();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			/**
			 * A leading 0 in the reply means the service had no schedule, and null is returned.
			 * Otherwise the result is a new RemoteScheduleBean built from the reply, not the
			 * service's own object.
			 */
			public RemoteScheduleBean getSchedule() throws android.os.RemoteException {
				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_getSchedule, _data, _reply, 0);
					_reply.readException();
					return 0 != _reply.readInt() ? RemoteScheduleBean.CREATOR.createFromParcel(_reply) : null;
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			public RemoteContentsBean getContents() throws android.os.RemoteException {
				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_getContents, _data, _reply, 0);
					_reply.readException();
					return 0 != _reply.readInt() ? RemoteContentsBean.CREATOR.createFromParcel(_reply) : null;
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			public String getChannelNumber() throws android.os.RemoteException {
				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_getChannelNumber, _data, _reply, 0);
					_reply.readException();
					return _reply.readString();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			public String getChannelName() throws android.os.RemoteException {
				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_getChannelName, _data, _reply, 0);
					_reply.readException();
					return _reply.readString();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			/**
			 * Returns the int the service wrote; this call has no null case.
			 */
			public int getProgress() throws android.os.RemoteException {
				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_getProgress, _data, _reply, 0);
					_reply.readException();
					return _reply.readInt();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			/**
			 * The strings are sent as id, content and time. Any of them may be null, and
			 * writeString and readString carry a null through unchanged.
			 */
			public void addAppointRemind(String id, String content, String time) throws android.os.RemoteException {
				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(id);
					_data.writeString(content);
					_data.writeString(time);
					mRemote.transact(Stub.TRANSACTION_addAppointRemind, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			public void deleteAppointRemind(String id) throws android.os.RemoteException {
				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(id);
					mRemote.transact(Stub.TRANSACTION_deleteAppointRemind, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			/**
			 * key is sent unchanged as one string, and its meaning is left to the service.
			 */
			public void sendInfraredSignal(String key) throws android.os.RemoteException {
				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(key);
					mRemote.transact(Stub.TRANSACTION_sendInfraredSignal, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			/**
			 * Reads the 1 or 0 the stub writes; any nonzero value counts as true.
			 */
			public boolean isInPlay(String assetId) throws android.os.RemoteException {
				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(assetId);
					mRemote.transact(Stub.TRANSACTION_isInPlay, _data, _reply, 0);
					_reply.readException();
					return 0 != _reply.readInt();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			public String getCurrentPlayId() throws android.os.RemoteException {
				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_getCurrentPlayId, _data, _reply, 0);
					_reply.readException();
					return _reply.readString();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			/**
			 * Uses the same layout as isInPlay under its own transaction code; only the code tells
			 * the two calls apart.
			 */
			public boolean isTimeShiftInPlay(String assetId) throws android.os.RemoteException {
				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(assetId);
					mRemote.transact(Stub.TRANSACTION_isTimeShiftInPlay, _data, _reply, 0);
					_reply.readException();
					return 0 != _reply.readInt();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}
		}
	}

	/**
	 * Takes a nullable schedule; on the wire, null travels as the flag 0 alone.
	 */
	public void startTVOD(RemoteScheduleBean schedule) throws android.os.RemoteException;

	public void startShiftTVOD(RemoteScheduleBean schedule) throws android.os.RemoteException;

	public void recoverTVODPlay(RemoteScheduleBean schedule, String assetId, String channelNumber, int progress) throws android.os.RemoteException;

	public void startTVODByOffset(RemoteScheduleBean schedule, int offset) throws android.os.RemoteException;

	public void startVOD(RemoteContentsBean contents) throws android.os.RemoteException;

	public void recoverVODPlay(RemoteContentsBean contents, String assetId, String channelNumber, int progress) throws android.os.RemoteException;

	public void stop() throws android.os.RemoteException;

	/**
	 * Both values are passed through unchanged; what each playMode means is decided by the
	 * implementation.
	 */
	public void operate(int playMode, int progress) throws android.os.RemoteException;

	public void pauseHandler(boolean isPause) throws android.os.RemoteException;

	/**
	 * Registration is keyed by the callback's binder, and unregisterCallback takes the same kind
	 * of argument to undo it.
	 */
	public void registerCallback(IRemoteServiceCallback callback) throws android.os.RemoteException;

	public void unregisterCallback(IRemoteServiceCallback callback) throws android.os.RemoteException;

	public void exitService() throws android.os.RemoteException;

	public String getAssetId() throws android.os.RemoteException;

	public RemoteScheduleBean getSchedule() throws android.os.RemoteException;

	public RemoteContentsBean getContents() throws android.os.RemoteException;

	public String getChannelNumber() throws android.os.RemoteException;

	public String getChannelName() throws android.os.RemoteException;

	public int getProgress() throws android.os.RemoteException;

	public void addAppointRemind(String id, String content, String time) throws android.os.RemoteException;

	public void deleteAppointRemind(String id) throws android.os.RemoteException;

	public void sendInfraredSignal(String key) throws android.os.RemoteException;

	public boolean isInPlay(String assetId) throws android.os.RemoteException;

	public String getCurrentPlayId() throws android.os.RemoteException;

	public boolean isTimeShiftInPlay(String assetId) throws android.os.RemoteException;
}
