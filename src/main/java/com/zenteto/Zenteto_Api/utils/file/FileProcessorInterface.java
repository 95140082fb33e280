/*
 * Contract for reading the image at a given path into bytes.
 */
package com.zenteto.Zenteto_Api.utils.file;

public interface FileProcessorInterface {
    byte[] convertImageToByte(String imagePath);
}
