/*
 * Start-up splash that shows a white screen with the logo, counts down a fixed delay, then applies
 * the saved sound setting, starts or stops the menu music and hands over to ScreenMenu. beforeShow
 * loads the resources and builds the logo animation, and it must run before update or paint, since
 * both read them. update drives the countdown and the logo's hide animation, while a select action
 * cuts the wait short through nextMode, which switches at once. Touches reach the screen as canvas
 * key presses and releases.
 */
package sk.minotra.RedGreenBlueOrange.screen;

import android.graphics.Bitmap;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import sk.minotra.RedGreenBlueOrange.AnimationComponent;
import sk.minotra.RedGreenBlueOrange.MainCanvas;
import sk.minotra.RedGreenBlueOrange.Resources;
import sk.minotra.RedGreenBlueOrange.Settings;
import sk.minotra.RedGreenBlueOrange.SoundSettings;
import sk.minotra.RedGreenBlueOrange.Sounds;
import sk.minotra.RedGreenBlueOrange.text.PreparedText;
import sk.minotra.RedGreenBlueOrange.util.Keys;
import sk.minotra.RedGreenBlueOrange.util.Rectangle;

public class ScreenSplash implements IScreen {
    private static final int MODE_ENABLE_MUSIC_QUESTION = 0;
    private static final int MODE_COMPANY_LOGO = 1;
    private static final int MODE_SPLASH = 2;
    /**
     * This is the countdown length, in the same units as the elapsed value that update receives.
     */
    private static final int MODE_TIME = 2000;

    // Dimensions
    private static int _WIDTH = 0;
    /**
     * These are static, so the canvas size captured by the newest instance's constructor is shared
     * by every instance.
     */
    private static int _HEIGHT = 0;

    // GFX Objects
    private Image _imgCorpLogo;
    private Sprite _sprIcons;
    private PreparedText _soundQuestions;

    private Rectangle rectLogo;
    private Rectangle rectQuestion;
    private Rectangle rectLeftFk, rectRightFk;
    private Rectangle rectBB_BACK, rectBB_MENU;
    private int mode = MODE_ENABLE_MUSIC_QUESTION;
    private long modeDelay;

    long savedModeDelay = 0;

    // Animation Controllers
    private int _ANIM_LOGO = 0;
    private int _ANIM_QUEST = 1;
    private int _ANIM_TOTAL = 2;
    private AnimationComponent[] _animationComponent = new AnimationComponent[_ANIM_TOTAL];

    // Buttons
    private int _BUTTON_NO = 0;
    private int _BUTTON_YES = 1;
    private int _TOTAL_BUTTONS = 2;
    private int _selectedButton = 0;
    Rectangle[] rectButton = new Rectangle[_TOTAL_BUTTONS];
    private boolean hideLogo = false;

    private MainCanvas mainCanvas;

    public ScreenSplash(MainCanvas mainCanvas) {
        this.mainCanvas = mainCanvas;
        SoundSettings.load();
        modeDelay = MODE_TIME;
        initDimensions();
    }

    public void beforeShow() {
        Resources.loadImage(Resources._IMG_INLOGIC_LOGO);
        modeDelay = MODE_TIME;
        mode = MODE_COMPANY_LOGO;
        // A loaded value of 1 turns sound on; any other value turns it off.
        if (SoundSettings.load() == 1) {
            mainCanvas.soundManager.SetSoundOn(true);
        } else {
            mainCanvas.soundManager.SetSoundOn(false);
        }

        Resources.loadText(Resources.TEXT_MAIN);
        mode = MODE_COMPANY_LOGO;

        Resources.loadImages(new int[]{
                Resources._IMG_INLOGIC_LOGO,
        });

        Resources.loadSprites(new int[]{
                Resources._SPR_ICONS,
        });

        Resources.loadGFont(Resources._GFONT_INST);
        Resources.loadText(Resources.TEXT_MAIN);

        // References are read only after the loads above; calculatePosition uses their sizes and
        // the logo animation uses rectLogo, so these calls must keep this order.
        initImages();
        initSprites();
        prepareTxt();
        calculatePosition();
        initAnimationControllers();

        Image.setImageConfig(Bitmap.Config.ARGB_8888);
    }

    /**
     * Frees the logo and icons and drops the references, so paint cannot reach the freed ones.
     */
    public void afterHide() {
        Resources.freeImages(new int[]{
                Resources._IMG_INLOGIC_LOGO,
        });

        Resources.freeSprites(new int[]{
                Resources._SPR_ICONS,
        });

        Resources.loadGFont(Resources._GFONT_INST);
        freeGraphics();
    }

