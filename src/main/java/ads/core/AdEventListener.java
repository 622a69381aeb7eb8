package ads.core;

/**
 * Every method here is abstract, so implementers must supply all twelve.
 */
public interface AdEventListener {

  void onAdFailed(int errorCode, Placement placement, String message);

  void onAdFailed(int errorCode, Placement placement);

  void onAdFailed(int errorCode, String type, String source);

  void onSdkError(String error);

  void onAdShown(int code, Placement placement);

  void onAdShown(int code, String type, String source);

  void onAdClicked(int code, Placement placement);

  void onAdClicked(int code, String type, String source);

  void onAdClosed(int code, Placement placement);

  void onAdClosed(int code, String type, String source);

  void onAdRewarded(int code, Placement placement);

  /**
   * The placement controller gave up: unsupported source, or every placement and retry failed.
   */
  void onSdkMessage(String reason);

  /**
   * Static no-op helpers that implementations can delegate to for events they ignore. Each helper
   * takes the listener explicitly and never uses it.
   */
  public static final class DefaultImpls {

    public static void onAdFailed(AdEventListener adEventListener, int errorCode, Placement placement) {
    }

    public static void onAdFailed(AdEventListener adEventListener, int errorCode, String type, String source) {
    }

    public static void onSdkError(AdEventListener adEventListener, String error) {
      return;
    }

    public static void onSdkMessage(AdEventListener adEventListener, String error) {
      return;
    }

    public static void onAdShown(AdEventListener adEventListener, int code, Placement placement) {
    }

    public static void onAdShown(AdEventListener adEventListener, int code, String type, String source) {
    }

    public static void onAdClicked(AdEventListener adEventListener, int code, Placement placement) {
    }

    public static void onAdClicked(AdEventListener adEventListener, int code, String type, String source) {
    }

    public static void onAdClosed(AdEventListener adEventListener, int code, Placement placement) {
    }

    public static void onAdClosed(AdEventListener adEventListener, int code, String type, String source) {
    }

    public static void onAdRewarded(AdEventListener adEventListener, int code, Placement placement) {
    }

  }
}
