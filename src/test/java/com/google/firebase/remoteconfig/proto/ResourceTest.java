/*
 * Builds protobuf wire bytes with CodedOutputStream, parses them with Resource's parser, and
 * checks field presence and the bytes written back. Matching re-encoded bytes show that values
 * survive the round trip. The unknown-field case shows that unknown data is kept and written after
 * the known fields.
 */
package com.google.firebase.remoteconfig.proto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.InvalidProtocolBufferException;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/** Parses hand-built wire bytes; hasResourceId(), hasAppUpdateTime(), hasNamespace() report fields 1, 2, 3. Values are checked by re-encoding. */
public class ResourceTest {

  @Test
  public void parsesFieldsAndPresence() throws Exception {
    // Field 1 is a negative int32, field 2 a fixed64 that needs more than 32 bits, and field 3 a
    // string.
    byte[] all = concat(field1(-7), field2(1L << 40), field3("abc"));
    Resource full = Resource.parser().parseFrom(all);
    assertTrue(full.hasResourceId() && full.hasAppUpdateTime() && full.hasNamespace());
    // Known fields are written in field-number order, the same order they were joined in, so the
    // bytes match exactly.
    assertArrayEquals(all, full.toByteArray());

    // Field 3 only, after an unknown varint field 5: the unknown field is skipped (kept as unknown).
    byte[] unknown = bytes(o -> o.writeUInt64(5, 300));
    Resource only3 = Resource.parser().parseFrom(concat(unknown, field3("x")));
    assertFalse(only3.hasResourceId());
    assertFalse(only3.hasAppUpdateTime());
    assertTrue(only3.hasNamespace());
    // Known fields are written first and unknown ones after, so the expected order is the reverse
    // of the input.
    assertArrayEquals(concat(field3("x"), unknown), only3.toByteArray());

    // Merging adds the other message's presence bits and values.
    Resource merged = Resource.parser().parseFrom(field1(5)).toBuilder().mergeFrom(Resource.parser().parseFrom(field3("x"))).build();
    assertTrue(merged.hasResourceId() && merged.hasNamespace());
    assertFalse(merged.hasAppUpdateTime());
    assertArrayEquals(concat(field1(5), field3("x")), merged.toByteArray());
  }

  @Test
  public void truncatedStringIsRejected() {
    try {
      // Tag 26 is field 3 with the length-delimited wire type (3 << 3 | 2). It declares five
      // bytes, but only two follow.
      Resource.parser().parseFrom(new byte[] {26, 5, 'a', 'b'});
      fail();
    } catch (InvalidProtocolBufferException expected) {
    }
  }

  private interface Writer {
    void write(CodedOutputStream out) throws IOException;
  }

  /**
   * Runs the writer against a fresh stream. The flush is needed because CodedOutputStream buffers
   * its output, and without it the byte array would come out short.
   */
  private static byte[] bytes(Writer writer) throws IOException {
    ByteArrayOutputStream buffer = new ByteArrayOutputStream();
    CodedOutputStream out = CodedOutputStream.newInstance(buffer);
    writer.write(out);
    out.flush();
    return buffer.toByteArray();
  }

  private static byte[] field1(int v) throws IOException { return bytes(o -> o.writeInt32(1, v)); }

  private static byte[] field2(long v) throws IOException { return bytes(o -> o.writeFixed64(2, v)); }

  private static byte[] field3(String v) throws IOException { return bytes(o -> o.writeString(3, v)); }

  /**
   * Joins the parts in the order given.
   */
  private static byte[] concat(byte[]... parts) {
    ByteArrayOutputStream buffer = new ByteArrayOutputStream();
    for (byte[] part : parts) {
      buffer.write(part, 0, part.length);
    }
    return buffer.toByteArray();
  }
}
