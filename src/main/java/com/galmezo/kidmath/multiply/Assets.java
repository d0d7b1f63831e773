/*
 * Keeps the game's textures, atlas regions, fonts, particle effect and sounds in static fields, so
 * any screen can reach them without passing references around. load() has to run before any field
 * is read, since each one stays null until load fills it from the app's internal files. The lookup
 * helpers turn a small number into the matching image, and the two sound helpers play only when
 * the sound setting is on.
 */
package com.galmezo.kidmath.multiply;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class Assets {
	public static Texture background;
    public static TextureRegion backgroundRegion;
    public static TextureAtlas kmmAtlases;
        
    public static TextureAtlas.AtlasRegion apple, bunny_one, bunny_two, bunny_three,bunny_four,bunny_five,bunny_six,bunny_seven,
    	bunny_eight,bunny_nine, bunny_ten;
    
    public static TextureAtlas.AtlasRegion bunny_one_sel, bunny_two_sel, bunny_three_sel,bunny_four_sel, bunny_five_sel,bunny_six_sel,bunny_seven_sel,
	bunny_eight_sel, bunny_nine_sel, bunny_ten_sel;
    
    public static TextureAtlas.AtlasRegion carrot_big, carrot_med, carrot_sm;
    
    public static TextureAtlas.AtlasRegion bunny_small, bunny_med, bunny_big;
    
	public static TextureAtlas.AtlasRegion help, back, pause, resume_quit, main_menu,mic_off, mic_on, blank;
	
    public static BitmapFont font, blackFont, appleFont;
    
    public static ParticleEffect pe;
    
    public static Sound clickSound, hrus, levelSound, puffSound, gameEnd;

    /**
     * Reads the file from the app's internal (packaged) storage and uploads it as a texture.
     */
    public static Texture loadTexture (String file) {
        return new Texture(Gdx.files.internal(file));
    }
   
    /**
     * The atlas is loaded before the particle effect because the effect takes its images from that
     * atlas.
     */
    public static void load () {
    	//main background
        background = loadTexture("data/background.png");
        // Linear filtering smooths the image when it is stretched or shrunk to a screen whose size
        // differs from the image's pixels.
        background.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        // The region takes the 800 by 480 area at the image's origin, the same size as the 800 by
        // 480 cameras the screens draw with.
        backgroundRegion = new TextureRegion(background, 0, 0, 800, 480);
        	        
        //atlases' regions
        kmmAtlases = new TextureAtlas("data/atlases/kmm.atlas");
        
        //apple
        apple = kmmAtlases.findRegion("apple");
        
        //bunny 1 to 10
        bunny_one = kmmAtlases.findRegion("bunny_one");
        bunny_two = kmmAtlases.findRegion("bunny_two");
        bunny_three = kmmAtlases.findRegion("bunny_three");
        bunny_four = kmmAtlases.findRegion("bunny_four");
        bunny_five = kmmAtlases.findRegion("bunny_five");
        bunny_six = kmmAtlases.findRegion("bunny_six");
        bunny_seven = kmmAtlases.findRegion("bunny_seven");
        bunny_eight = kmmAtlases.findRegion("bunny_eight");
        bunny_nine = kmmAtlases.findRegion("bunny_nine");
        bunny_ten = kmmAtlases.findRegion("bunny_ten");
        
        //bunny 1 to 10 selected
        bunny_one_sel = kmmAtlases.findRegion("bunny_one_sel");
        bunny_two_sel = kmmAtlases.findRegion("bunny_two_sel");
        bunny_three_sel = kmmAtlases.findRegion("bunny_three_sel");
        bunny_four_sel = kmmAtlases.findRegion("bunny_four_sel");
        bunny_five_sel = kmmAtlases.findRegion("bunny_five_sel");
        bunny_six_sel = kmmAtlases.findRegion("bunny_six_sel");
        bunny_seven_sel = kmmAtlases.findRegion("bunny_seven_sel");
        bunny_eight_sel = kmmAtlases.findRegion("bunny_eight_sel");
        bunny_nine_sel = kmmAtlases.findRegion("bunny_nine_sel");
        bunny_ten_sel = kmmAtlases.findRegion("bunny_ten_sel");
        
        //bunny small, medium, big 
        bunny_small = kmmAtlases.findRegion("bunny_small");
        bunny_med = kmmAtlases.findRegion("bunny_med");
        bunny_big = kmmAtlases.findRegion("bunny_big");
                       
        //carrot small, medium, big
        carrot_sm = kmmAtlases.findRegion("carrot_sm");
        carrot_med = kmmAtlases.findRegion("carrot_med");
        carrot_big = kmmAtlases.findRegion("carrot_big");
        
        //go back
        back = kmmAtlases.findRegion("back");
        
        //blank
        blank = kmmAtlases.findRegion("blank");
                
        //help pane
        help = kmmAtlases.findRegion("help");
        
        //main menu
        main_menu = kmmAtlases.findRegion("main_menu");
        
        //mic off, mic on
        mic_off = kmmAtlases.findRegion("mic_off");
        mic_on = kmmAtlases.findRegion("mic_on");
        
        //pause-resume-quit buttons
        pause = kmmAtlases.findRegion("pause");
        resume_quit = kmmAtlases.findRegion("resume_quit");
              
       // The false flag keeps the glyphs upright for a y-up camera such as the screens'
       // orthographic cameras.
       font = new BitmapFont(Gdx.files.internal("data/verdana.fnt"), Gdx.files.internal("data/verdana.png"), false);
       // Filtering is set on the font's page texture so glyphs stay smooth when scaled.
       font.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
       
       blackFont = new BitmapFont(Gdx.files.internal("data/verdana30.fnt"), Gdx.files.internal("data/verdana30.png"), false);
       blackFont.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
       
       appleFont = new BitmapFont(Gdx.files.internal("data/verdana_big.fnt"), Gdx.files.internal("data/verdana_big.png"), false);
       appleFont.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
              
       //particle effect
       pe = new ParticleEffect();
	   // The effect's image names are resolved against kmmAtlases, which must already be loaded at
	   // this point.
	   pe.load(Gdx.files.internal("data/particle/particle.p"), Assets.kmmAtlases);
	   
	   //sound effects
	   clickSound = Gdx.audio.newSound(Gdx.files.internal("data/click.ogg"));
	   hrus = Gdx.audio.newSound(Gdx.files.internal("data/hrus_once.ogg"));
	   levelSound = Gdx.audio.newSound(Gdx.files.internal("data/level.ogg"));
	   puffSound = Gdx.audio.newSound(Gdx.files.internal("data/puff.ogg"));
	   gameEnd = Gdx.audio.newSound(Gdx.files.internal("data/cords-dt.ogg"));
    }
   
    /**
     * Plays once at full volume (1). When Settings.soundEnabled is false, the call does nothing.
     */
    public static void playSound (Sound sound) {
        if (Settings.soundEnabled) 
            sound.play(1);
    }
    
    /**
     * Repeats the sound until it is stopped, and starts it only when sound is enabled.
     */
    public static void loopSound (Sound sound) {
        if (Settings.soundEnabled) 
            sound.loop();
    }

    /**
     * Maps a count from 1 to 10 to its bunny image, picking the selected version when on is true.
     * For example, n=3 with on=true gives bunny_three_sel.
     */
    public static TextureAtlas.AtlasRegion getBunnyRegion(int n, boolean on){
    	TextureAtlas.AtlasRegion b;
    	
    	switch (n) {
		case 1:
			b = on ? bunny_one_sel : bunny_one; break;
		case 2:
			b = on ? bunny_two_sel : bunny_two; break;
		case 3:
			b = on ? bunny_three_sel : bunny_three; break;
		case 4:
			b = on ? bunny_four_sel : bunny_four; break;
		case 5:
			b = on ? bunny_five_sel : bunny_five; break;
		case 6:
			b = on ? bunny_six_sel : bunny_six; break;
		case 7:
			b = on ? bunny_seven_sel : bunny_seven; break;
		case 8:
			b = on ? bunny_eight_sel : bunny_eight; break;
		case 9:
			b = on ? bunny_nine_sel : bunny_nine; break;
		case 10:
			b = on ? bunny_ten_sel : bunny_ten; break;			
		// Any n outside 1 to 10 falls back to the plain bunny_one, even when on is true.
		default:
			b = bunny_one; break;
		}
    	
    	return b;
    }
    
    /**
     * Index 0 gives the big carrot, 1 the medium one and 2 the small one. Any other value also
     * gives the small carrot.
     */
    public static TextureAtlas.AtlasRegion getCarrotRegion(int n){
    	TextureAtlas.AtlasRegion c;
    	
    	switch (n) {
		case 0:
			c = carrot_big; break;
		case 1:
			c = carrot_med; break;
		case 2:
			c = carrot_sm; break;
		default:
			c = carrot_sm; break;
		}
    	
    	return c;
    }
    
    /**
     * Here index 0 is small, 1 medium and 2 big, the reverse of getCarrotRegion's order, matching
     * the BUNNY_SM, BUNNY_MED and BUNNY_BIG constants. Other values give the small bunny.
     */
    public static TextureAtlas.AtlasRegion getBGBunnyRegion(int n){
    	TextureAtlas.AtlasRegion b;
    	
    	switch (n) {
		case 0:
			b = bunny_small; break;
		case 1:
			b = bunny_med; break;
		case 2:
			b = bunny_big; break;
		default:
			b = bunny_small; break;
		}
    	
    	return b;
    }
    
}
