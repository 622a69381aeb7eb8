package ads.core.controller;

/**
 * BannerAdController
 *
 * Controls display of banner ads.
 */
public interface BannerAdController extends AdController {}
