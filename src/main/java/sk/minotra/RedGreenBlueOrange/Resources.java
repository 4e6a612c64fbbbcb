/*
 * Keeps program-wide static caches of images, sprites, bitmap fonts and text bundles, each
 * addressed by the integer constants declared at the top. Graphics are loaded lazily from a
 * directory named after the screen size, and texts from a directory named after the language code.
 * Call initGraphicsDirs before any graphics load, and initLangDirs before loadText, or the paths
 * fall back to the root "/". Every load method fills an array slot, and every free method nulls it
 * so a later load reads the file again. Fonts are built by picking a glyph width table that
 * matches the height of the font image.
 */
package sk.minotra.RedGreenBlueOrange;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import sk.minotra.RedGreenBlueOrange.graphics.GFont;
import sk.minotra.RedGreenBlueOrange.text.ResourceBundle;

/**
 * Every member is static, so this class acts as one shared registry: loading or freeing a slot
 * changes it for every caller in the program.
 */
public class Resources {
	/**
	 * Set by initLangDirs, and true only while the current language code is "ru" or "cn".
	 */
	public static boolean sysFont = false;

	// *****************************************************************************
	// Default resources
	// *****************************************************************************
	/* Images */
	public static final int _IMG_INLOGIC_LOGO = 0;
	
	/* GFonts */
	public static final int _GFONT_MAIN = 0;
	
	/* Texts */
	public static final int TEXT_MAIN = 0;
	/**
	 * TEXT_* values are slots in resTexts and must stay below TOTAL_TEXTS. They are not in numeric
	 * order, so a new constant needs a number not already taken.
	 */
	public static final int TEXT_NEW_GAME = 21;
	public static final int TEXT_CONTINUE = 14;
	public static final int TEXT_ABOUT = 23;
	
	// *****************************************************************************
	// *****************************************************************************
	// *****************************************************************************

	/* Images */
	public static final int _IMG_MENU_LOGO = 1;
	/**
	 * _IMG_* values are slots in resImgs, and loadImage maps each of them to a file name. They
	 * must stay below TOTAL_IMGS.
	 */
	public static final int _IMG_RES_ROTATION = 2;
	public static final int _IMG_BG_MENU = 3;
	public static final int _IMG_MENU_BUTTON_TOP = 6;
	public static final int _IMG_MENU_BUTTON = 5;
	public static final int _IMG_MENU_BUTTON_SELECT = 7;
	public static final int _IMG_GAME_OVER_WINDOW = 8;	
	public static final int _IMG_GAME_TILE_BLUE = 9;
	public static final int _IMG_GAME_TILE_GREEN = 10;
	public static final int _IMG_GAME_TILE_RED = 11;
	public static final int _IMG_GAME_TILE_ORANGE = 12;

	/**
	 * Sizes resImgs, so any index of 13 or more throws ArrayIndexOutOfBoundsException in the load
	 * and free methods.
	 */
	public static final int TOTAL_IMGS = 13;

	/* Sprites */
	public static final int _SPR_ICONS = 0;
	/**
	 * _SPR_* values are slots in resSprs, and loadSprite maps each one to a file and a frame grid.
	 */
	public static final int _SPR_LANGUAGE = 1;
	public static final int _SPR_ARROWS = 2;
	public static final int TOTAL_SPRS = 3;

	/* GFonts */
	public static final int TOTAL_GFONTS = 6;
	public static final int _GFONT_INST = 1;
	public static final int _GFONT_GAME_BLUE = 2;
	public static final int _GFONT_GAME_GREEN = 3;
	public static final int _GFONT_GAME_RED = 4;
	public static final int _GFONT_GAME_ORANGE = 5;

	/* Texts */
	public static final int TEXT_MAIN_INSTRUCTIONS = 1;
	public static final int TEXT_REALY_QUIT = 2;

	public static final int TEXT_MAIN_ENABLE_MUSIC = 5;
	public static final int TEXT_MAIN_YES = 6;
	public static final int TEXT_MAIN_NO = 7;

