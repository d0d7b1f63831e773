package com.galmezo.kidmath.multiply;

import static org.robolectric.util.reflector.Reflector.reflector;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Gdx2DPixmap;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.utils.BufferUtils;
import com.badlogic.gdx.utils.GdxNativesLoader;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.imageio.ImageIO;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * Stand-ins for libGDX 0.9.9's native library, which exists only for x86 desktops: Robolectric
 * shadows (registered in robolectric.properties) that do its work in Java, the same on Arm and
 * x86. The SpriteBatch and BitmapFont shadows record what each frame draws for Device, then call
 * through. Every other gdx native is a no-op under Robolectric's instrumentation.
 */
public class GdxShadows {

	@Implements(value = GdxNativesLoader.class, isInAndroidSdk = false)
	public static class NativesLoader {
		/** Nothing to load: the natives the game reaches are shadowed here. */
		@Implementation
		public static void load() {
		}
	}

	/** Column-major 4x4 matrices, as libGDX keeps them. */
	@Implements(value = Matrix4.class, isInAndroidSdk = false)
	public static class Matrix {
		@Implementation
		public static void mul(float[] a, float[] b) {
			float[] r = new float[16];
			for (int col = 0; col < 4; col++)
				for (int row = 0; row < 4; row++)
					for (int k = 0; k < 4; k++)
						r[col * 4 + row] += a[k * 4 + row] * b[col * 4 + k];
			System.arraycopy(r, 0, a, 0, 16);
		}

		/** Gauss-Jordan with partial pivoting; leaves values as they were when singular. */
		@Implementation
		public static boolean inv(float[] values) {
			double[][] m = new double[4][8];
			for (int i = 0; i < 4; i++) {
				for (int j = 0; j < 4; j++)
					m[i][j] = values[i * 4 + j];
				m[i][4 + i] = 1;
			}
			for (int c = 0; c < 4; c++) {
				int p = c;
				for (int r = c + 1; r < 4; r++)
					if (Math.abs(m[r][c]) > Math.abs(m[p][c]))
						p = r;
				if (m[p][c] == 0)
					return false;
				double[] t = m[c];
				m[c] = m[p];
				m[p] = t;
				double d = m[c][c];
				for (int j = 0; j < 8; j++)
					m[c][j] /= d;
				for (int r = 0; r < 4; r++) {
					double f = m[r][c];
					if (r != c)
						for (int j = 0; j < 8; j++)
							m[r][j] -= f * m[c][j];
				}
			}
			for (int i = 0; i < 4; i++)
				for (int j = 0; j < 4; j++)
					values[i * 4 + j] = (float) m[i][4 + j];
			return true;
		}

		/** Multiplies each (x, y, z, 1) by mat and divides by w. */
		@Implementation
		public static void prj(float[] mat, float[] vecs, int offset, int numVecs, int stride) {
			for (int v = 0; v < numVecs; v++) {
				int o = offset + v * stride;
				float[] r = new float[4];
				for (int row = 0; row < 4; row++)
					r[row] = mat[row] * vecs[o] + mat[4 + row] * vecs[o + 1] + mat[8 + row] * vecs[o + 2] + mat[12 + row];
				for (int i = 0; i < 3; i++)
					vecs[o + i] = r[i] / r[3];
			}
		}
	}

	@Implements(value = BufferUtils.class, isInAndroidSdk = false)
	public static class Buffers {
		@Implementation
		protected static ByteBuffer newDisposableByteBuffer(int numBytes) {
			// Memory the JVM allocates and frees, where libGDX's native code allocates it outside
			// the JVM heap.
			return ByteBuffer.allocateDirect(numBytes);
		}

		/** Copies to the start of dst, whatever its position and limit, as the native code does. */
		@Implementation
		protected static void copyJni(float[] src, Buffer dst, int numFloats, int offset) {
			Buffer whole = dst.duplicate().clear();
			FloatBuffer f = whole instanceof ByteBuffer
					? ((ByteBuffer) whole).order(ByteOrder.nativeOrder()).asFloatBuffer() : (FloatBuffer) whole;
			f.put(src, offset, numFloats);
		}
	}

	@Implements(value = Gdx2DPixmap.class, isInAndroidSdk = false)
	public static class Pixmap {
		/** Decodes the image into RGBA8888 (format 4) rows, top row first. */
		@Implementation
		protected static ByteBuffer load(long[] nativeData, byte[] buffer, int offset, int len, int requestedFormat)
				throws IOException {
			BufferedImage image = ImageIO.read(new ByteArrayInputStream(buffer, offset, len));
			if (image == null)
				return null;
			int w = image.getWidth(), h = image.getHeight();
			ByteBuffer pixels = ByteBuffer.allocateDirect(w * h * 4);
			for (int y = 0; y < h; y++)
				for (int x = 0; x < w; x++)
					pixels.putInt(Integer.rotateLeft(image.getRGB(x, y), 8));
			pixels.flip();
			// An identity hash, not a native pointer, in the slot where libGDX's native code
			// stores the pixel memory's address.
			nativeData[0] = System.identityHashCode(pixels);
			nativeData[1] = w;
			nativeData[2] = h;
			nativeData[3] = 4;
			return pixels;
		}
	}

	@Implements(value = SpriteBatch.class, isInAndroidSdk = false)
	public static class Batch {
		@RealObject
		SpriteBatch real;

		@Implementation
		public void draw(TextureRegion region, float x, float y, float width, float height) {
			// Each draw is also recorded for Device before libGDX's own draw runs; that recording
			// is the only difference.
			Device.record(name(region), x, y, width, height);
			reflector(BatchDraw.class, real).draw(region, x, y, width, height);
		}

		@Implementation
		public void draw(TextureRegion region, float x, float y, float originX, float originY, float width,
				float height, float scaleX, float scaleY, float rotation) {
			Device.record(name(region), x, y, width, height);
			reflector(BatchDraw.class, real).draw(region, x, y, originX, originY, width, height, scaleX, scaleY,
					rotation);
		}

		static String name(TextureRegion region) {
			return region instanceof TextureAtlas.AtlasRegion ? ((TextureAtlas.AtlasRegion) region).name : "texture";
		}
	}

	@ForType(SpriteBatch.class)
	interface BatchDraw {
		@Direct
		void draw(TextureRegion region, float x, float y, float width, float height);

		@Direct
		void draw(TextureRegion region, float x, float y, float originX, float originY, float width, float height,
				float scaleX, float scaleY, float rotation);
	}

	@Implements(value = BitmapFont.class, isInAndroidSdk = false)
	public static class Font {
		@RealObject
		BitmapFont real;

		@Implementation
		public BitmapFont.TextBounds draw(SpriteBatch batch, CharSequence str, float x, float y) {
			Device.record("\"" + str + "\"", x, y, Float.NaN, Float.NaN);
			return reflector(FontDraw.class, real).draw(batch, str, x, y);
		}
	}

	@ForType(BitmapFont.class)
	interface FontDraw {
		@Direct
		BitmapFont.TextBounds draw(SpriteBatch batch, CharSequence str, float x, float y);
	}
}
