/*
 * Lets callers write or locate files by bare name, without knowing the folder that holds them.
 */
package com.Solrodor.Grid.Camera.Effects.util;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.OutputStream;

/**
 * Named files in one folder.
 */
public interface FileStore {
	OutputStream openOutput(String name) throws FileNotFoundException;

	File getFile(String name);
}
