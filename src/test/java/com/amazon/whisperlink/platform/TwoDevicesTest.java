/*
 * Runs RemoteDevice and LocalDevice as two child JVMs, each in its own network namespace, and
 * turns the outcomes LocalDevice writes into JUnit assertions of one or two jobs each.
 * runBothDevices builds the namespaces and veth link, starts the remote, waits for its ready file,
 * starts the local, waits for it to exit and loads local.results into RESULTS, which every test
 * then reads. The static failure string is appended to every assertion message, and the early
 * exits of runBothDevices replace it with their cause. removeDevicesAndNamespaces kills any child
 * still running and deletes both namespaces. The ip commands need the rights to create namespaces
 * and links.
 */
package com.amazon.whisperlink.platform;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.TimeUnit;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The platform's jobs between two devices. The platform is made of singletons, so a device is a
 * JVM: RemoteDevice and LocalDevice run in two network namespaces that this test makes, joined by
 * a veth pair named eth0 on each side (10.213.0.0/24, multicast routed on it), the platform's
 * interface there, so mDNS and the connections stay between them. LocalDevice writes each job's outcome; each test here checks one.
 * The two devices' logs are in target/two-devices.
 */
public class TwoDevicesTest {
    private static final File DIR = new File("target/two-devices").getAbsoluteFile();
    /**
     * The pid suffix keeps namespace and link names apart when two test JVMs run on one host at
     * once.
     */
    private static final String SUFFIX = Long.toString(ProcessHandle.current().pid());
    private static final String[] NAMESPACES = {"wplocal" + SUFFIX, "wpremote" + SUFFIX};
    private static final Properties RESULTS = new Properties();
    /**
     * Every started child is kept here so the class teardown can kill it even when setup gave up
     * early.
     */
    private static final List<Process> DEVICES = new ArrayList<>();
    private static String failure = "the devices did not run";

    @BeforeClass
    public static void runBothDevices() throws Exception {
        DIR.mkdirs();
        // Old files are removed so a stale remote.ready or local.results from an earlier run
        // cannot pass for this run's.
        for (File old : DIR.listFiles()) {
            old.delete();
        }
        for (int i = 0; i < 2; i++) {
            ip("netns", "add", NAMESPACES[i]);
        }
        // The pair is created in the test's own namespace; each end is then moved, wpl to the
        // local namespace and wpr to the remote one.
        ip("link", "add", "wpl" + SUFFIX, "type", "veth", "peer", "name", "wpr" + SUFFIX);
        String[] ends = {"wpl" + SUFFIX, "wpr" + SUFFIX};
        for (int i = 0; i < 2; i++) {
            ip("link", "set", ends[i], "netns", NAMESPACES[i]);
            // Both ends can be named eth0 because interface names are per namespace, and the
            // devices are started with -Dwhisperlink.interfaces=eth0.
            ip("-n", NAMESPACES[i], "link", "set", ends[i], "name", "eth0");
            ip("-n", NAMESPACES[i], "addr", "add", "10.213.0." + (i + 1) + "/24", "dev", "eth0");
            ip("-n", NAMESPACES[i], "link", "set", "eth0", "up");
            // A new namespace starts with its loopback down.
            ip("-n", NAMESPACES[i], "link", "set", "lo", "up");
            // A new namespace has no routes besides its own subnet, so this route lets multicast
            // such as mDNS leave by eth0.
            ip("-n", NAMESPACES[i], "route", "add", "224.0.0.0/4", "dev", "eth0");
        }

        // The remote starts first, and the local device only once the remote has written its ready
        // file, so the local jobs find it running.
        Process remote = device(NAMESPACES[1], RemoteDevice.class);
        // The remote gets 240000 ms, four minutes, to get ready.
        long end = System.currentTimeMillis() + 240000;
        while (!new File(DIR, "remote.ready").exists()) {
            // Returning here leaves RESULTS empty, so every job reads "did not run" and its
            // message names this cause.
            if (!remote.isAlive() || System.currentTimeMillis() > end) {
                failure = "the remote device did not get ready (remote.log)";
                return;
            }
            Thread.sleep(200);
        }
        Process local = device(NAMESPACES[0], LocalDevice.class);
        // A local device still running after 480 s is left for the teardown to kill; whatever
        // results file exists is loaded anyway.
        if (!local.waitFor(480, TimeUnit.SECONDS)) {
            failure = "the local device did not finish its jobs (local.log)";
        }
        File results = new File(DIR, "local.results");
        if (results.exists()) {
            try (FileInputStream in = new FileInputStream(results)) {
                RESULTS.load(in);
            }
        }
        // The remote gets up to 60 s to end on its own; the result is ignored, since the teardown
        // kills it otherwise.
        remote.waitFor(60, TimeUnit.SECONDS);
    }

    @AfterClass
    public static void removeDevicesAndNamespaces() throws Exception {
        for (Process device : DEVICES) {
            device.destroyForcibly().waitFor(10, TimeUnit.SECONDS);
        }
        for (String namespace : NAMESPACES) {
            // ProcessBuilder is used here instead of ip() so that a failed delete does not throw
            // and stop the removal of the other namespace.
            new ProcessBuilder("ip", "netns", "del", namespace).inheritIO().start().waitFor(10, TimeUnit.SECONDS);
        }
    }

