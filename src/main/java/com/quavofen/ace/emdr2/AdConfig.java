package com.quavofen.ace.emdr2;

import app.datetime.AppStore;

import com.quavofen.ads.manager.AdManager;

/**
 * Basic configuration of ads used by an app
 */
public interface AdConfig {
  /**
   * These are interface constants, so TheApp can use them unqualified because it implements
   * AdConfig.
   */
  AppStore.StoreType adProvider = AppStore.StoreType.GooglePlay;
  AdManager.AdProvider adType = AdManager.AdProvider.Admob;
}