	public static final int TEXT_LEVEL = 8;
	public static final int TEXT_COMPLETED = 9;
	public static final int TEXT_SCORE = 10;
	public static final int TEXT_TIMEISUP = 11;
	public static final int TEXT_NOMOREMOVES = 12;
	public static final int TEXT_GAMEOVER = 13;
	public static final int TEXT_NEWRECORD = 15;
	public static final int TEXT_CONTROLS_NOTOUCH = 16;
	public static final int TEXT_CONTROLS_TOUCH_1 = 17;

	public static final int TEXT_MENU_ITEMS = 18;
	public static final int TEXT_MENU = 19;
	public static final int TEXT_BACK = 20;
	public static final int TEXT_INSTRUCT = 22;

	public static final int TEXT_CONT = 24;
	public static final int TEXT_RESTART = 25;
	public static final int TEXT_ON = 26;
	public static final int TEXT_OFF = 27;
	public static final int TEXT_SOUNDS = 28;
	public static final int TEXT_TUTORIAL_KEYBOARD = 29;
	public static final int TEXT_TUTORIAL_TOUCH = 30;
	public static final int TEXT_TUTORIAL_MOVES = 31;
	public static final int TEXT_TUTORIAL_BLOCKS = 32;
	public static final int TEXT_TUTORIAL_ESCAPE = 33;
	public static final int TEXT_TUTORIAL_DOWNFALL = 34;
	public static final int TEXT_TUTORIAL_TIME_ATTACK = 35;
	public static final int TEXT_GOALS_SCORE_GET = 36;
	public static final int TEXT_GOALS_SCORE_POINTS = 37;
	public static final int TEXT_GOALS_BLOCKS = 38;
	public static final int TEXT_GOALS_ESCAPE_POP = 39;
	public static final int TEXT_GOALS_ESCAPE_DIAMONDS = 40;
	public static final int TEXT_GOALS_DOWNFALL_BRING = 41;
	public static final int TEXT_GOALS_DOWNFALL_DIAMONDS = 42;
	public static final int TEXT_GOALS_MOVES_MAKE = 43;
	public static final int TEXT_GOALS_MOVES_TURNS = 44;
	public static final int TEXT_GOALS_TIME_ADD_WITHIN = 45;
	public static final int TEXT_GOALS_TIME_ADD_SECONDS = 46;
	public static final int TEXT_GOALS_TURNS_ADD_WITHIN = 47;
	public static final int TEXT_GOALS_TURNS_ADD_TURNS = 48;
	public static final int TEXT_RESULT_WELL_DONE = 49;
	public static final int TEXT_RESULT_GLAMOROUS = 50;
	public static final int TEXT_RESULT_SHINY = 51;
	public static final int TEXT_RESULT_GAME_OVER = 52;
	public static final int TEXT_CONTROLS_TOUCH_2 = 53;
	public static final int TEXT_CONTROLS_KEYS = 54;
	public static final int TEXT_RESULT_BOMB_LEFT = 57;
	public static final int TEXT_RESULT_DIAMOND = 58;
	public static final int TEXT_RESULT_RING = 59;
	public static final int TEXT_RESULT_FAIL_BLOCKS = 66;
	public static final int TEXT_RESULT_FAIL_DIAMOND = 68;
	public static final int TEXT_RESULT_FAIL_MOVES = 69;
	public static final int TEXT_RESULT_FAIL_POINTS = 65;
	public static final int TEXT_RESULT_FAIL_RING = 67;
	public static final int TEXT_RESULT_LOSE_BUBBLE_ESCAPED = 62;
	public static final int TEXT_RESULT_LOSE_OUT_OF_MOVES = 63;
	public static final int TEXT_RESULT_LOSE_OUT_OF_OPTIONS = 61;
	public static final int TEXT_RESULT_LOSE_OUT_OF_TIMES = 64;
	public static final int TEXT_RESULT_TITLE = 56;
	public static final int TEXT_RESULT_TITLE_LOSE = 60;
	public static final int TEXT_LAST_MESSAGE_FAIL = 72;
	public static final int TEXT_LAST_MESSAGE_OK = 73;
	public static final int TEXT_LAST_MESSAGE_SURPRISE = 74;
	public static final int TEXT_LAST_MESSAGE_BONUS_FAIL = 75;
	public static final int TEXT_LAST_MESSAGE_BONUS_OK = 76;
	public static final int TEXT_INGAME_REALY_QUIT = 77;	
	public static final int TEXT_RESTART_QUESTIONS = 78;
	public static final int TEXT_CONTR_TITLE = 79;
	public static final int TEXT_BONUS_PACK = 71;
	public static final int TEXT_CLASSIC_PACK = 70;
	public static final int TEXT_COLOR_RED = 80;
	public static final int TEXT_COLOR_BLUE = 81;
	public static final int TEXT_COLOR_GREEN = 82;
	public static final int TEXT_COLOR_ORANGE = 83;

