/*
 * Reads a device identifier from a separately installed service through one raw binder call.
 * getDeviceId binds to the service, then waits while serviceConnection passes the delivered
 * IBinder through a one-slot queue. Once the binder arrives, it writes the interface token, sends
 * transaction code 3 and reads a string from the reply. A failed bind, a timeout or any exception
 * leaves the empty string as the result.
 */
package com.cmic.gen.sdk;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Parcel;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class AsusDeviceIdProvider extends BaseDeviceIdProvider {
    private final Context context;
    /**
     * Capacity one: holds at most one binder between the connection callback and the waiting
     * getDeviceId call.
     */
    private final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<>(1);

    public AsusDeviceIdProvider(Context context) {
        this.context = context;
    }

    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            try {
                // Waits up to three seconds for a free slot if an earlier binder is still queued,
                // and drops the binder if none frees up.
                binderQueue.offer(service, 3000, TimeUnit.MILLISECONDS);
            } catch (Exception e) {
                // ignored
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    @Override
    public String getDeviceId() {
        String deviceId = "";

        Intent intent = new Intent();
        intent.setAction("com.asus.msa.action.ACCESS_DID");
        intent.setComponent(new ComponentName("com.asus.msa.SupplementaryDID", "com.asus.msa.SupplementaryDID.SupplementaryDIDService"));
        boolean bindSuccess = context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        if (bindSuccess) {
            try {
                // Returns null if the service has not connected within three seconds, which skips
                // the call and returns the empty string.
                IBinder binder = binderQueue.poll(3000, TimeUnit.MILLISECONDS);
                if (binder != null) {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        data.writeInterfaceToken("com.asus.msa.SupplementaryDID.IDidAidlInterface");
                        binder.transact(3, data, reply, 0);
                        // Rethrows any exception the service wrote into the reply, so the catch
                        // below leaves deviceId empty.
                        reply.readException();
                        deviceId = reply.readString();
                        context.unbindService(serviceConnection);
                    } catch (Throwable e) {
                        // ignored
                    }
                    data.recycle();
                    reply.recycle();
                }
            } catch (Exception e) {
                // ignored
            }
        }
        return deviceId;
    }
}
