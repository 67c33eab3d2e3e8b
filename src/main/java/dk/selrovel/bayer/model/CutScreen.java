/*
 * Keeps a fixed pool of six cut-screen images and hands out one at random. A static initializer
 * builds the pool from anonymous subclasses. Each one pairs one of three textures with one of that
 * texture's two regions. The getters read the asset holder's static fields on every call, so those
 * assets need only be loaded before a screen is drawn, not before this class is initialised.
 */
package dk.selrovel.bayer.model;

import dk.selrovel.bayer.framework.gl.Texture;
import dk.selrovel.bayer.framework.gl.TextureRegion;
import dk.selrovel.bayer.game.assets.impl.CutScreenAssetHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public abstract class CutScreen {

    private static List<CutScreen> screens = new ArrayList<>();

    static {
        screens.add(new CutScreen() {
            @Override
            public TextureRegion getTextureRegion() {
                return CutScreenAssetHolder.tex1reg1;
            }

            @Override
            public Texture getTexture() {
                return CutScreenAssetHolder.tex1;
            }
        });

        screens.add(new CutScreen() {
            @Override
            public TextureRegion getTextureRegion() {
                return CutScreenAssetHolder.tex1reg2;
            }

            @Override
            public Texture getTexture() {
                return CutScreenAssetHolder.tex1;
            }
        });

        screens.add(new CutScreen() {
            @Override
            public TextureRegion getTextureRegion() {
                return CutScreenAssetHolder.tex2reg1;
            }

            @Override
            public Texture getTexture() {
                return CutScreenAssetHolder.tex2;
            }
        });

        screens.add(new CutScreen() {
            @Override
            public TextureRegion getTextureRegion() {
                return CutScreenAssetHolder.tex2reg2;
            }

            @Override
            public Texture getTexture() {
                return CutScreenAssetHolder.tex2;
            }
        });

        screens.add(new CutScreen() {
            @Override
            public TextureRegion getTextureRegion() {
                return CutScreenAssetHolder.tex3reg1;
            }

            @Override
            public Texture getTexture() {
                return CutScreenAssetHolder.tex3;
            }
        });

        screens.add(new CutScreen() {
            @Override
            public TextureRegion getTextureRegion() {
                return CutScreenAssetHolder.tex3reg2;
            }

            @Override
            public Texture getTexture() {
                return CutScreenAssetHolder.tex3;
            }
        });
    }

    public abstract TextureRegion getTextureRegion();

    /**
     * Picks uniformly among the six entries, with a fresh Random on each call. nextInt(6) yields 0
     * to 5, and the list is never empty because the static block fills it before any call.
     */
    public static CutScreen get() {
        return screens.get(new Random().nextInt(screens.size()));
    }

    public abstract Texture getTexture();
}
