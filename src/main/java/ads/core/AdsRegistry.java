/*
 * Registry with no state: the constructor ignores its int, and loading the class builds one
 * Companion.
 */
package ads.core;

public class AdsRegistry {

  static {
    new Companion();
  }

  public AdsRegistry(int i) {
  }

  public static final class Companion {

    private Companion() {
    }
  }
}
