package com.amazon.storm.lightning.services.v2;

import com.amazon.whisperplay.thrift.d_2;
import com.amazon.whisperplay.thrift.f_2;

/**
 * Every service declared on this base inherits ping.
 */
public interface ServiceBase {

    @f_2(oneway = true, ids = {})
    void ping() throws d_2;

}