    /**
     * Output goes to the test's console; a timeout or nonzero exit throws, which aborts the class
     * setup.
     */
    private static void ip(String... args) throws Exception {
        List<String> command = new ArrayList<>(Arrays.asList(args));
        command.add(0, "ip");
        Process ip = new ProcessBuilder(command).inheritIO().start();
        if (!ip.waitFor(10, TimeUnit.SECONDS) || ip.exitValue() != 0) {
            throw new IllegalStateException("failed: " + command);
        }
    }

    /** Starts a device's JVM in its namespace, on this test's class path. */
    private static Process device(String namespace, Class<?> device) throws Exception {
        // Surefire's property holds the test class path, and outside Surefire this JVM's own class
        // path is used.
        String classPath = System.getProperty("surefire.test.class.path", System.getProperty("java.class.path"));
        // ip netns exec puts the child and its sockets in the namespace; wp.dir hands the device
        // DIR, the directory where this class looks for remote.ready and local.results.
        List<String> command = new ArrayList<>(Arrays.asList("ip", "netns", "exec", namespace,
                System.getProperty("java.home") + "/bin/java", "-Xmx1500m", "-Dwp.dir=" + DIR,
                "-Dwhisperlink.interfaces=eth0"));
        // Only robolectric.* properties and wp.debug are passed on from this JVM.
        for (String name : System.getProperties().stringPropertyNames()) {
            if (name.startsWith("robolectric.") || name.equals("wp.debug")) {
                command.add("-D" + name + "=" + System.getProperty(name));
            }
        }
        // The child runs the device class as a JUnit test through JUnitCore.
        command.addAll(Arrays.asList("-cp", classPath, "org.junit.runner.JUnitCore", device.getName()));
        // RemoteDevice logs to remote.log and LocalDevice to local.log, both with stderr merged
        // in.
        String log = device.getSimpleName().replace("Device", "").toLowerCase() + ".log";
        Process process = new ProcessBuilder(command).redirectErrorStream(true)
                .redirectOutput(new File(DIR, log)).start();
        DEVICES.add(process);
        return process;
    }

    private static void assertJob(String job) {
        // A missing key reads "did not run", and any value but "ok" fails, with a message such as
        // "bind (the remote device did not get ready (remote.log))".
        assertEquals(job + " (" + failure + ")", "ok", RESULTS.getProperty(job, "did not run"));
    }

    @Test
    public void bindReceivesReadyAndUnbindStops() {
        assertJob("bind");
        assertJob("unbind");
    }

    @Test
    public void clientPropertiesSetNameAndAccount() {
        assertJob("clientProperties");
    }

    @Test
    public void remoteDeviceFoundByMdnsAndItsServicesListedByTheRegistrar() {
        assertJob("registrar");
    }

    @Test
    public void discovererAppliesServiceAndChannelFiltersAndNamesItsDevices() {
        assertJob("discoverer");
    }

    @Test
    public void serviceConnectionGetsAnAnswerComputedFromTheRequest() {
        assertJob("serviceConnection");
    }

    @Test
    public void createClientGetsAnAnswerComputedFromTheRequest() {
        assertJob("createClient");
    }

    @Test
    public void lazyServiceDeclaredInXmlStartsOnFirstCall() {
        assertJob("lazyService");
    }

    @Test
    public void remoteServiceCallsBack() {
        assertJob("callback");
    }

    @Test
    public void devicePickerListsTheRemoteDevice() {
        assertJob("devicePicker");
    }

    @Test
    public void propertyChangeReachesTheOtherDevicesSubscriberUntilCancelled() {
        assertJob("propertyEvents");
    }

    @Test
    public void activityFoundOnTheOtherDeviceAndItsAccessLevelChangeTold() {
        assertJob("activities");
    }

    @Test
    public void flingControllerPlaysOnTheOtherDevicesReceiver() {
        assertJob("fling");
    }

    @Test
    public void remoteInstallerTellsVersionAndInstalls() {
        assertJob("install");
    }

    @Test
    public void keyExchangeGivesBothSidesOneKeyOnlyWithTheSamePin() {
        assertJob("keyExchange");
    }

    @Test
    public void dataTransferCopiesAFileFromTheOtherDevice() {
        assertJob("dataTransfer");
    }

    @Test
    public void advertisedServiceHostedAtRunTimeFoundFromTheOtherDeviceUntilStoppedHiddenOneNot() {
        assertJob("runtimeServices");
    }

    @Test
    public void remoteConfigurationChangeReachesTheLeases() {
        assertJob("remoteSettings");
    }

    @Test
    public void networkChangeRestartsChannelsAndExplorers() {
        assertJob("networkChange");
    }

    @Test
    public void sleepAndWakeRestartChannelsAndExplorers() {
        assertJob("sleepWake");
    }

    @Test
    public void remoteDeviceLostWhenItStops() {
        assertJob("deviceLost");
    }
}
