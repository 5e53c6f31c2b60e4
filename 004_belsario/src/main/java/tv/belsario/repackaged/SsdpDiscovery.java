/*
 * Runs one multicast socket per scan, bound to the phone's address, and a daemon listener thread
 * that sends an M-SEARCH for each target, waits for answers until the next search is due and hands
 * each reply to onAnswer. startScan and stopScan, both synchronized on the instance, open and
 * close that socket, and closing it ends the listener loop. Replies are deduplicated by ST and
 * LOCATION in answered, and each description is read from the UI thread through ServiceDiscovery.
 * initScanPostConfig must fill searchTargets first, or a search sends nothing and every answer is
 * rejected.
 */
package tv.belsario.repackaged;

import androidx.annotation.VisibleForTesting;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MulticastSocket;
import java.net.NetworkInterface;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import tv.belsario.environment.Environment;
import tv.belsario.utils.Async.AsyncManager;
import tv.belsario.utils.BelsarioError;
import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.Logger;

/**
 * Discovery by SSDP: searches the phone's network (the one Android reports as active, from the
 * phone's address on it; off any network there is nothing to search) for the kinds of TV service
 * the library commands, again every SEARCH_INTERVAL_MS while the scan runs. Each service that
 * answers becomes a DeviceConfig (its type from ST, the sender's address, for Roku ECP the
 * LOCATION as its ECP URL), whose description ServiceDiscovery reads; what it returns is
 * registered, and a failure is dropped.
 */
public class SsdpDiscovery extends DiscoveryBase {

    private static final String TAG = "SsdpDiscovery";
    /**
     * The SSDP multicast group and port that every M-SEARCH is sent to.
     */
    private static final InetSocketAddress SSDP_GROUP = new InetSocketAddress("239.255.255.250", 1900);
    private static final int SEARCH_INTERVAL_MS = 10000;

    /**
     * Public so tests can set the singleton; getInstance creates one only while this is null.
     */
    @VisibleForTesting
    public static SsdpDiscovery instance;

    private final List<String> searchTargets = new ArrayList<>();
    /** "ST LOCATION" of the services this scan has read or is reading, so each is read once. */
    private final Set<String> answered = new HashSet<>();
    /**
     * Set by a successful startScan and cleared by stopScan; the listener keeps its own reference,
     * so only closing the socket stops it.
     */
    private MulticastSocket socket;

    private SsdpDiscovery() {
        super(DiscoveryProtocol.SSDP);
    }

    public static synchronized SsdpDiscovery getInstance() {
        if (instance == null) {
            instance = new SsdpDiscovery();
        }
        return instance;
    }

    /** The search targets: DIAL, Roku ECP and Sony's web API. */
    @Override
    public void initScanPostConfig() {
        for (String target : new String[]{"urn:dial-multiscreen-org:service:dial:1", "roku:ecp",
                "urn:schemas-sony-com:service:ScalarWebAPI:1"}) {
            // Calling this again adds no duplicates, so each search sends one request per target.
            if (!searchTargets.contains(target)) {
                searchTargets.add(target);
            }
        }
    }

    /** Starts searching; while a scan runs, searches again at once and reads every answer anew. */
    @Override
    public synchronized void startScan() {
        // Clearing first lets every service that answers the new search be read again, even if
        // this scan already read it.
        answered.clear();
        // A running scan keeps its socket and listener; the extra search runs in the background so
        // the caller does not wait on the sends.
        if (socket != null) {
            final MulticastSocket running = socket;
            AsyncManager.runInBackground(new Runnable() {
                public void run() {
                    search(running);
                }
            });
            return;
        }
        InetAddress address = Environment.getNetworkInfo().getLocalAddress();
        // The socket stays null here, so a later startScan on a network tries again.
        if (address == null) {
            Logger.d(TAG, "Not on a network: no search");
            return;
        }
        try {
            // Port 0 lets the system pick a free port; binding to the phone's address and
            // interface keeps the searches and their unicast answers on that network.
            socket = new MulticastSocket(new InetSocketAddress(address, 0));
            socket.setNetworkInterface(NetworkInterface.getByInetAddress(address));
        } catch (IOException e) {
            Logger.e(TAG, "Cannot search from " + address, e);
            // The socket exists if only setNetworkInterface failed; it is closed and cleared so
            // the next startScan starts over.
            if (socket != null) {
                socket.close();
            }
            socket = null;
            return;
        }
        final MulticastSocket opened = socket;
        Thread thread = new Thread(new Runnable() {
            public void run() {
                listen(opened);
            }
        }, TAG);
        // As a daemon, the listener does not keep the process alive.
        thread.setDaemon(true);
        thread.start();
    }

