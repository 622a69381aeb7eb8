package com.google.firebase.remoteconfig.r;

/** Read side of the remote-config record l and its builder. */
public interface m extends com.google.protobuf.MessageLiteOrBuilder {
}
