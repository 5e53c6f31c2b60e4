package com.amazon.whisperplay.thrift;

import java.nio.ByteBuffer;

/** Compare and print helpers of the annotated structs; libthrift's TBaseHelper does the work. */
public final class TBaseHelper {
    private TBaseHelper() {
    }

    public static int compareTo(Object o1, Object o2) {
        return org.apache.thrift.TBaseHelper.compareTo(o1, o2);
    }

    public static void toString(byte[] bytes, StringBuffer sb) {
        StringBuilder hex = new StringBuilder();
        org.apache.thrift.TBaseHelper.toString(ByteBuffer.wrap(bytes), hex);
        sb.append(hex);
    }
}
