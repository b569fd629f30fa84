/*
 * Holds fixed lists of barcode formats, grouped as linear codes, QR Code and Data Matrix, for a
 * scan to choose from. The lists cannot be modified, and the private constructor keeps the class
 * from being instantiated.
 */
package com.nd.android.widget.pandahome.zxing.client.decode;

import com.google.zxing.BarcodeFormat;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;

/**
 * The barcode format groups a scan can ask for.
 */
public final class DecodeFormatManager {
	public static final Collection<BarcodeFormat> ONE_D_FORMATS = Collections.unmodifiableList(Arrays.asList(
			BarcodeFormat.UPC_A, BarcodeFormat.UPC_E, BarcodeFormat.EAN_13, BarcodeFormat.EAN_8,
			BarcodeFormat.RSS_14, BarcodeFormat.CODE_39, BarcodeFormat.CODE_93, BarcodeFormat.CODE_128,
			BarcodeFormat.ITF));
	public static final Collection<BarcodeFormat> QR_CODE_FORMATS = Collections.singletonList(BarcodeFormat.QR_CODE);
	public static final Collection<BarcodeFormat> DATA_MATRIX_FORMATS = Collections.singletonList(BarcodeFormat.DATA_MATRIX);

	private DecodeFormatManager() {
	}
}
