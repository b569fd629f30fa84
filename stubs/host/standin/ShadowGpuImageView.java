// Host stand-in (not app code) for a device's GL surface: Robolectric has no OpenGL, so GPUImage's
// GPUImageView gets its picture here and capture() hands that picture back (no filter pass).
// Registered for every Robolectric run in src/test/resources/robolectric.properties.
package standin;

import android.graphics.Bitmap;

import jp.co.cyberagent.android.gpuimage.GPUImageView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

@Implements(GPUImageView.class)
public class ShadowGpuImageView extends ShadowViewGroup {
	private Bitmap image;

	@Implementation
	protected void setImage(Bitmap bitmap) {
		image = bitmap;
	}

	@Implementation
	protected Bitmap capture() {
		return image.copy(Bitmap.Config.ARGB_8888, false);
	}
}
