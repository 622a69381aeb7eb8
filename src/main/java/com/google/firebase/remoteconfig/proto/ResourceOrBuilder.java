package com.google.firebase.remoteconfig.proto;

/** Read side of the remote-config record Resource and its builder. */
public interface ResourceOrBuilder extends com.google.protobuf.MessageLiteOrBuilder {
}
