// Host stand-in (not app code) for a device's camera sensor: Robolectric's camera gives no picture,
// so focus succeeds at once and a shot hands over the bytes of a JPEG picture (the one a test sets
// in jpeg, else a grey 640x480 frame). Registered for every Robolectric run in
// src/test/resources/robolectric.properties.
package standin;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;

import java.io.ByteArrayOutputStream;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;

@Implements(Camera.class)
public class ShadowSensorCamera extends ShadowCamera {
	public static byte[] jpeg;
	@RealObject
	private Camera camera;

	@Implementation
	protected void autoFocus(Camera.AutoFocusCallback callback) {
		callback.onAutoFocus(true, camera);
	}

	@Implementation
	protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpegCallback) {
		byte[] picture = jpeg;
		if (picture == null) {
			Bitmap frame = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
			frame.eraseColor(Color.GRAY);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
			picture = out.toByteArray();
		}
		shutter.onShutter();
		jpegCallback.onPictureTaken(picture, camera);
	}
}
