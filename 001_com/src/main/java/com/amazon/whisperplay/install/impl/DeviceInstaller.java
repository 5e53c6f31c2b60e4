package com.amazon.whisperplay.install.impl;

import android.util.Log;

import app.install.InstallerService;

import com.amazon.whisperlink.service.Device;
import com.amazon.whisperlink.util.ServiceConnection;
import com.amazon.whisperplay.service.install.InstallException;
import com.amazon.whisperplay.service.install.InstallService;

import java.io.IOException;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.apache.thrift.TApplicationException;
import org.apache.thrift.TException;

/**
 * This class wraps a Device info object. It presents an interface to
 * perform remote install service operations against a single device instance.
 * <p>
 * This interface is identified as being the same by comparing the status
 * (here defined as the WhisperLink UUID for that device).
 * <p>
 * All the communication over the wire is wrapped in the callService method,
 * which runs the remote call on a single worker thread and returns a future.
 */
public class DeviceInstaller implements InstallerService {
    private static final String TAG = "com.amazon.whisperplay.install.impl.b";

    private Device device;
    private ExecutorService executor;

    protected DeviceInstaller(Device device) {
        this.device = device;
        // Each wrapper owns a single-thread executor, so remote calls against one device run one
        // at a time, in submit order.
        this.executor = new InstallExecutor();
    }

    /**
     * An operation performed against the remote install service.
     *
     * @param <T> The Future Result to be returned
     */
    private interface ClientOperation<T> {
        /**
         * Perform an Operation, given a supplied service interface
         * @param client The InstallService client interface
         * @return The result of the operation
         * @throws InstallException for installation error
         * @throws TException for transport error
         * @throws PackageVersionNotFoundException if the remote call returned no result
         */
        T execute(InstallService.Iface client) throws InstallException,
                org.apache.thrift.TException, PackageVersionNotFoundException;
    }

    /**
     * The cast holds because InstallExecutor.newTaskFor wraps every submitted Callable in an
     * InstallTask.
     */
    private <T> InstallFuture<T> callService(final ClientOperation<T> op, final String errMsg) {
        return (InstallFuture<T>)executor.submit(new Callable<T>() {
            @Override
            public T call() throws IOException {
                // A new connection is opened for every call and closed in finally, even when the
                // operation throws.
                ServiceConnection<InstallService.Iface,InstallService.InstallClient> sc =
                        InstallAdapter.createConnection(device);
                Log.d(TAG,"callService.run() - connection="+sc);
                try {
                    InstallService.Iface client = sc.getClient();
                    Log.d(TAG,"callService.run() - client="+client);
                    return op.execute(client);
                } catch (PackageVersionNotFoundException e) {
                    // Only getInstalledPackageVersion's operation throws this; its T is String, so the
                    // marker is returned as the result instead of a failure.
                    return (T)"PACKAGE_NOT_INSTALLED";
                } catch (InstallException e) {
                    Log.e(TAG, "InstallException: ", e);
                    // Both failure kinds reach the caller as an IOException carrying errMsg.
                    // Future.get() wraps it in an ExecutionException.
                    throw new IOException(errMsg, e);
                } catch (Exception e) {
                    Log.e(TAG, "Exception: ", e);
                    throw new IOException(errMsg, e);
                } finally {
                    sc.close();
                }
            }

        });
    }

    @Override
    public boolean equals(Object obj) {
        // Identity is the device UUID only. Two wrappers built for the same device are equal and
        // hash alike, whatever their friendly names.
        if (obj instanceof InstallerService) {
            return getStatus().equals(((InstallerService)obj).getStatus());
        }
        return false;
    }

    @Override
    public int hashCode() {
        return getStatus().hashCode();
    }

    @Override
    public String toString() {
        return device.getFriendlyName()+" ("+device.getUuid()+")";
    }

    @Override
    public String getName() {
        return device.getFriendlyName();
    }

    @Override
    public String getStatus() {
        return device.getUuid();
    }

    @Override
    public InstallFuture<String> getInstalledPackageVersion(final String notify) {
        return callService(new ClientOperation<String>() {
            @Override
            public String execute(InstallService.Iface client) throws InstallException, TException,
                PackageVersionNotFoundException {
                try {
                    String returnValue = client.getInstalledPackageVersion(notify);
                    // An empty version maps to the same marker as a missing result, so callers see
                    // one value for "not installed". Null passes through unchanged.
                    if (returnValue != null && returnValue.equals("")) {
                        returnValue = "PACKAGE_NOT_INSTALLED";
                    }
                    return returnValue;
                } catch (TApplicationException e) {
                    // Thrift clients raise MISSING_RESULT when the server returns no value. Any
                    // other application error is rethrown as a TException and surfaces as an
                    // IOException.
                    if (e.getType() == TApplicationException.MISSING_RESULT) {
                        throw new PackageVersionNotFoundException("NotFoundInstalledPackageVersionException",e);
                    }
                    throw new TException("TApplicationException",e);
                }
            }
        }, "Cannot get installed package version from remote install service");
    }

    @Override
    public InstallFuture<Void> install(final String productId) {
        return callService(new ClientOperation<Void>() {
            @Override
            public Void execute(InstallService.Iface client) throws InstallException, TException {
                client.installByProductId(productId);
                return null;
            }
        }, "Cannot install product from remote install service");
    }

    private class InstallTask<T> extends FutureTask<T> implements
        InstallerService.InstallFuture<T> {
        private FutureListener<T> callback;

        public InstallTask(Callable<T> callable) {
            super(callable);
        }

        public InstallTask(Runnable runnable, T result) {
            super(runnable, result);
        }

        /**
         * FutureTask calls done() once on completion, failure or cancel. Synchronizing with
         * addListener means a listener runs once, whether added before or after completion.
         */
        @Override
        protected synchronized void done() {
            FutureListener<T> l = this.callback;
            if (l != null) {
                l.onComplete(this);
            }
        }

        @Override
        public synchronized void addListener(FutureListener<T> listener) {
            if (isDone()) {
                listener.onComplete(this);
            } else {
                // Only one listener is kept. A second registration before completion replaces the
                // first.
                callback = listener;
            }
        }
    }

    private class InstallExecutor extends ThreadPoolExecutor {

        public InstallExecutor() {
            // One thread with an unbounded queue: tasks are never rejected for capacity and run
            // strictly in order.
            super(1, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());
        }

        @Override
        public void finalize() {
            shutdown();
        }

        @Override
        protected <T> RunnableFuture<T> newTaskFor(Callable<T> c) {
            return new InstallTask<T>(c);
        }

        @Override
        protected <T> RunnableFuture<T> newTaskFor(Runnable r, T v) {
            return new InstallTask<T>(r, v);
        }

        @Override
        public <T> Future<T> submit(Callable<T> c) {
            return super.submit(c);
        }
    }

    private class PackageVersionNotFoundException extends Exception {

        private PackageVersionNotFoundException(String message, Throwable cause) {
            super(message, cause);
        }
    }

}
