/*
 * Derives a dotted key prefix from the configured package name and names the market event kinds.
 */
package com.quavofen.libmarket;

public interface MarketConstants {
	final String basePackage = AppConfig.getPackageName();
	final String keyPrefix = basePackage + ".";

	enum MarketEvent {
	WaitScreenEnable,
	PurchaseSku,
	ConsumeSku,
	MarketCommand,
	MarketInitResult,
	}
}