    /**
     * Builds every layout rectangle from the canvas size and the loaded logo and icon sizes;
     * rectLogo stores the screen centre as its x and y, not a corner.
     */
    public void calculatePosition() {
        int itemHeight = _sprIcons.getHeight();

        rectLogo = new Rectangle(
                _WIDTH >> 1,
                _HEIGHT >> 1,
                _imgCorpLogo.getWidth(),
                _imgCorpLogo.getHeight()
        );

        rectQuestion = new Rectangle(
                0,
                0,
                mainCanvas.getWidth(),
                mainCanvas.getHeight()
        );

        // NO sits bottom-left and YES bottom-right, each one icon in size; on a 240x320 canvas
        // with 40x40 icons they start at (0,280) and (200,280).
        rectButton[_BUTTON_NO] = new Rectangle(0, mainCanvas.getHeight() - _sprIcons.getHeight(), _sprIcons.getWidth(), _sprIcons.getHeight());
        rectButton[_BUTTON_YES] = new Rectangle(mainCanvas.getWidth() - _sprIcons.getWidth(), mainCanvas.getHeight() - _sprIcons.getHeight(), _sprIcons.getWidth(), _sprIcons.getHeight());

        // BACK runs from the left edge to one icon short of the right edge, while MENU starts one
        // icon in and is WIDTH wide.
        rectBB_BACK = new Rectangle( 0, mainCanvas.HEIGHT - itemHeight, _WIDTH - _sprIcons.getWidth(), itemHeight );
        rectBB_MENU = new Rectangle( _sprIcons.getWidth(), mainCanvas.HEIGHT - itemHeight, _WIDTH, itemHeight );
    }

    private void initAnimationControllers() {
        _animationComponent[_ANIM_LOGO] = new AnimationComponent(
                mainCanvas,
                rectLogo,
                _WIDTH,
                _HEIGHT
        );
        _animationComponent[_ANIM_LOGO].startShowAnimation(2);
    }

    private void initDimensions() {
        _WIDTH = mainCanvas.getWidth();
        _HEIGHT = mainCanvas.getHeight();
    }

    private void initImages() {
        _imgCorpLogo = Resources.resImgs[Resources._IMG_INLOGIC_LOGO];
    }

    private void initSprites() {
        _sprIcons = Resources.resSprs[Resources._SPR_ICONS];
    }

    private void freeGraphics() {
        _imgCorpLogo = null;
        _sprIcons = null;
    }

