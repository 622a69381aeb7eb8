package com.google.firebase.remoteconfig.r;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;

/**
 * Message with three optional fields: h (int), i (long) and j (String). Bits 1, 2 and 4 of g
 * record which of them is present.
 */
public final class l extends GeneratedMessageLite<l, l.a_2> implements m {
    /**
     * Shared default instance. Builders start from it, and IS_INITIALIZED, MERGE_FROM_STREAM and
     * GET_DEFAULT_INSTANCE all return it.
     */
    private static final l k = new l();
    private static volatile Parser<l> l_2;
    private int h;
    private long i;
    private int g;
    private String j = "";

    private l() {
    }

    public static Parser<l> l() {
        return k.getParserForType();
    }

    /**
     * Presence of h. Each test method checks a different field than its own name suggests.
     */
    public boolean j() {
        return (this.g & 1) == 1;
    }

    public boolean h() {
        return (this.g & 2) == 2;
    }

    public boolean i() {
        return (this.g & 4) == 4;
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        if ((this.g & 1) == 1) {
            output.writeInt32(1, this.h);
        }
        if ((this.g & 2) == 2) {
            output.writeFixed64(2, this.i);
        }
        if ((this.g & 4) == 4) {
            output.writeString(3, this.j);
        }
        this.unknownFields.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        if ((this.g & 1) == 1) {
            size += CodedOutputStream.computeInt32Size(1, this.h);
        }
        if ((this.g & 2) == 2) {
            size += CodedOutputStream.computeFixed64Size(2, this.i);
        }
        if ((this.g & 4) == 4) {
            size += CodedOutputStream.computeStringSize(3, this.j);
        }
        size += this.unknownFields.getSerializedSize();
        this.memoizedSerializedSize = size;
        return size;
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new l();
            case IS_INITIALIZED:
                return k;
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new l.a_2();
            case VISIT:
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                l other = (l) arg1;
                this.h = visitor.visitInt(j(), this.h, other.j(), other.h);
                this.i = visitor.visitLong(h(), this.i, other.h(), other.i);
                this.j = visitor.visitString(i(), this.j, other.i(), other.j);
                // Presence bits from other are added only for this one visitor instance. Other
                // visitors leave g unchanged.
                if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                    this.g |= other.g;
                }
                return this;
            case MERGE_FROM_STREAM:
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite registry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                // Reads fields until the end tag or a field that cannot be skipped.
                while (!done) {
                    try {
                        int tag = input.readTag();
                        if (tag != 0) {
                            // Wire tags follow (field << 3) | type. For example, 26 = (3 << 3) | 2
                            // is a length-delimited field 3.
                            if (tag == 8) {
                                this.g |= 1;
                                this.h = input.readInt32();
                            } else if (tag == 17) {
                                this.g |= 2;
                                this.i = input.readFixed64();
                            } else if (tag == 26) {
                                // The string is read before bit 4 is set. If the read throws, j
                                // and its presence bit stay as they were.
                                String value = input.readString();
                                this.g |= 4;
                                this.j = value;
                            } else if (!parseUnknownField(tag, input)) {
                                done = true;
                            }
                        } else {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        e.setUnfinishedMessage(this);
                        throw new RuntimeException(e);
                    } catch (IOException ioException) {
                        String message = ioException.getMessage();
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
                if (l_2 == null) {
                    synchronized (l.class) {
                        if (l_2 == null) {
                            l_2 = new GeneratedMessageLite.DefaultInstanceBasedParser<>(k);
                        }
                    }
                }
                return l_2;
            default:
                throw new UnsupportedOperationException();
        }
        return k;
    }

    static {
        k.makeImmutable();
    }

    public static final class a_2 extends GeneratedMessageLite.Builder<l, l.a_2> implements m {
        private a_2() {
            super(l.k);
        }
    }
}
