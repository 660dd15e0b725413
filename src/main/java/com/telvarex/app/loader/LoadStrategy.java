/*
 * Selects the source order in DataLoader.load: either source first with the other as fallback, or
 * one source only.
 */
package com.telvarex.app.loader;

@SuppressWarnings("unused")
public enum LoadStrategy {
	NetworkFirst, LocalStorageFrist, OnlyNetwork, OnlyLocalStorage
}