	/**
	 * Sizes resTexts, so every TEXT_* value must be below 84.
	 */
	public static final int TOTAL_TEXTS = 84;

	public static int width = 0;
    /**
     * Prefix for every graphics path. It stays "/" until initGraphicsDirs replaces it.
     */
    private static String graphicsBaseDir = "/";
    private static String graphicsDisplayDir = "/";

    /**
     * A null slot in any of these caches means the resource is not loaded, was freed or failed to
     * load. The loaders only ever fill null slots.
     */
    public static Image [] resImgs = new Image[TOTAL_IMGS];
    public static Sprite [] resSprs = new Sprite[TOTAL_SPRS];
    public static GFont [] resGFonts = new GFont[TOTAL_GFONTS];

    /**
     * Builds the folder from the screen size. For example, dw=240 and dh=320 give "/240x320/", so
     * the menu logo is read from "/240x320/logo.png". Already cached resources are not reloaded
     * when the folder changes.
     */
    public static void initGraphicsDirs(int dw, int dh) {
        graphicsBaseDir = "/" + dw + "x" + dh + "/";
        graphicsDisplayDir = "/" + dw + "x" + dh + "/";
    }

    /**
     * Never throws. Any Throwable from Image.createImage, such as a missing file, is caught, the
     * path is printed, and null is returned, so callers must check for null.
     */
    public static Image createImage(String url) {
        Image image = null;
        try {
	    	Common.trace(url);
            image = Image.createImage(url);
        } catch (Throwable ex) {
            System.out.println("ERROR: " + url);
        }
        return image;
    }

    /**
     * Splits an image into a grid of equal frames. Any exception (null img, cols or rows of zero,
     * or a size the Sprite constructor rejects) is swallowed and null is returned.
     */
    public static Sprite createSprite(Image img, int cols, int rows) {
        Sprite sprite = null;
        int spriteWidth, spriteHeight;

        try {
            // Frame size is the image size divided by the grid, truncated. For example, a
            // 270-pixel-wide image with 9 columns gives 30-pixel frames.
            spriteWidth = img.getWidth() / cols;
            spriteHeight = img.getHeight() / rows;
            sprite = new Sprite(img, spriteWidth, spriteHeight);
        } catch (Exception ex) {}

        return sprite;
    }

