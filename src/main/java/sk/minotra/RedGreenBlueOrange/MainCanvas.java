package sk.minotra.RedGreenBlueOrange;

import inlogic.android.app.InlogicMidletActivity;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.midlet.MIDlet;

import sk.minotra.RedGreenBlueOrange.fx.SoundManager;
import sk.minotra.RedGreenBlueOrange.screen.IScreen;
import sk.minotra.RedGreenBlueOrange.screen.ScreenLanguage;
import sk.minotra.RedGreenBlueOrange.screen.ScreenSplash;
import sk.minotra.RedGreenBlueOrange.util.Keys;

/**
 * Screens form a stack. All of them are updated and painted bottom to top, but input goes only to
 * the top one.
 */
public class MainCanvas extends GameCanvas implements Runnable {
	/**
	 * The minimum interval in milliseconds between updates: 40 ms is about 25 updates per second.
	 */
	public static final int UPDATE_INTERVAL = 40;
    private static Thread mainThread;
    public static SoundManager soundManager;
	public static SoundManager soundsManager;
	public static int lastPointerPressedX;
	public static int lastPointerPressedY;
	public static int WIDTH = 0;
	public static int HEIGHT = 0;
	public static int WIDTH_FROM_DC = 0;
	public static int HEIGHT_FROM_DC = 0;
	public static int counterX = 0;
	public static int counterY = 0;
	public static int slcPack = 0;
	public static int moveCounter = 0;
	public static boolean moveCheck = false;
	public static int controlsTut = 0;
	public static int ctrl = 0;	
	public static boolean webControl = false;
	public static int totalStars = 0;
	public static int totalBonusStars = 0;
	public static boolean touchActivated = false;
	public static boolean languageFR = false;
	private boolean bScreenSizeAdjusted;
	private boolean bLanguageSupported;
	public boolean interuptionIn;
	public long lLastRun;
	private boolean paintIn;
	private boolean paintPaused;
	private Vector activeScreens;

	static {
		// Design size. The *_FROM_DC pair stays fixed and defines the expected orientation, while
		// paint later overwrites WIDTH and HEIGHT with the real clip size.
		String fullCanvasSize = "240x320";

		try {
			WIDTH = WIDTH_FROM_DC = Integer.valueOf(
					fullCanvasSize.substring(0, fullCanvasSize.indexOf("x")));
			HEIGHT = HEIGHT_FROM_DC = Integer.valueOf(
					fullCanvasSize.substring(fullCanvasSize.indexOf("x") + 1));
		} catch (Exception e) {
		}
	}
    public MainCanvas() {
		super(false);
		
		String strDefaultLanguage = MIDlet.DEFAULT_MIDLET.getAppProperty("locale");
		boolean bSupported = false;
		
		bSupported |= strDefaultLanguage.startsWith("de");
		bSupported |= strDefaultLanguage.startsWith("en");
		bSupported |= strDefaultLanguage.startsWith("es");
		bSupported |= strDefaultLanguage.startsWith("fr");
		bSupported |= strDefaultLanguage.startsWith("pt");
		bSupported |= strDefaultLanguage.startsWith("it");
		
		System.out.println("Jazyk: " + strDefaultLanguage);
		bLanguageSupported = bSupported;
		
		// Only the prefix is checked, so the full locale string such as "fr-FR" is passed on.
		// Anything else falls back to "en".
		if (bSupported)
			Resources.initLangDirs(strDefaultLanguage);
		else
			Resources.initLangDirs("en");
		
		activeScreens = new Vector();

		initCanvas();

		Keys.canvas = this;

		soundManager = new SoundManager();
		soundManager.LoadPlayList(Sounds.GAME_MUSIC_FILES);

		soundsManager = new SoundManager();
		SoundManager.LoadSfxList(Sounds.GAME_SOUND_FILES);
    }
    
    public void startGame() {
		// start thread
		mainThread = new Thread(this);
		mainThread.start();
    }
    
