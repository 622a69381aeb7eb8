/*
 * Protocol buffer lite message that encodes and decodes its three fields directly through
 * GeneratedMessageLite's hooks. Each field's presence bit decides what writeTo and
 * getSerializedSize emit and what the has methods report, and parsing sets the bit as the field is
 * read. dynamicMethod is the one entry point through which the library creates instances and
 * builders, merges, parses and gets the shared parser.
 */
package com.google.firebase.remoteconfig.proto;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;

/**
 * Message with three optional fields: resourceId (int), appUpdateTime (long) and namespace
 * (String). Bits 1, 2 and 4 of bitField0 record which of them is present.
 */
public final class Resource extends GeneratedMessageLite<Resource, Resource.Builder> implements ResourceOrBuilder {
    /**
     * Shared default instance. Builders start from it, and IS_INITIALIZED, MERGE_FROM_STREAM and
     * GET_DEFAULT_INSTANCE all return it.
     */
    private static final Resource DEFAULT_INSTANCE = new Resource();
    /**
     * Created lazily in GET_PARSER and then shared.
     */
    private static volatile Parser<Resource> PARSER;
    /**
     * Field 1, written as a varint: small values take one byte, and a negative value takes ten.
     */
    private int resourceId;
    /**
     * Field 2, which always takes eight bytes on the wire, whatever its value.
     */
    private long appUpdateTime;
    private int bitField0;
    private String namespace = "";

    private Resource() {
    }

    /**
     * Goes through getParserForType to GET_PARSER, so every caller shares one parser.
     */
    public static Parser<Resource> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    /**
     * Presence of resourceId.
     */
    public boolean hasResourceId() {
        return (this.bitField0 & 1) == 1;
    }

    public boolean hasAppUpdateTime() {
        return (this.bitField0 & 2) == 2;
    }

    public boolean hasNamespace() {
        return (this.bitField0 & 4) == 4;
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // Fields go out in field-number order, each only if its bit is set; a present field that
        // holds its default value is still written.
        if ((this.bitField0 & 1) == 1) {
            output.writeInt32(1, this.resourceId);
        }
        if ((this.bitField0 & 2) == 2) {
            output.writeFixed64(2, this.appUpdateTime);
        }
        if ((this.bitField0 & 4) == 4) {
            output.writeString(3, this.namespace);
        }
        // Unknown fields kept from parsing are written back after the known ones.
        this.unknownFields.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        int size = this.memoizedSerializedSize;
        // -1 means the size has not been computed yet; the result is cached because the message
        // does not change once built.
        if (size != -1) {
            return size;
        }
        size = 0;
        if ((this.bitField0 & 1) == 1) {
            size += CodedOutputStream.computeInt32Size(1, this.resourceId);
        }
        if ((this.bitField0 & 2) == 2) {
            size += CodedOutputStream.computeFixed64Size(2, this.appUpdateTime);
        }
        if ((this.bitField0 & 4) == 4) {
            size += CodedOutputStream.computeStringSize(3, this.namespace);
        }
        // Example: resourceId 5 (1 + 1 bytes), appUpdateTime (1 + 8) and namespace "ab" (1 + 1 +
        // 2) total 15 bytes, plus any unknown fields.
        size += this.unknownFields.getSerializedSize();
        this.memoizedSerializedSize = size;
        return size;
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new Resource();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                // There are no repeated or map fields, so there is nothing to freeze.
                return null;
            case NEW_BUILDER:
                // Builder's constructor is private, but this code inside Resource can call it.
                return new Resource.Builder();
            case VISIT:
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                Resource other = (Resource) arg1;
                // With the merge visitor, a value that other has present replaces this one's:
                // resourceId 3 merged with other's 7 and no namespace gives resourceId 7 and keeps
                // the old namespace.
                this.resourceId = visitor.visitInt(hasResourceId(), this.resourceId, other.hasResourceId(), other.resourceId);
                this.appUpdateTime = visitor.visitLong(hasAppUpdateTime(), this.appUpdateTime, other.hasAppUpdateTime(), other.appUpdateTime);
                this.namespace = visitor.visitString(hasNamespace(), this.namespace, other.hasNamespace(), other.namespace);
                // Presence bits from other are added only for this one visitor instance. Other
                // visitors leave bitField0 unchanged.
                if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                    this.bitField0 |= other.bitField0;
                }
                return this;
            case MERGE_FROM_STREAM:
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite registry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                // Reads fields until the end tag or a field that cannot be skipped.
                while (!done) {
                    try {
                        // readTag returns 0 at the end of the input, which ends the loop.
                        int tag = input.readTag();
                        if (tag != 0) {
                            // Wire tags follow (field << 3) | type. For example, 26 = (3 << 3) | 2
                            // is a length-delimited field 3.
                            if (tag == 8) {
                                // Tag 8 is (1 << 3) | 0: field 1 as a varint.
                                this.bitField0 |= 1;
                                this.resourceId = input.readInt32();
                            } else if (tag == 17) {
                                // Tag 17 is (2 << 3) | 1: field 2 as fixed 64 bits.
                                this.bitField0 |= 2;
                                this.appUpdateTime = input.readFixed64();
                            } else if (tag == 26) {
                                // The string is read before bit 4 is set. If the read throws, namespace
                                // and its presence bit stay as they were.
                                String value = input.readString();
                                this.bitField0 |= 4;
                                this.namespace = value;
                            } else if (!parseUnknownField(tag, input)) {
                                // This runs only when parseUnknownField returns false, which
                                // happens on an end-group tag. Any other unmatched tag is kept in
                                // unknownFields, even a known field number with another wire type,
                                // such as tag 10.
                                done = true;
                            }
                        } else {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // The partly filled message is attached, so whoever unwraps the exception
                        // can see what was read.
                        e.setUnfinishedMessage(this);
                        throw new RuntimeException(e);
                    } catch (IOException ioException) {
                        String message = ioException.getMessage();
                        // Other I/O failures become InvalidProtocolBufferException with the same
                        // message, then take the same path.
                        InvalidProtocolBufferException exception = new InvalidProtocolBufferException(message);
                        exception.setUnfinishedMessage(this);
                        throw new RuntimeException(exception);
                    }
                }
                break;
            case GET_DEFAULT_INSTANCE:
                break;
            case GET_PARSER:
                // Double-checked locking on the volatile field creates at most one parser per
                // class.
                if (PARSER == null) {
                    synchronized (Resource.class) {
                        if (PARSER == null) {
                            PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
        return DEFAULT_INSTANCE;
    }

    static {
        // This runs after DEFAULT_INSTANCE's initializer above, so the instance exists; freezing
        // it keeps the shared default from being changed.
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static final class Builder extends GeneratedMessageLite.Builder<Resource, Resource.Builder> implements ResourceOrBuilder {
        private Builder() {
            super(Resource.DEFAULT_INSTANCE);
        }
    }
}