    /**
     * Maps an image index to its file under graphicsBaseDir and caches the result. An index with
     * no matching case leaves resStr null and does nothing.
     */
    public static void loadImage(int index) {
        String resStr = null;

        switch (index) {
            case _IMG_INLOGIC_LOGO:
                resStr = graphicsBaseDir + "l.png";
                break;

                //Menu Images
            case _IMG_MENU_LOGO:
                resStr = graphicsBaseDir + "logo.png";
                break;
            case _IMG_RES_ROTATION:
                resStr = graphicsBaseDir + "rot.png";
                break;
            case Resources._IMG_MENU_BUTTON_TOP:
                resStr = graphicsBaseDir + "button.png";
                break;
            case Resources._IMG_MENU_BUTTON:
                resStr = graphicsBaseDir + "button_menu.png";
                break;
            case Resources._IMG_MENU_BUTTON_SELECT:
                resStr = graphicsBaseDir + "button_selector.png";
                break;
            case _IMG_GAME_OVER_WINDOW:
                resStr = graphicsBaseDir + "window.png";
                break;
            case _IMG_GAME_TILE_BLUE:
                resStr = graphicsBaseDir + "c3.png";
                break;
            case _IMG_GAME_TILE_GREEN:
                resStr = graphicsBaseDir + "c2.png";
                break;
            case _IMG_GAME_TILE_RED:
                resStr = graphicsBaseDir + "c1.png";
                break;
            case _IMG_GAME_TILE_ORANGE:
                resStr = graphicsBaseDir + "c4.png";
                break;
            case Resources._IMG_BG_MENU:
                resStr = graphicsBaseDir + "background.png";
                
                break;
        }

        // The file is read only when the slot is empty, so an already loaded image is kept. To
        // reread it, call freeImage first. A failed read leaves the slot null, so the next call
        // tries again.
        if (resStr != null) {
            if (resImgs[index] == null)
            	resImgs[index] = createImage(resStr);
        }
    }

    /**
     * Only drops the cache reference. The image is reclaimed once nothing else, such as a Sprite
     * built from it, still refers to it.
     */
    public static void freeImage(int index) {
    	resImgs[index] = null;
    }

    /**
     * Loads each listed index in order, with the same skip-if-loaded rule as loadImage.
     */
    public static void loadImages(int[] resIndex) {
        for (int i=0; i<resIndex.length; i++) loadImage(resIndex[i]);
    }

    /**
     * Same effect as calling freeImage for each listed index.
     */
    public static void freeImages(int[] resIndex) {
        for (int i=0; i<resIndex.length; i++) resImgs[resIndex[i]] = null;
    }

    /**
     * Maps a sprite index to a sheet file and its grid of columns by rows. The 1x1 default only
     * matters for unmatched indexes, which load nothing.
     */
    public static void loadSprite(int index) {
        String resStr = null;
        int cols = 1, rows = 1;

        switch (index) {
            case _SPR_LANGUAGE:
                resStr = graphicsBaseDir + "language.png";
                cols = 4;
                rows = 3;
                break;
            case _SPR_ICONS:
                resStr = graphicsBaseDir + "buttons.png";
                cols = 9;
                rows = 1;
                break;
            case _SPR_ARROWS:
                resStr = graphicsBaseDir + "arrows.png";
                cols = 1;
                rows = 2;
                break;
        }

        if (resStr != null) {
        	// The sheet image is not stored in resImgs. If it fails to load, createSprite receives
        	// null and the slot stays null.
        	if (resSprs[index] == null) resSprs[index] = createSprite(createImage(resStr), cols, rows);
        }
    }

    public static void freeSprite(int index) {
    	resSprs[index] = null;
    }

    public static void loadSprites(int[] resIndex) {
        for (int i=0; i<resIndex.length; i++) loadSprite(resIndex[i]);
    }

    public static void freeSprites(int[] resIndex) {
            for (int i=0; i<resIndex.length; i++) resSprs[resIndex[i]] = null;
    }

