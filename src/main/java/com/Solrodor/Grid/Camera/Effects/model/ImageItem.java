/*
 * A mutable record for one picture the user can choose, with its path and a selection flag.
 */
package com.Solrodor.Grid.Camera.Effects.model;

/**
 * One picker entry. onSdCard is true for a file on storage and false for a bundled asset.
 */
public class ImageItem {
	public String path;
	public boolean selected;
	public boolean onSdCard = true;
}
