package ads.core.controller;

/**
 * The interface imposes no call order between loadAd, destroy and the two status checks.
 */
public interface AdController {

  /**
   * Is ad loaded and ready to display?
   */
  boolean isAdLoaded();

  /**
   * Is this ad controller invalid for future use?
   */
  boolean isAdInvalid();

  /**
   * Start loading the ad.
   */
  void loadAd();

  /**
   * Destroy and free resources.
   */
  void destroy();

}