    /**
     * Builds the menu font, which has capitals A to Z and accented capitals but no digits or
     * punctuation. Glyph widths come from the image height: 25, 40, 65 or 90 pixels.
     */
    private static GFont createGFontMain(Image img) {
        char [] fontChars = {'A','B','C','D','E','F','G','H','I','J','K','L','M','N','O','P','Q','R','S','T','U','V','W','X','Y','Z',
            '\u00C1','\u00C0','\u00C2','\u00C4',
            '\u00C7','\u010C',
            '\u010E',
            '\u00CB','\u00C9','\u00C8','\u00CF','\u00CD','\u00CC','\u013D','\u0147',
            '\u00D6','\u00D3','\u00D2',
            '\u00DC','\u00DA', '\u00D9',
            '\u0158','\u0160','\u015A','\u0164','\u00DD'
        };
        short [] fontCharsWidth = null;
        short space = 1;

        // The image height must be one of the listed cases. Otherwise fontCharsWidth stays null,
        // and indexing it below throws NullPointerException.
        switch (img.getHeight()) {
            case 25: fontCharsWidth = new short[] {12,12,13,12,12,12,16,12,3,3,12,8,16,13,16,12,15,12,8,12,13,11,17,12,11,13,
            11,13,11,12,14,14,12,12,12,12,5,4,4,9,12,15,15,16,12,13,12,12,8,8,13,11,11}; break;
            case 40: fontCharsWidth = new short[] {17,18,20,18,17,19,23,18,4,4,18,12,24,18,24,18,23,19,12,17,18,18,26,18,18,18,
            18,17,18,18,21,20,17,18,18,17,8,4,6,13,17,24,23,23,17,18,18,18,12,12,18,18,17}; break;
            case 65: fontCharsWidth = new short[] {29,28,33,28,29,28,37,28,5,8,29,20,39,28,37,29,38,29,20,29,29,28,42,29,29,30,
            28,29,28,27,33,33,29,29,29,29,12,8,8,20,29,37,38,37,28,29,30,28,20,20,29,29,28}; break;
            case 90: fontCharsWidth = new short[] {40,39,45,40,39,40,51,39,4,12,39,26,53,39,53,39,54,39,65,39,40,59,39,39,39,41,
            37,39,40,45,44,39,39,39,40,15,10,10,27,39,52,52,53,39,38,40,38,28,27,39,39,40}; break;
        }

        // The last argument passes the first table entry, which is the width listed for 'A'.
        return new GFont(img, fontChars, fontCharsWidth, space, fontCharsWidth[0]);
    }

    /**
     * Builds the instruction font, which adds punctuation, symbols and digits to the capitals. Its
     * width table is chosen by image height: 22, 32, 72 or 80.
     */
    private static GFont createGFontInfo(Image img) {
        char [] fontChars = {'A','B','C','D','E','F','G','H','I','J','K','L','M','N','O','P','Q','R','S','T','U','V','W','X','Y','Z',
            '\u00C1','\u00C0','\u00C2','\u00C4',
            '\u00C7','\u010C',
            '\u010E',
            '\u00CB','\u00C9','\u00C8','\u00CF','\u00CD','\u00CC','\u013D','\u0147',
            '\u00D6','\u00D3','\u00D2',
            '\u00DC','\u00DA', '\u00D9',
            '\u0158','\u0160','\u015A','\u0164','\u00DD','\u017D',
            '$','#','*','@','\\','[','(','{','}',')',']','|','\u2014','\u00F7','%', '<', '>','+','-','=',';',',','.',':','"','\'','!','?',
            '0','1','2','3','4','5','6','7','8','9',
            '\u0110', '\u2044'
        };
        short [] fontCharsWidth = null;
        short space = 1;

        // Same rule as the other builders: any height not listed leaves the table null, so the
        // return line throws.
        switch (img.getHeight()) {
            case 22: fontCharsWidth = new short[] {15,10,14,12,10,11,15,11,6,10,12,8,16,12,15,10,15,12,10,11,12,14,21,13,14,13,
            16,16,15,15,13,13,12,11,10,11,7,8,7,9,12,16,15,15,13,12,11,11,11,11,12,12,14,11,15,9,20,9,5,6,6,6,6,6,2,11,9,13,10,
            10,9,7,10,5,4,5,4,4,8,4,10,12,7,10,10,10,11,10,11,10,10,13,11}; break;
            case 32: fontCharsWidth = new short[] {21,14,17,17,14,14,22,17,9,14,16,13,20,17,23,13,22,16,14,17,17,21,29,19,18,19,
            24,21,21,22,18,18,17,15,14,14,11,10,10,14,18,22,22,22,16,17,17,15,16,16,17,17,19,16,21,13,29,12,7,7,9,9,7,7,4,15,13,17,14,
            12,13,11,13,6,6,5,6,5,12,4,14,17,11,15,13,14,15,15,15,14,14,17,15}; break;
            case 72: fontCharsWidth = new short[] {40,27,33,31,28,26,39,31,17,26,31,22,39,30,41,26,40,28,29,30,32,37,53,38,33,36,
            41,42,40,40,33,34,31,27,26,27,22,18,18,25,33,41,41,40,32,31,30,28,30,29,29,32,37,29,39,24,54,18,14,14,16,17,13,12,6,29,25,
            31,25,26,22,18,26,10,10,10,8,10,19,8,25,32,19,27,25,26,28,27,29,25,27,31,29}; break;
            case 80: fontCharsWidth = new short[] {46,28,38,35,30,30,45,34,18,30,34,25,42,37,45,28,46,31,31,34,35,43,60,42,38,40,
            46,46,46,46,39,37,35,29,30,29,24,21,20,30,36,46,45,47,35,33,34,31,31,33,33,39,39,33,45,26,61,21,16,13,18,18,15,15,5,33,26,
            36,28,28,24,23,27,11,11,9,9,11,21,8,29,35,20,32,28,29,32,28,33,28,30,35,33}; break;
        }

        return new GFont(img, fontChars, fontCharsWidth, space, fontCharsWidth[0]);
    }

