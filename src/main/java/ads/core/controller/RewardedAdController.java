package ads.core.controller;

/**
 * RewardedAdController
 *
 * Controls display of rewarded ads.
 */
public interface RewardedAdController extends AdController {}
