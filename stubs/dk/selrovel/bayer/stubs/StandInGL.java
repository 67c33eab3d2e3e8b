package dk.selrovel.bayer.stubs;

import java.lang.reflect.Proxy;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.microedition.khronos.opengles.GL10;

/**
 * Stand-in for the OpenGL ES 1.0 driver (a renderer, not rebuilt): it accepts every GL10 call
 * and draws nothing. glGenTextures hands out fresh ids; the ids not yet deleted are kept, with
 * the thread that made the last one.
 */
public final class StandInGL {
	public final Set<Integer> liveTextures = ConcurrentHashMap.newKeySet();
	public volatile Thread textureThread;
	public final GL10 gl;
	private final AtomicInteger nextTexture = new AtomicInteger(1);

	public StandInGL() {
		gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class }, (proxy, method, args) -> {
			if (method.getName().equals("glGenTextures") && args[1] instanceof int[]) {
				int[] ids = (int[]) args[1];
				for (int i = 0; i < (Integer) args[0]; i++) {
					ids[(Integer) args[2] + i] = nextTexture.getAndIncrement();
					liveTextures.add(ids[(Integer) args[2] + i]);
				}
				textureThread = Thread.currentThread();
			} else if (method.getName().equals("glDeleteTextures") && args[1] instanceof int[]) {
				for (int i = 0; i < (Integer) args[0]; i++)
					liveTextures.remove(((int[]) args[1])[(Integer) args[2] + i]);
			}
			Class<?> type = method.getReturnType();
			if (type == boolean.class)
				return false;
			if (type == int.class)
				return 0;
			return null;
		});
	}
}