    private void initCanvas() {
    	// we use fullscreen
    	super.setFullScreenMode(true);
   	
    	// run keeps looping only while its thread is mainThread, so a later startGame makes this
    	// thread stop.
    	mainThread = new Thread(this);
    	mainThread.start();
    	
    	interuptionIn = false;
		paintIn = false;
		paintPaused = false;
		bScreenSizeAdjusted = false;
		
		lLastRun = 0;
	}
    
	/**
	 * Does nothing on an empty stack, so the first screen has to come from addActiveScreen.
	 */
	public void changeLastActiveScreen(IScreen newScreen) {
		// return of canvas is not setup
		if (newScreen == null || activeScreens.size() == 0)
			return;

		// reset keys
		Keys.resetAllPressedKeysAndActions();

		// place for swap a screen
		paintPaused = true;

		// wait for finished of paiting
		while (paintIn) {
			System.out.println("wait");
		}

		// after hide this screen
		IScreen currentScreen = (IScreen) activeScreens.lastElement();
		currentScreen.afterHide();
		activeScreens.removeElement(activeScreens.lastElement());

		// before show a new screen
		newScreen.beforeShow();
		activeScreens.addElement(newScreen);

		paintPaused = false;
	}

	public void addActiveScreen(IScreen screen) {
		// return of canvas is not setup
		if (screen == null)
			return;

		// reset keys
		Keys.resetAllPressedKeysAndActions();

		// before show a new screen
		screen.beforeShow();
		activeScreens.addElement(screen);
	}

	public void removeLastActiveScreen() {
		// return of canvas is not setup
		if (activeScreens.size() == 0)
			return;

		// reset keys
		Keys.resetAllPressedKeysAndActions();

		// place for remove a screen
		paintPaused = true;

		// wait for finished of paiting
		while (paintIn) {
			System.out.println("wait");
		}

		// after hide this screen
		IScreen currentScreen = (IScreen) activeScreens.lastElement();
		currentScreen.afterHide();
		activeScreens.removeElement(activeScreens.lastElement());

		// gc call
		System.gc();

		paintPaused = false;
	}

	/**
	 * The flag makes repeated hide calls notify the top screen once. At least one screen must be
	 * active, since lastElement on an empty Vector throws.
	 */
	public void hideNotify() {
		if (!interuptionIn) {
			interuptionIn = true;
			soundManager.Stop();

			// after interupt this screen
			IScreen currentScreen = (IScreen) activeScreens.lastElement();
			currentScreen.beforeInteruption();

			// reset keys
			Keys.resetAllPressedKeysAndActions();
		}
	}

	public void showNotify() {
		System.out.println("1sup sup sup");
		if (!InlogicMidletActivity.DEFAULT_ACTIVITY.bScreenLocked) {
			if (interuptionIn) {
				System.out.println("sup sup sup");
				interuptionIn = false;

				// reset keys
				Keys.resetAllPressedKeysAndActions();

				// after interupt this screen
				IScreen currentScreen = (IScreen) activeScreens.lastElement();
				currentScreen.afterInteruption();
				
				// repaint canvas, just to be sure
				repaint();
			}
		}
	}

	public boolean isInterrupted() {
		return interuptionIn;
	}
	
