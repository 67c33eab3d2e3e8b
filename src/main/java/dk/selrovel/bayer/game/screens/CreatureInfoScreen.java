/*
 * Presents the creature info as a series of slides on SlideScreen, one for each entry of a static
 * list of thirteen elements. Each element pairs a texture with a region from
 * CreatureInfoAssetHolder, and several entries share one texture; for example, nytte1 serves both
 * shooter and splash. The constructor hands the list to the superclass and then loads the holder.
 * resume and dispose queue the holder's reload and release through glView.
 */
package dk.selrovel.bayer.game.screens;

import dk.selrovel.bayer.framework.gl.Texture;
import dk.selrovel.bayer.framework.gl.TextureRegion;
import dk.selrovel.bayer.framework.impl.GLGame;
import dk.selrovel.bayer.game.Profile;
import dk.selrovel.bayer.game.assets.impl.CreatureInfoAssetHolder;

import java.util.ArrayList;
import java.util.List;

public class CreatureInfoScreen extends SlideScreen {

	/**
	 * Built once at class initialisation and shared by every instance, so any change to it reaches
	 * all screens. Its order is the order handed to SlideScreen.
	 */
	static List<SlideElement> elements = new ArrayList<>();
	
	static {
		// Each element reads the holder's static fields when its getters are called rather than
		// capturing them. Elements made before any load therefore return whatever the holder holds
		// at call time, and they keep working after a release and a later load replace the fields.
		elements.add(new SlideElement() {
			@Override
			public Texture getTexture() {
				return CreatureInfoAssetHolder.nytte1;
			}
			
			@Override
			public TextureRegion getTextureRegion() {
				return CreatureInfoAssetHolder.shooter;
			}
		});
		
		elements.add(new SlideElement() {
			@Override
			public Texture getTexture() {
				return CreatureInfoAssetHolder.nytte2;
			}
			
			@Override
			public TextureRegion getTextureRegion() {
				return CreatureInfoAssetHolder.rocket;
			}
		});
		
		elements.add(new SlideElement() {
			@Override
			public Texture getTexture() {
				return CreatureInfoAssetHolder.nytte2;
			}
			
			@Override
			public TextureRegion getTextureRegion() {
				return CreatureInfoAssetHolder.glue;
			}
		});
		
		elements.add(new SlideElement() {
			@Override
			public Texture getTexture() {
				return CreatureInfoAssetHolder.nytte1;
			}
			
			@Override
			public TextureRegion getTextureRegion() {
				return CreatureInfoAssetHolder.splash;
			}
		});
		
		elements.add(new SlideElement() {
			@Override
			public Texture getTexture() {
				return CreatureInfoAssetHolder.nytte3;
			}
			
			@Override
			public TextureRegion getTextureRegion() {
				return CreatureInfoAssetHolder.bomb;
			}
		});

		elements.add(new SlideElement() {
			@Override
			public Texture getTexture() {
				return CreatureInfoAssetHolder.skade1;
			}

			@Override
			public TextureRegion getTextureRegion() {
				return CreatureInfoAssetHolder.haarmyg;
			}
		});

		elements.add(new SlideElement() {
			@Override
			public Texture getTexture() {
				return CreatureInfoAssetHolder.skade1;
			}

			@Override
			public TextureRegion getTextureRegion() {
				return CreatureInfoAssetHolder.coloradobille;
			}
		});

		elements.add(new SlideElement() {
			@Override
			public Texture getTexture() {
				return CreatureInfoAssetHolder.skade2;
			}

			@Override
			public TextureRegion getTextureRegion() {
				return CreatureInfoAssetHolder.kornsnudebille;
			}
		});

		elements.add(new SlideElement() {
			@Override
			public Texture getTexture() {
				return CreatureInfoAssetHolder.skade2;
			}

			@Override
			public TextureRegion getTextureRegion() {
				return CreatureInfoAssetHolder.agersnegl;
			}
		});

		elements.add(new SlideElement() {
			@Override
			public Texture getTexture() {
				return CreatureInfoAssetHolder.skade3;
			}

			@Override
			public TextureRegion getTextureRegion() {
				return CreatureInfoAssetHolder.rapsjordloppe;
			}
		});

		elements.add(new SlideElement() {
			@Override
			public Texture getTexture() {
				return CreatureInfoAssetHolder.skade3;
			}

			@Override
			public TextureRegion getTextureRegion() {
				return CreatureInfoAssetHolder.aadselsbille;
			}
		});

		elements.add(new SlideElement() {
			@Override
			public Texture getTexture() {
				return CreatureInfoAssetHolder.skade4;
			}

			@Override
			public TextureRegion getTextureRegion() {
				return CreatureInfoAssetHolder.fritflue;
			}
		});

		elements.add(new SlideElement() {
			@Override
			public Texture getTexture() {
				return CreatureInfoAssetHolder.skade4;
			}

			@Override
			public TextureRegion getTextureRegion() {
				return CreatureInfoAssetHolder.glimmerboesse;
			}
		});



	}
	
	public CreatureInfoScreen(GLGame glGame, Profile profile) {
		// super receives the elements before CreatureInfoAssetHolder.load runs, so the holder is
		// filled only after the superclass constructor returns.
		super(glGame, elements, profile);
		
		CreatureInfoAssetHolder.load(glGame);
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
		// Reloading is queued on glView so that it runs on the GL thread with the other texture
		// work.
		glGame.glView.queueEvent(new Runnable() {
			@Override
			public void run() {
				CreatureInfoAssetHolder.reload();
			}
		});
	}

	@Override
	public void dispose() {
		// Release is queued the same way, so it runs after any texture work already waiting on the
		// GL thread.
		glGame.glView.queueEvent(new Runnable() {
			@Override
			public void run() {
				CreatureInfoAssetHolder.release();
			}
		});
	}

}
