/*
 * Checks a client that ClientFactory.createFactory builds from the annotated Counter interface,
 * reading canned replies from a memory buffer. Two reply messages are written into one
 * TMemoryBuffer first: one holds only a struct field with id 2, which Counter does not declare,
 * and the next holds a success string. The client reads them in order, so the first call must
 * throw MISSING_RESULT, and the second can only parse if the unknown field was skipped to its very
 * end.
 */
package com.amazon.whisperlink.thrift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.amazon.whisperplay.thrift.MethodMetadata;
import com.amazon.whisperplay.thrift.TFieldMetadata;

import org.apache.thrift.TApplicationException;
import org.apache.thrift.TException;
import org.apache.thrift.protocol.TBinaryProtocol;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TMessage;
import org.apache.thrift.protocol.TMessageType;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TType;
import org.apache.thrift.transport.TMemoryBuffer;
import org.junit.Test;

/** A client that the synthetic factory builds on bare protocols reads the service's replies. */
public class ClientFactoryTest {
    /**
     * The one exception Counter declares, with its reason at field id 1.
     */
    public static class Refused extends TException {
        @TFieldMetadata(id = 1)
        public String reason;
    }

    public interface Counter {
        /**
         * ids gives the argument's field id and exceptionIds gives Refused field id 1, which
         * leaves id 2 in the reply unknown to the client.
         */
        @MethodMetadata(oneway = false, ids = {1}, exceptionIds = {1})
        String count(int from) throws Refused, TException;
    }

    /**
     * The two replies carry seqids 1 and 2, one for each call in turn.
     */
    private static void writeReplyBegin(TBinaryProtocol out, int seqid) throws TException {
        out.writeMessageBegin(new TMessage("count", TMessageType.REPLY, seqid));
        out.writeStructBegin(new TStruct("count_result"));
    }

    private static void writeReplyEnd(TBinaryProtocol out) throws TException {
        out.writeFieldStop();
        out.writeStructEnd();
        out.writeMessageEnd();
    }

    @Test
    public void anExceptionTheClientDoesNotDeclareIsSkippedAndTheNextReplyReads() throws Exception {
        TMemoryBuffer replies = new TMemoryBuffer(128);
        TBinaryProtocol out = new TBinaryProtocol(replies);
        // a newer service throws an exception with id 2, which this client does not know
        writeReplyBegin(out, 1);
        // The unknown field is a struct with its own string and stop marker, so skipping it means
        // reading past a nested struct and not a single value.
        out.writeFieldBegin(new TField("e2", TType.STRUCT, (short) 2));
        out.writeStructBegin(new TStruct("Busy"));
        out.writeFieldBegin(new TField("reason", TType.STRING, (short) 1));
        out.writeString("busy");
        out.writeFieldEnd();
        out.writeFieldStop();
        out.writeStructEnd();
        out.writeFieldEnd();
        writeReplyEnd(out);
        writeReplyBegin(out, 2);
        out.writeFieldBegin(new TField("success", TType.STRING, (short) 0));
        out.writeString("3");
        out.writeFieldEnd();
        writeReplyEnd(out);

        Counter counter = (Counter) ClientFactory.createFactory(Counter.class)
                .getClient(new TBinaryProtocol(replies), new TBinaryProtocol(new TMemoryBuffer(128)));

        try {
            counter.count(1);
            fail("the first reply carries no result");
        } catch (TApplicationException e) {
            // Neither a success field nor a declared exception was read, so the client reports a
            // missing result.
            assertEquals(TApplicationException.MISSING_RESULT, e.getType());
        }
        // This read works only if the first message was consumed exactly to its end.
        assertEquals("3", counter.count(2));
    }
}
