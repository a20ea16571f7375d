package org.talvefen.common.cache.support;

import com.caucho.hessian.io.Hessian2Input;
import com.caucho.hessian.io.Hessian2Output;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

/**
 * Hessian 2 codec for the values kept in the cache.
 */
public class HessianCodecFactory {

  /**
   * Serializes a value (null included) into Hessian 2 bytes.
   */
  public byte[] serialize(Object value) {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    Hessian2Output output = new Hessian2Output(bytes);
    try {
      output.writeObject(value);
      output.close();
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
    return bytes.toByteArray();
  }

  /**
   * Reads back a value written by serialize.
   */
  public Object deserialize(byte[] value) throws IOException {
    Hessian2Input input = new Hessian2Input(new ByteArrayInputStream(value));
    try {
      return input.readObject();
    } finally {
      input.close();
    }
  }
}
