/*
 * Immutable error value that pairs a numeric code with a message, and builds its equality, hashing
 * and text form from both fields.
 */
package ads.core;

import java.util.Objects;

/**
 * All fields are final, so equal instances keep equal hash codes for their whole lifetime.
 */
public final class AdError {

  private final int code;
  private final String message;

  /**
   * Construct an AdError
   */
  public AdError(int errorCode, String msg) {
    this.code = errorCode;
    this.message = msg;
  }

  public final String getMessage() {
    return this.message;
  }

  @Override
  public boolean equals(Object o) {
    // The same reference is equal at once; otherwise the argument must be an AdError, which also
    // rules out null.
    if (this != o) {
      if (o instanceof AdError) {
        AdError other = (AdError) o;
        // Both code and message must match. Two null messages count as equal.
        if (this.code == other.code && Objects.equals(this.message, other.message)) {
          return true;
        }
      }

      return false;
    } else {
      return true;
    }
  }

  @Override
  public int hashCode() {
    // Code 3 with a null message hashes to 3 * 31 + 0 = 93, so equal errors always hash alike.
    int result = this.code;
    String message = this.message;
    // Uses the same fields as equals. A null message contributes 0.
    result = result * 31 + (message != null ? message.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "AdError(code=" + this.code + ", msg=" + this.message + ")";
  }

}
