package ads.core.controller;

/**
 * ShowableAdController
 * <p>
 * Controls display of an ad.
 */
public interface ShowableAdController extends AdController {

  /**
   * Shows the ad.
   */
  void show();

}