    /**
     * Builds the shared layout of the four coloured game fonts from images 13, 23, 32 or 55 pixels
     * high. All four colours use this one table set.
     */
    private static GFont createGFontGame(Image img) {
        char [] fontChars = {'A','B','C','D','E','F','G','H','I','J','K','L','M','N','O','P','Q','R','S','T','U','V','W','X','Y','Z',
            '\u00C1','\u00C0','\u00C2','\u00C4',
            '\u00C7','\u010C',
            '\u010E',
            '\u00CB','\u00C9','\u00C8','\u00CF','\u00CD','\u00CC','\u013D','\u0147',
            '\u00D6','\u00D3','\u00D2',
            '\u00DC','\u00DA', '\u00D9',
            '\u0158','\u0160','\u015A','\u0164','\u00DD','\u017D'
        };
        short [] fontCharsWidth = null;
        // Zero here, while the menu and instruction fonts pass 1 in this argument.
        short space = 0;

        switch (img.getHeight()) {
            case 13: fontCharsWidth = new short[] {9,7,8,7,7,6,10,7,5,6,7,7,9,8,9,7,9,7,7,7,8,9,12,8,9,8,9,10,9,9,8,8,7,7,6,7,5,5,5,5,8,9,10,10,7,8,8,7,7,7,7,8,8}; break;
            case 23: fontCharsWidth = new short[] {14,9,13,11,10,11,15,11,7,10,12,9,14,13,15,9,15,11,10,11,11,14,18,14,12,13,
            15,15,15,15,13,13,11,10,10,10,8,7,8,8,12,16,14,15,12,12,12,11,10,11,11,13,12}; break;
            case 32: fontCharsWidth = new short[] {20,13,17,15,14,13,21,16,8,14,15,12,19,16,21,13,21,14,14,15,16,18,26,19,17,18,
            20,21,20,21,17,17,15,14,14,13,11,9,9,12,17,20,21,21,15,16,16,14,15,15,16,17,18}; break;
			case 55: fontCharsWidth = new short[] {34,21,28,25,23,22,34,25,13,23,26,19,33,26,34,21,34,23,23,27,26,31,43,32,28,
			30,34,34,34,34,28,28,26,22,22,22,17,15,16,20,27,35,34,34,26,26,25,24,23,26,25,28,30}; break;
        }

        return new GFont(img, fontChars, fontCharsWidth, space, fontCharsWidth[0]);
    }