	/**
	 * Busy loop with yield. Until the first paint has read the screen size, it only requests
	 * repaints and skips the lLastRun update.
	 */
	public void run() {
    	try {
    		lLastRun = System.currentTimeMillis();
    		int i;
    		
    		while (Thread.currentThread() == mainThread) {
    			Thread.yield();
    			long currentTime = System.currentTimeMillis(); 
    			
    			if (currentTime - lLastRun >= UPDATE_INTERVAL)
    			{
    				if (!bScreenSizeAdjusted)
    				{
    					this.repaint();
    					continue;
    				}
    				
    				// The size is read again for each screen, since input may remove or swap one.
    				for (i=0; i<activeScreens.size(); i++)
    					((IScreen) activeScreens.elementAt(i)).update(currentTime - lLastRun);
    				
    				lLastRun = currentTime;
    			}
    		}
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
	}

	public void paint(Graphics g) {
    	if (!paintPaused) {
	    	// The first paint reads the real clip size, sets up graphics for it and pushes the
	    	// splash screen, or the language screen when the device's language is not supported.
	    	if (!bScreenSizeAdjusted) {
	    		
				touchActivated = true;
	    		
				HEIGHT = g.getClipHeight();
				WIDTH = g.getClipWidth();
				
	    		Resources.initGraphicsDirs(WIDTH, HEIGHT);
	    		
	    		bScreenSizeAdjusted = true;
	    		if (bLanguageSupported)
	    			addActiveScreen(new ScreenSplash(this));
	    		else
	    			addActiveScreen(new ScreenLanguage(this));
	    	}
	    	
	    	// When the real orientation differs from the design orientation, a rotation image is
	    	// shown instead of any screen.
	    	if ((WIDTH_FROM_DC < HEIGHT_FROM_DC && WIDTH > HEIGHT ) || ((WIDTH_FROM_DC > HEIGHT_FROM_DC && WIDTH < HEIGHT ))) {
	    		paintResRotation(g);
	    	} else if (activeScreens.size() > 0) {
	    		// Brackets screen painting so stack changes can wait for it to finish.
	    		paintIn = true;
	    		// paint contents
	    		g.setColor(0);
	    		g.fillRect(0, 0, WIDTH, HEIGHT);
	    		
	    		g.setColor(0xffffff);
	    		int activeScreensCount = activeScreens.size();

	    		for (int i=0; i<activeScreensCount; i++)
					((IScreen) activeScreens.elementAt(i)).paint(g);
				
				paintIn = false;
	    	}
    	}

	}
    
    private void paintResRotation(Graphics g) {
    	g.setClip(0, 0, WIDTH, HEIGHT);
    	g.setColor(0xFF0000FF);
    	g.fillRect(0, 0, WIDTH, HEIGHT);
    	
    	// Loaded on first use and drawn from the next frame.
    	if (Resources.resImgs[Resources._IMG_RES_ROTATION] == null) {
    		Resources.loadImage(Resources._IMG_RES_ROTATION);
    	} else {
    		g.drawImage(Resources.resImgs[Resources._IMG_RES_ROTATION], WIDTH / 2, HEIGHT / 2, 96);
    	}
    }
    
	public void keyPressed(int keyCode) {
		Keys.keyPressed(keyCode);

		// pass event to last active screen
		if (activeScreens.size() > 0)
			((IScreen) activeScreens.lastElement()).keyPressed(keyCode);
	}
	
	private void onKeyReleased(int keyCode) {

		// pass event to last active screen
		if (activeScreens.size() > 0)
			((IScreen) activeScreens.lastElement()).keyReleased(keyCode);

        // Keys is updated only after the top screen has handled the release.
        Keys.keyReleased(keyCode);
	}
    
    public void keyReleased(int keyCode) {
    	onKeyReleased(keyCode);
    }
    
    public void pointerPressed(int x, int y)
    {
		touchActivated = true;
    	lastPointerPressedX = x;
    	lastPointerPressedY = y;
    	
    	// pass event to last active screen
    	if (activeScreens.size() > 0)
    		((IScreen) activeScreens.lastElement()).pointerPressed(x, y);
	}
    
    public void pointerDragged(int x, int y) {
		// pass event to last active screen
		if (activeScreens.size() > 0)
			((IScreen) activeScreens.lastElement()).pointerDragged(x, y);
	}
	
	public void pointerReleased(int x, int y)
	{
		// pass event to last active screen
		if (activeScreens.size() > 0)
			((IScreen) activeScreens.lastElement()).pointerReleased(x, y);
	}

}
