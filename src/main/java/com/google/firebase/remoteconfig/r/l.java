package com.google.firebase.remoteconfig.r;

import c.d.e.q;

import java.io.IOException;

/**
 * Message with three optional fields: h (int), i (long) and j (String). Bits 1, 2 and 4 of g
 * record which of them is present.
 */
public final class l extends c.d.e.i_2<l, l.a_2> implements m {
    /**
     * Shared default instance. Builders start from it, and IS_INITIALIZED, MERGE_FROM_STREAM and
     * GET_DEFAULT_INSTANCE all return it.
     */
    private static final l k = new l();
    private static volatile q<l> l_2;
    private int h;
    private long i;
    private int g;
    private String j = "";

    private l() {
    }

    public static q<l> l() {
        return k.c();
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
    protected final Object a(c.d.e.i_2.j_2 method, Object arg0, Object arg1) {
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
                c.d.e.i_2.k visitor = (c.d.e.i_2.k) arg0;
                l other = (l) arg1;
                this.h = visitor.a(j(), this.h, other.j(), other.h);
                this.i = visitor.a(h(), this.i, other.h(), other.i);
                this.j = visitor.a(i(), this.j, other.i(), other.j);
                // Presence bits from other are added only for this one visitor instance. Other
                // visitors leave g unchanged.
                if (visitor == c.d.e.i_2.i_3.a) {
                    this.g |= other.g;
                }
                return this;
            case MERGE_FROM_STREAM:
                c.d.e.e_2 input = (c.d.e.e_2) arg0;
                c.d.e.g_2 registry = (c.d.e.g_2) arg1;
                boolean done = false;
                // Reads fields until the end tag or a field that cannot be skipped.
                while (!done) {
                    try {
                        int tag = input.q();
                        if (tag != 0) {
                            // Wire tags follow (field << 3) | type. For example, 26 = (3 << 3) | 2
                            // is a length-delimited field 3.
                            if (tag == 8) {
                                this.g |= 1;
                                this.h = input.g();
                            } else if (tag == 17) {
                                this.g |= 2;
                                this.i = input.f();
                            } else if (tag == 26) {
                                // The string is read before bit 4 is set. If the read throws, j
                                // and its presence bit stay as they were.
                                String value = input.o();
                                this.g |= 4;
                                this.j = value;
                            } else if (!a(tag, input)) {
                                done = true;
                            }
                        } else {
                            done = true;
                        }
                    } catch (c.d.e.k e) {
                        e.a(this);
                        throw new RuntimeException(e);
                    } catch (IOException ioException) {
                        String message = ioException.getMessage();
                        c.d.e.k exception = new c.d.e.k(message);
                        exception.a(this);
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
                            l_2 = new c.d.e.i_2.c_2<>(k);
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
        k.e();
    }

    public static final class a_2 extends c.d.e.i_2.b_2<l, l.a_2> implements m {
        private a_2() {
            super(l.k);
        }
    }
}