    private void prepareTxt() {
        // Wraps the enable-music question to the canvas width with the instruction font, so the
        // font and text must already be loaded by beforeShow.
        _soundQuestions = new PreparedText(Resources.resGFonts[Resources._GFONT_INST]);
        _soundQuestions.prepareText(Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_MAIN_ENABLE_MUSIC), mainCanvas.WIDTH);
    }

    public void beforeInteruption() {
        // The remaining delay is saved here and restored in afterInteruption, so an update that
        // runs during the interruption does not shorten the countdown; clearing keys drops presses
        // held across it.
        savedModeDelay = modeDelay;
        Keys.resetAllPressedKeysAndActions();
    }

    public void afterInteruption() {
        modeDelay = savedModeDelay;
        Keys.resetAllPressedKeysAndActions();
    }

    public void update(long lastItemRunLength) {
        // The logo's show animation advances until the hide animation starts.
        if (!hideLogo) {
            _animationComponent[_ANIM_LOGO].update();
        }
        // For example, with 2000 left and 16 per update, 125 updates bring the delay to exactly 0,
        // which is not below 0, so the countdown ends on the 126th update, at -16.
        modeDelay -= lastItemRunLength;
        // This block runs again on each update after the delay expires, not just once; hideLogo
        // keeps the hide animation from restarting.
        if (modeDelay < 0) {

            Resources.freeImage(Resources._IMG_INLOGIC_LOGO);
            if (SoundSettings.load() == 1) {
                mainCanvas.soundManager.SetSoundOn(true);
            } else {
                mainCanvas.soundManager.SetSoundOn(false);
            }

            // While the canvas reports an interruption the music is stopped; otherwise MUSIC_MENU
            // is played, with -1 as its second argument, only when sound is on.
            if (mainCanvas.interuptionIn) {
                mainCanvas.soundManager.Stop();
            } else {
                if (mainCanvas.soundManager.IsSoundOn()) {
                    mainCanvas.soundManager.Play(Sounds.MUSIC_MENU, -1);
                }
            }


            if (!hideLogo) {
                _animationComponent[_ANIM_LOGO].startHideAnimation(2);
                hideLogo = true;
            }

            // The hand-over to ScreenMenu happens only once isComponentAnimated returns true;
            // until then the logo animation keeps being updated.
            if (!_animationComponent[_ANIM_LOGO].isComponentAnimated()) {
                _animationComponent[_ANIM_LOGO].update();
            } else {
                // move to first menu screen..
                mainCanvas.changeLastActiveScreen(new ScreenMenu(mainCanvas, ScreenMenu.COMP_ID_NONE));

                mainCanvas.repaint();
                mainCanvas.serviceRepaints();
            }
        }
    }

    /**
     * Uses the same sound handling as the expired branch of update, but switches to ScreenMenu at
     * once without waiting for the hide animation; the key handlers call it to skip the splash.
     */
    private void nextMode() {
        Resources.freeImage(Resources._IMG_INLOGIC_LOGO);

        if (SoundSettings.load() == 1) {
            mainCanvas.soundManager.SetSoundOn(true);
        } else {
            mainCanvas.soundManager.SetSoundOn(false);
        }

        if (mainCanvas.interuptionIn) {
            mainCanvas.soundManager.Stop();
        } else {
            if (mainCanvas.soundManager.IsSoundOn()) {
                mainCanvas.soundManager.Play(Sounds.MUSIC_MENU, -1);
            }
        }

        // move to first menu screen..
        mainCanvas.changeLastActiveScreen(new ScreenMenu(mainCanvas, ScreenMenu.COMP_ID_NONE));

        mainCanvas.repaint();

    }

    public void paint(Graphics g) {
        paintBackground(g);

        // Draw Time && Company Logo
        if (mode == MODE_ENABLE_MUSIC_QUESTION) {
            // Question mode draws the logo straight from Resources at the top-left corner.
            g.drawImage(Resources.resImgs[Resources._IMG_INLOGIC_LOGO], 0, 0, 0x14);
        } else {
            // Other modes repeat the white fill and draw the cached logo at rectLogo, the screen
            // centre.
            g.setColor(0xffffff);
            g.fillRect(0, 0, _WIDTH, _HEIGHT);
            g.drawImage(
                    _imgCorpLogo,
                    rectLogo.x,
                    rectLogo.y,
                    96
            );
        }
    }

    public void paintBackground(Graphics g) {
        g.setColor(0xffffff);
        g.fillRect(0, 0, _WIDTH, _HEIGHT);
    }

    public void keyPressed(int code) {
    }

    public void keyReleased(int code) {
        switch (mode) {
            case MODE_ENABLE_MUSIC_QUESTION:
                // The left soft key answers yes (music on) and the right soft key answers no;
                // either answer sets Settings.musicOn and leaves through nextMode.
                if (Keys.isFKLeftCode(code)) {
                    Settings.musicOn = true;
                    mainCanvas.soundManager.SetSoundOn(true);
                    nextMode();
                } else if (Keys.isFKRightCode(code)) {
                    Settings.musicOn = false;
                    mainCanvas.soundManager.SetSoundOn(false);
                    nextMode();
                }
                break;
            case MODE_COMPANY_LOGO:
                // In logo and splash modes, the select action skips the rest of the countdown.
                if (Keys.isActionGeneratedByKey(5, code))
                    nextMode();
                break;
            case MODE_SPLASH:
                if (Keys.isActionGeneratedByKey(5, code))
                    nextMode();
                break;
        }
    }

    public void pointerPressed(int x, int y) {
        switch (mode) {
            case MODE_ENABLE_MUSIC_QUESTION:
                // Touch splits the screen at WIDTH/2: the left half presses -6, the right half -7,
                // and only the exact middle column presses 11; with WIDTH 240, x = 120 presses 11.
                if (x < mainCanvas.WIDTH / 2) {
                    mainCanvas.keyPressed(-6);
                } else if (x > mainCanvas.WIDTH / 2) {
                    mainCanvas.keyPressed(-7);
                } else {
                    mainCanvas.keyPressed(11);
                }
                break;
            case MODE_COMPANY_LOGO:
                // Any touch in logo or splash mode presses key 12.
                mainCanvas.keyPressed(12);
                break;
            case MODE_SPLASH:
                mainCanvas.keyPressed(12);
                break;
            default:
                mainCanvas.keyPressed(11);
                break;
        }
    }

    public void pointerDragged(int x, int y) {
    }

    public void pointerReleased(int x, int y) {
        switch (mode) {
            case MODE_ENABLE_MUSIC_QUESTION:
                // Releases mirror the press split; each branch returns, so the shared release
                // after the switch is skipped.
                if (x < mainCanvas.WIDTH / 2) {
                    mainCanvas.keyReleased(-6);
                    return;
                } else if (x > mainCanvas.WIDTH / 2) {
                    mainCanvas.keyReleased(-7);
                    return;
                } else {
                    mainCanvas.keyReleased(11);
                    return;
                }
            case MODE_COMPANY_LOGO:
                // Releases 12 if a press recorded it, else 11, then breaks to the identical check
                // after the switch, which runs again.
                if (Keys.isKeyPressed(12))
                    mainCanvas.keyReleased(12);
                else
                    mainCanvas.keyReleased(11);
                break;
            case MODE_SPLASH:
                // Splash mode goes straight to the shared release below.
                break;
            default:
                mainCanvas.keyReleased(11);
                return;
        }
        if (Keys.isKeyPressed(12))
            mainCanvas.keyReleased(12);
        else
            mainCanvas.keyReleased(11);
    }
}