    @Override
    public void onScanIdle() {
    }

    @Override
    public synchronized void stopScan() {
        if (socket != null) {
            socket.close();
            socket = null;
        }
    }

    private void listen(MulticastSocket socket) {
        byte[] buffer = new byte[4096];
        // 0 makes the first pass search at once.
        long nextSearch = 0;
        while (!socket.isClosed()) {
            try {
                if (System.currentTimeMillis() >= nextSearch) {
                    search(socket);
                    nextSearch = System.currentTimeMillis() + SEARCH_INTERVAL_MS;
                }
                // The timeout is the time left until the next search, but at least 1 ms, since 0
                // would wait forever; with 3000 ms left the receive waits up to 3000 ms, then
                // times out and the loop searches.
                socket.setSoTimeout((int) Math.max(1, nextSearch - System.currentTimeMillis()));
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                socket.receive(packet);
                // ISO-8859-1 maps every byte to one char, so any reply decodes; the sender's
                // address becomes the service's IP.
                onAnswer(new String(packet.getData(), 0, packet.getLength(), StandardCharsets.ISO_8859_1),
                        packet.getAddress().getHostAddress());
            } catch (SocketTimeoutException e) {
                // time to search again
            } catch (IOException e) {
                // After stopScan closes the socket, receive throws; that ends the loop normally
                // and is not logged.
                if (!socket.isClosed()) {
                    Logger.w(TAG, "Search failed: " + e);
                }
            }
        }
    }

    private void search(MulticastSocket socket) {
        // A copy, so a change to the list during the sends cannot break the loop.
        for (String target : new ArrayList<>(searchTargets)) {
            // MX 1 asks devices to answer within one second; ST names the one service type this
            // request seeks.
            byte[] request = ("M-SEARCH * HTTP/1.1\r\nHOST: 239.255.255.250:1900\r\nMAN: \"ssdp:discover\"\r\nMX: 1\r\n"
                    + "ST: " + target + "\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1);
            try {
                socket.send(new DatagramPacket(request, request.length, SSDP_GROUP));
            } catch (IOException e) {
                Logger.w(TAG, "Cannot search for " + target + ": " + e);
            }
        }
    }

    private void onAnswer(String answer, String sender) {
        String[] lines = answer.split("\r?\n");
        // Only a success status line counts; anything else is ignored.
        if (!lines[0].startsWith("HTTP/1.1 200")) {
            return;
        }
        String serviceType = null, location = null;
        for (String line : lines) {
            int colon = line.indexOf(':');
            // Header names match in any case, and only the first colon splits, so "st: roku:ecp"
            // gives ST with value "roku:ecp"; a line with no colon, or one that starts with a
            // colon, has no name.
            String name = (colon > 0) ? line.substring(0, colon).trim().toUpperCase(Locale.US) : "";
            if (name.equals("ST")) {
                serviceType = line.substring(colon + 1).trim();
            } else if (name.equals("LOCATION")) {
                location = line.substring(colon + 1).trim();
            }
        }
        // A reply must carry both headers and name one of the searched types.
        if (serviceType == null || location == null || !searchTargets.contains(serviceType)) {
            return;
        }
        final String key = serviceType + " " + location;
        // answered is also changed from the UI thread when a read fails, so add and remove both
        // lock the instance; add returns false when this pair is already read or being read.
        synchronized (this) {
            if (!answered.add(key)) {
                return;
            }
        }
        final DeviceConfig service = new DeviceConfig();
        service.serviceType = serviceType;
        service.ipAddress = sender;
        if (serviceType.equals("roku:ecp")) {
            service.ecpUrl = location;
        }
        final String url = location;
        // The read starts on the UI thread, so the listener goes straight back to receiving.
        AsyncManager.runOnUI(new Runnable() {
            public void run() {
                new ServiceDiscovery().loadServiceInfo(url, service, new ICommandCallback<DeviceConfig>() {
                    @Override
                    public void onSuccess(DeviceConfig found) {
                        DeviceRegistry.addDevice(found);
                    }

                    @Override
                    public void onFailure(BelsarioError error) {
                        Logger.d(TAG, "Dropped " + key + ": " + error.getMessage());
                        synchronized (SsdpDiscovery.this) {
                            // Forgetting a failed pair lets a later answer from the same service
                            // be tried again in this scan.
                            answered.remove(key);
                        }
                    }
                });
            }
        });
    }
}
