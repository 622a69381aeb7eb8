/*
 * Declares the callbacks the ad layer raises for each ad (keyed by an index and a Placement) and
 * for each ad type's placement list (keyed by type number, type name and a label), plus two
 * SDK-wide text channels for errors and messages. DefaultImpls supplies empty static bodies that
 * an implementer can forward to for the events it ignores.
 */
package ads.core;

public interface AdEventListener {

  void onAdFailed(int index, Placement placement, String message);

  void onAdDisplayed(int index, Placement placement);

  /**
   * Per-type callbacks get the type's number, name and label separately rather than a Placement
   * object.
   */
  void onPlacementDisabled(int adType, String typeName, String placementLabel);

  void onSdkError(String error);

  void onAdLoaded(int index, Placement placement);

  void onPlacementsLoaded(int adType, String typeName, String placementLabel);

  void onAdImpression(int index, Placement placement);

  void onPlacementsMissing(int adType, String typeName, String placementLabel);

  void onAdClosed(int index, Placement placement);

  void onPlacementEnabled(int adType, String typeName, String placementLabel);

  void onAdClicked(int index, Placement placement);

  /**
   * The placement controller gave up: unsupported source, or every placement and retry failed.
   */
  void onSdkMessage(String reason);

  /**
   * Each helper takes the listener as its first argument and does nothing. There is no helper for
   * onAdFailed, so every implementation must write that callback itself.
   */
  public static final class DefaultImpls {

    public static void onAdDisplayed(AdEventListener adEventListener, int index, Placement placement) {
    }

    public static void onPlacementDisabled(AdEventListener adEventListener, int adType, String typeName, String placementLabel) {
    }

    public static void onSdkError(AdEventListener adEventListener, String error) {
      return;
    }

    public static void onSdkMessage(AdEventListener adEventListener, String error) {
      return;
    }

    public static void onAdLoaded(AdEventListener adEventListener, int index, Placement placement) {
    }

    public static void onPlacementsLoaded(AdEventListener adEventListener, int adType, String typeName, String placementLabel) {
    }

    public static void onAdImpression(AdEventListener adEventListener, int index, Placement placement) {
    }

    public static void onPlacementsMissing(AdEventListener adEventListener, int adType, String typeName, String placementLabel) {
    }

    public static void onAdClosed(AdEventListener adEventListener, int index, Placement placement) {
    }

    public static void onPlacementEnabled(AdEventListener adEventListener, int adType, String typeName, String placementLabel) {
    }

    public static void onAdClicked(AdEventListener adEventListener, int index, Placement placement) {
    }

  }
}