    /**
     * Checks the cache first, then reads the font image and hands it to the builder for its
     * layout. _GFONT_MAIN uses createGFontMain, _GFONT_INST uses createGFontInfo, and the four
     * colour fonts use createGFontGame. A missing image leaves the slot null.
     */
    public static void loadGFont(int index) {
        if (resGFonts[index] == null) {
	        Image img;
	        String name;
	
	        switch (index) {
	            case _GFONT_MAIN:
	                name = "fnt.png";
	        		img = createImage(graphicsBaseDir + name);
			        if (img != null) resGFonts[index] = createGFontMain(img);
			        break;
	            case _GFONT_INST:
	                name = "fntInstruction.png";
	        		img = createImage(graphicsBaseDir + name);
					if (img != null) resGFonts[index] = createGFontInfo(img);
					break;
	            case _GFONT_GAME_BLUE:
	                name = "fntColorB.png";
	        		img = createImage(graphicsBaseDir + name);
					if (img != null) resGFonts[index] = createGFontGame(img);
					break;
	            case _GFONT_GAME_GREEN:
	                name = "fntColorG.png";
	        		img = createImage(graphicsBaseDir + name);
					if (img != null) resGFonts[index] = createGFontGame(img);
					break;
	            case _GFONT_GAME_RED:
	                name = "fntColorR.png";
	        		img = createImage(graphicsBaseDir + name);
					if (img != null) resGFonts[index] = createGFontGame(img);
					break;
	            case _GFONT_GAME_ORANGE:
	                name = "fntColorO.png";
	        		img = createImage(graphicsBaseDir + name);
					if (img != null) resGFonts[index] = createGFontGame(img);
					break;
	        }
        }
    }

    /**
     * Drops the cached font so the next loadGFont reads its image and rebuilds it.
     */
    public static void freeGFont(int index) {
    	resGFonts[index] = null;
    }

    /**
     * Loads each listed font index in turn, skipping ones already cached.
     */
    public static void loadGFonts(int[] resIndex) {
        for (int i=0; i<resIndex.length; i++) loadGFont(resIndex[i]);
    }

    /**
     * Same effect as calling freeGFont for each listed index.
     */
    public static void freeGFonts(int[] resIndex) {
            for (int i=0; i<resIndex.length; i++) resGFonts[resIndex[i]] = null;
    }

    /**
     * One ResourceBundle slot per TEXT_* constant, filled by loadText.
     */
    public static ResourceBundle resTexts[] = new ResourceBundle[TOTAL_TEXTS];
    /**
     * Prefix for text files. It stays "/" until initLangDirs sets it.
     */
    private static String langDir = "/";

    /**
     * For example, "sk" gives "/lang/sk/", so the main text file becomes "/lang/sk/m.csr". Call
     * this before loadText, because bundles already loaded keep their old language.
     */
    public static void initLangDirs(String langCode) {
        // The checks here use == on strings, so they only match when langCode is the very same
        // String object as the literal, as with another literal.
        if (langCode == "fr")
        	MainCanvas.languageFR = true;
        langDir = "/lang/" + langCode + "/";

        // Russian and Chinese are drawn with the system font
        if (langCode == "ru" || langCode == "cn")
        	sysFont = true;
        else
        	sysFont = false;
    }

    /**
     * Unlike the other loaders, this one never checks the slot: each call builds a new bundle and
     * replaces any old one. TEXT_MAIN maps to "m.csr" in langDir.
     */
    public static void loadText(int index) {
        String resStr = null;
        switch (index) {
	        case TEXT_MAIN:
	            resStr = langDir + "m.csr";
	            break;
        }

        resTexts[index] = new ResourceBundle(X.singleton,resStr);
    }

    /**
     * Drops the bundle. A later loadText builds it again from the current langDir.
     */
    public static void freeText(int index) {
    	resTexts[index] = null;
    }
}
