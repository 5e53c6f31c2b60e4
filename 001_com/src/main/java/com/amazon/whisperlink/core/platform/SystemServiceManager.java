/*
 * Hosts a set of platform system services, keyed by sid, inside one server named "SystemServices".
 * The server is wrapped in a RegistrarServiceHandler along with the given registrar. Both
 * constructors fill the service map and then call initServices, which builds that container. start
 * and stop are passed straight to the container, and the map answers lookups by sid.
 */
package com.amazon.whisperlink.core.platform;

import com.amazon.whisperlink.service.WhisperLinkService;
import com.amazon.whisperlink.services.DefaultService;
import com.amazon.whisperlink.services.ServiceEndpoint;
import com.amazon.whisperlink.services.WhisperLinkServer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.thrift.TException;

public class SystemServiceManager {
  private Map<String, AbstractPlatformService> services;

  private WhisperLinkServer container;

  public SystemServiceManager(Map<String, AbstractPlatformService> services,
                              int threadCount,
                              WhisperLinkService.Iface registrar) {
    this.services = services;
    initServices(threadCount, registrar);
  }

  /**
   * Keys each service by the sid from a freshly built Description. Two services with the same sid
   * leave only the later one in the map.
   */
  public SystemServiceManager(AbstractPlatformService[] services,
                              int threadCount,
                              WhisperLinkService.Iface registrar) {
    this.services = new HashMap<String, AbstractPlatformService>();
    for (AbstractPlatformService service : services) {
      this.services.put(service.createService().getSid(), service);
    }
    initServices(threadCount, registrar);
  }

  /**
   * Runs from both constructors, so a subclass override executes before the subclass's own fields
   * are set. Every service in the map at that point becomes an endpoint, with the server's thread
   * pool capped at threadCount.
   */
  protected void initServices(int threadCount, WhisperLinkService.Iface registrar) {
    List<ServiceEndpoint> list = new ArrayList<ServiceEndpoint>(services.values());
    WhisperLinkServer.ServerBuilder builder = new WhisperLinkServer.ServerBuilder(list).setMaxThreads(threadCount)
                                                                                       .setName("SystemServices");
    this.container = new RegistrarServiceHandler(builder, registrar);
  }

  public boolean hasService(String sid) {
    return services.containsKey(sid);
  }

  public AbstractPlatformService getService(String sid) {
    return services.get(sid);
  }

  /**
   * Starts serving every service that was in the map when the container was built.
   */
  public void start() throws TException {
    container.startServer();
  }

  public void stop() {
    container.stop();
  }
}
