/*
 * Base remote service contract, declaring only a one-way ping with no arguments.
 */
package com.amazon.storm.lightning.services.v2;

import org.apache.thrift.TException;
import com.amazon.whisperplay.thrift.MethodMetadata;

public interface ServiceBase {

    @MethodMetadata(oneway = true, ids = {})
    void ping() throws TException;

}
