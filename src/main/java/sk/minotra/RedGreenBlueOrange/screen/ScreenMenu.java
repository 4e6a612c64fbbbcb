/*
 * Runs the game's menu as one IScreen: a main list of four items (new game, instructions, sound
 * toggle, about) and instructions, about and quit-confirmation sub-screens, chosen through
 * actualScreen. beforeShow must run before painting: it loads images, sprites, fonts and text,
 * copies them into fields, lays out every rectangle from their sizes and wraps the texts.
 * afterHide drops those references and frees the same resource ids. Key releases drive all
 * navigation. Pointer presses become synthetic key codes held in Keys, and pointerReleased replays
 * them through keyReleased, so both input paths share selectedCompId, keySelectedCompId and
 * lastKey. update steps the show/hide animation phases, restores music after an interruption and
 * scrolls the instructions.
 */
package sk.minotra.RedGreenBlueOrange.screen;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import sk.minotra.RedGreenBlueOrange.AnimationComponent;
import sk.minotra.RedGreenBlueOrange.MainCanvas;
import sk.minotra.RedGreenBlueOrange.Resources;
import sk.minotra.RedGreenBlueOrange.SoundSettings;
import sk.minotra.RedGreenBlueOrange.Sounds;
import sk.minotra.RedGreenBlueOrange.X;
import sk.minotra.RedGreenBlueOrange.text.PreparedText;
import sk.minotra.RedGreenBlueOrange.util.Keys;
import sk.minotra.RedGreenBlueOrange.util.Rectangle;

/**
 * As an IScreen it needs beforeShow before the first paint, because paint reads the images,
 * sprites, fonts and rectangles that beforeShow sets up; afterHide nulls the image and sprite
 * fields again, so painting after it would fail on null.
 */
public class ScreenMenu implements IScreen {
    /**
     * Sub-screen ids held in actualScreen; they also index the rows of _animationSequence.
     * SCREEN_START_GAME is handled in keyReleased and animationComponentsUpdate but has no case in
     * paint, which then draws only the background and soft-key icons.
     */
    private static final int SCREEN_MAIN_MENU = 0;
    private static final int SCREEN_INSTRUCTIONS = 1;
    private static final int SCREEN_ABOUT = 2;
    private static final int SCREEN_START_GAME = 3;
    private static final int SCREEN_QUIT_GAME = 4;
    private int actualScreen = SCREEN_MAIN_MENU;    
    /**
     * Ids used both as indexes into rectItems and as values of selectedCompId: 0-3 are the four
     * menu buttons, 4 and 5 the bottom soft-key hit areas, and 6 means nothing is selected.
     * calculatePositions fills indexes 0-5 only, and pointerPressed stops its scan when it reaches
     * 6.
     */
    private static final int TOTAL_COMP_IDS = 7;
    public static final int COMP_ID_PLAY = 0;
    public static final int COMP_ID_INSTRUCTIONS = 1;
    public static final int COMP_ID_SOUND = 2;
    public static final int COMP_ID_ABOUT = 3;
    private static final int COMP_ID_LEFT_FK = 4;
    private static final int COMP_ID_QUIT = 5;
    public static final int COMP_ID_NONE = 6;
    /**
     * Ids for rectItems_TXT, the text rectangles laid out to the right of the icon column;
     * calculatePositions fills only indexes 0-3.
     */
    public static final int COMP_ID_PLAY_TXT = 0;
    public static final int COMP_ID_INSTRUCTIONS_TXT = 1;
    public static final int COMP_ID_SOUND_TXT = 2;
    public static final int COMP_ID_ABOUT_TXT = 3;
    public static final int COMP_ID_NONE_TXT = 6;
    private static final int TOTAL_COMP_IDS_TXT = 7;
    /**
     * These are static, so every ScreenMenu instance shares them; each constructor overwrites the
     * size through initDimensions.
     */
    private static int _WIDTH = 0;
    private static int _HEIGHT = 0;
    private static int _totalRowTiles = 0;
    private static int _totalColTiles = 0;
    private int interuption = 0;
    private Sprite _sprArrows;
    private Sprite _sprIcons;
    private Image _imgCorpLogo;
    private Image _imgGameLogo;
    private Image _imgButton;
    private Image _imgButtonSelector;
    private Rectangle rectTitle;
    private Rectangle rectBB_BACK;
    private Rectangle rectBB_MENU;
    /**
     * One slot per COMP_ID value, so rectItems[selectedCompId] can be read for any id from 0 to 5.
     */
    private Rectangle[] rectItems = new Rectangle[TOTAL_COMP_IDS];
    private Rectangle rectPanel;
    private Rectangle rectText;
    private Rectangle rectTopBig;
    private Rectangle rectTopLittle;
    private Rectangle rectTopLittleTXT;
    private Rectangle[] rectItems_TXT = new Rectangle[TOTAL_COMP_IDS_TXT];
    private Rectangle rectLeftFk;
    private Rectangle rectRightFk;
    PreparedText title;
    PreparedText _ptMenuItem;
    PreparedText menuItem;
    PreparedText _ptVersionOfGame;
    PreparedText instruction;
    PreparedText navigationKeysBB;
    /**
     * Vertical scroll of the instruction text in pixels, kept between 0 and text height minus
     * rectText height by textMove and pointerDragged; prepareTxt resets it to 0.
     */
    private int textOffsetY;
    /**
     * Which arrows paintArrows draws; the starting state, down only, matches a scroll offset of 0.
     */
    private boolean scrollUP = false;
    private boolean scrollDOWN = true;
    /**
     * Set by any scroll step; while it is true, update repaints the instructions screen on every
     * frame.
     */
    private boolean needRepaint = false;
    /**
     * Gate for keyReleased: while false, every key release is ignored. pointerReleased sets it
     * true before replaying a menu-row tap.
     */
    private boolean activeButton = true;
    /**
     * SCREEN_TOTAL_COMP rows, one per sub-screen id, each holding SEQUENCE_LENGTH component
     * indexes. TOTAL_COMP is the size of _animationComponents, so TOTAL_COMP - 2 and TOTAL_COMP -
     * 1 refer to the soft-key components 13 and 14.
     */
    private final static int SCREEN_TOTAL_COMP = 5;
    private final static int SEQUENCE_LENGTH = 11;
    private final static int TOTAL_COMP = 15;
    /**
     * Each row lists indexes into _animationComponents, padded with -1, that
     * animationComponentsUpdate steps while that sub-screen is current.
     */
    private int[][] _animationSequence = new int[SCREEN_TOTAL_COMP][SEQUENCE_LENGTH];
    private AnimationComponent[] _animationComponents = new AnimationComponent[TOTAL_COMP];
    boolean soundWasOn = false;
    boolean interrupted = false;
    /**
     * Counts down by one per update and is reset to 25 after reaching 0, so the
     * interruption-resume check in update runs once every 26 updates.
     */
    int cycle = 25;
    boolean resumePending = false;
    private int musicControler = 0;
    /**
     * Phase values stored in _sequence. With changeSequence set, animationController starts the
     * show or hide animations of the current phase on the next update, while stop only clears the
     * flag.
     */
    private int _sequenceStop = 0;
    private int _sequenceShow = 1;
    private int _sequenceHide = 2;
    private int _sequence = 0;
    boolean changeSequence = false;
    private boolean releasedTouch = false;
    int lastKey;
    /**
     * selectedCompId is the item that actions apply to and that paintDialogItems highlights;
     * selectorCompId mirrors it and is written alongside it in every input path.
     */
    private int selectedCompId;
    private int selectorCompId;
    private MainCanvas mainCanvas;
    /**
     * These initialisers run before the constructor body, while selectedCompId still holds its
     * default 0, so all three start as COMP_ID_PLAY, not as the currentState passed in.
     */
    private int sel = selectedCompId;
    private int lastPressedItem = selectedCompId;
    private int keySelectedCompId=selectedCompId;
    /**
     * Press point from pointerPressed; pointerDragged compares each drag position with posY to
     * choose the scroll direction.
     */
    int posX = 0;
    int posY = 0;


    /**
     * currentState becomes both the selected and the highlighted item id, so callers pass one of
     * the COMP_ID values. The menu music is started here with argument -1 if sound is on, and
     * shared MainCanvas counters and slcPack are reset to 0.
     */
    public ScreenMenu(MainCanvas mainC, int currentState) {
        if (MainCanvas.soundManager.IsSoundOn()) {
            MainCanvas.soundManager.Play(Sounds.MUSIC_MENU, -1);
        }
        MainCanvas.counterX = 0;
        MainCanvas.counterY = 0;
        MainCanvas.slcPack = 0;
        actualScreen = SCREEN_MAIN_MENU;
        mainCanvas = mainC;
        // Must run before calculatePositions, which reads _WIDTH and _HEIGHT for every rectangle.
        initDimensions();
        selectedCompId = currentState;
        selectorCompId = currentState;
    }
    
    /**
 * Before show call
 * this method initialize parameters for first screen
 */
    @Override
    public void beforeShow() {
        // Order matters: the resource arrays must be filled before initImages and initSprites copy
        // from them, calculatePositions measures _imgButton, _sprIcons, _imgGameLogo and the main
        // font, and prepareTxt wraps text to the rectPanel and rectText widths it computes.
        Resources.loadImages(new int[]{Resources._IMG_MENU_LOGO, Resources._IMG_INLOGIC_LOGO, Resources._IMG_MENU_BUTTON, Resources._IMG_MENU_BUTTON_SELECT});
        Resources.loadSprites(new int[]{Resources._SPR_ICONS, Resources._SPR_ARROWS});
        Resources.loadGFonts(new int[]{Resources._GFONT_MAIN, Resources._GFONT_INST});
        Resources.loadText(Resources.TEXT_MAIN);
        initImages();
        initSprites();
        initTxt();
        calculatePositions();
        prepareTxt();
    }

    /**
     * after hide,
     * this method freeing graphics and other resources
     * (when screen is hide)
     */
    @Override
    public void afterHide() {
        // Only this screen's references are cleared first; the same image, sprite and font ids
        // loaded in beforeShow are then freed in Resources.
        freeGraphics();        
        Resources.freeImages(new int[]{Resources._IMG_MENU_LOGO, Resources._IMG_INLOGIC_LOGO, Resources._IMG_MENU_BUTTON, Resources._IMG_MENU_BUTTON_SELECT});
        Resources.freeSprites(new int[]{Resources._SPR_ICONS, Resources._SPR_ARROWS});
        Resources.freeGFonts(new int[]{Resources._GFONT_MAIN, Resources._GFONT_INST});
    }

    /**
 * get actual screen width and height
 */
    private void initDimensions() {
        // Written to the static fields, so the last constructed menu decides the size every
        // instance lays out with.
        _WIDTH = mainCanvas.getWidth();
        _HEIGHT = mainCanvas.getHeight();
    }

    /**
 *initialize necessary images for screen
 */
    private void initImages() {
        _imgGameLogo = Resources.resImgs[Resources._IMG_MENU_LOGO];
        _imgCorpLogo = Resources.resImgs[Resources._IMG_INLOGIC_LOGO];
        _imgButton = Resources.resImgs[Resources._IMG_MENU_BUTTON];
        _imgButtonSelector = Resources.resImgs[Resources._IMG_MENU_BUTTON_SELECT];
    }

    /**
 *initialize necessary sprites for screen
 */
    private void initSprites() {
        _sprArrows = Resources.resSprs[Resources._SPR_ARROWS];
        _sprIcons = Resources.resSprs[Resources._SPR_ICONS];
    }

    /**
     * Initialize PreparedText object for needed texts
     */
    public void initTxt() {
        // The main font is used for titles and menu items, the instruction font for the version
        // line, the instruction body and the navigation text. _ptMenuItem is shared by all titles
        // and rows and is re-prepared before each draw.
        _ptMenuItem = new PreparedText(Resources.resGFonts[Resources._GFONT_MAIN]);
        _ptVersionOfGame = new PreparedText(Resources.resGFonts[Resources._GFONT_INST]);
        instruction = new PreparedText(Resources.resGFonts[Resources._GFONT_INST]);
        navigationKeysBB = new PreparedText(Resources.resGFonts[Resources._GFONT_INST]);
    }

    /**
     * Initialization of animation sequences for the screens
     */
    private void initAnimationSequences() {
        // The main-menu row steps all four button/text pairs (0-7), the big logo (8) and both soft
        // keys (13, 14), filling all eleven slots.
        _animationSequence[SCREEN_MAIN_MENU][0] = 0;
        _animationSequence[SCREEN_MAIN_MENU][1] = 1;
        _animationSequence[SCREEN_MAIN_MENU][2] = 2;
        _animationSequence[SCREEN_MAIN_MENU][3] = 3;
        _animationSequence[SCREEN_MAIN_MENU][4] = 4;
        _animationSequence[SCREEN_MAIN_MENU][5] = 5;
        _animationSequence[SCREEN_MAIN_MENU][6] = 6;
        _animationSequence[SCREEN_MAIN_MENU][7] = 7;
        _animationSequence[SCREEN_MAIN_MENU][8] = 8;
        _animationSequence[SCREEN_MAIN_MENU][9] = TOTAL_COMP - 2;
        _animationSequence[SCREEN_MAIN_MENU][10] = TOTAL_COMP - 1;
        // Instructions use the small top bar, panel, text area and top title (9-12) and the right
        // soft key; -1 ends the list for animationComponentsUpdate.
        _animationSequence[SCREEN_INSTRUCTIONS][0] = 9;
        _animationSequence[SCREEN_INSTRUCTIONS][1] = 10;
        _animationSequence[SCREEN_INSTRUCTIONS][2] = 11;
        _animationSequence[SCREEN_INSTRUCTIONS][3] = 12;
        _animationSequence[SCREEN_INSTRUCTIONS][4] = TOTAL_COMP - 1;
        _animationSequence[SCREEN_INSTRUCTIONS][5] = -1;
        _animationSequence[SCREEN_INSTRUCTIONS][6] = -1;
        _animationSequence[SCREEN_INSTRUCTIONS][7] = -1;
        _animationSequence[SCREEN_INSTRUCTIONS][8] = -1;
        _animationSequence[SCREEN_INSTRUCTIONS][9] = -1;
        _animationSequence[SCREEN_INSTRUCTIONS][10] = -1;
        // About steps the same pieces as instructions without the text area 11.
        _animationSequence[SCREEN_ABOUT][0] = 9;
        _animationSequence[SCREEN_ABOUT][1] = 10;
        _animationSequence[SCREEN_ABOUT][2] = 12;
        _animationSequence[SCREEN_ABOUT][3] = TOTAL_COMP - 1;
        _animationSequence[SCREEN_ABOUT][4] = -1;
        _animationSequence[SCREEN_ABOUT][5] = -1;
        _animationSequence[SCREEN_ABOUT][6] = -1;
        _animationSequence[SCREEN_ABOUT][7] = -1;
        _animationSequence[SCREEN_ABOUT][8] = -1;
        _animationSequence[SCREEN_ABOUT][9] = -1;
        _animationSequence[SCREEN_ABOUT][10] = -1;
        // The quit confirmation adds the left soft key 13, the only sub-screen whose row includes
        // it.
        _animationSequence[SCREEN_QUIT_GAME][0] = 9;
        _animationSequence[SCREEN_QUIT_GAME][1] = 10;
        _animationSequence[SCREEN_QUIT_GAME][2] = 12;
        _animationSequence[SCREEN_QUIT_GAME][3] = 11;
        _animationSequence[SCREEN_QUIT_GAME][4] = TOTAL_COMP - 2;
        _animationSequence[SCREEN_QUIT_GAME][5] = TOTAL_COMP - 1;
        _animationSequence[SCREEN_QUIT_GAME][6] = -1;
        _animationSequence[SCREEN_QUIT_GAME][7] = -1;
        _animationSequence[SCREEN_QUIT_GAME][8] = -1;
        _animationSequence[SCREEN_QUIT_GAME][9] = -1;
        _animationSequence[SCREEN_QUIT_GAME][10] = -1;
    }

     /**
     * Initialization of animation components for every screen
     */
    private void initAnimationComponents() {
        // menu items
        _animationComponents[0] = new AnimationComponent(mainCanvas, rectItems[COMP_ID_PLAY], _WIDTH, _HEIGHT);
        // Each button and its text share the same startShowAnimation argument, so they move
        // together. Neighbouring rows alternate 0 and 1, the top pieces use 2 and the panel and
        // text area 3.
        _animationComponents[1] = new AnimationComponent(mainCanvas, rectItems_TXT[COMP_ID_PLAY_TXT], _WIDTH, _HEIGHT);
        _animationComponents[0].startShowAnimation(0);
        _animationComponents[1].startShowAnimation(0);
        _animationComponents[2] = new AnimationComponent(mainCanvas, rectItems[COMP_ID_INSTRUCTIONS], _WIDTH, _HEIGHT);
        _animationComponents[3] = new AnimationComponent(mainCanvas, rectItems_TXT[COMP_ID_INSTRUCTIONS_TXT], _WIDTH, _HEIGHT);
        _animationComponents[2].startShowAnimation(1);
        _animationComponents[3].startShowAnimation(1);
        _animationComponents[4] = new AnimationComponent(mainCanvas, rectItems[COMP_ID_SOUND], _WIDTH, _HEIGHT);
        _animationComponents[5] = new AnimationComponent(mainCanvas, rectItems_TXT[COMP_ID_SOUND_TXT], _WIDTH, _HEIGHT);
        _animationComponents[4].startShowAnimation(0);
        _animationComponents[5].startShowAnimation(0);
        _animationComponents[6] = new AnimationComponent(mainCanvas, rectItems[COMP_ID_ABOUT], _WIDTH, _HEIGHT);
        _animationComponents[7] = new AnimationComponent(mainCanvas, rectItems_TXT[COMP_ID_ABOUT_TXT], _WIDTH, _HEIGHT);
        _animationComponents[6].startShowAnimation(1);
        _animationComponents[7].startShowAnimation(1);
        // top items
        _animationComponents[8] = new AnimationComponent(mainCanvas, rectTopBig, _WIDTH, _HEIGHT);
        _animationComponents[8].startShowAnimation(2);
        // The small top bar and its title text (12) share argument 2, so the title moves with the
        // bar.
        _animationComponents[9] = new AnimationComponent(mainCanvas, rectTopLittle, _WIDTH, _HEIGHT);
        _animationComponents[9].startShowAnimation(2);
        _animationComponents[10] = new AnimationComponent(mainCanvas, rectPanel, _WIDTH, _HEIGHT);
        _animationComponents[10].startShowAnimation(3);
        _animationComponents[11] = new AnimationComponent(mainCanvas, rectText, _WIDTH, _HEIGHT);
        _animationComponents[11].startShowAnimation(3);
        _animationComponents[12] = new AnimationComponent(mainCanvas, rectTopLittleTXT, _WIDTH, _HEIGHT);
        _animationComponents[12].startShowAnimation(2);
        // focus keys
        _animationComponents[13] = new AnimationComponent(mainCanvas, rectLeftFk, _WIDTH, _HEIGHT);
        _animationComponents[13].startShowAnimation(0);
        // The two soft keys use 0 and 1, the same values as the first two menu rows.
        _animationComponents[14] = new AnimationComponent(mainCanvas, rectRightFk, _WIDTH, _HEIGHT);
        _animationComponents[14].startShowAnimation(1);
    }

    /**
     * show animation of components for every current sequence
     */
    private void showAnimationComponent() {
        // Repeats the arguments used in initAnimationComponents. Every slot must hold a component
        // first, since each call dereferences its slot directly.
        _animationComponents[0].startShowAnimation(0);
        _animationComponents[1].startShowAnimation(0);
        _animationComponents[2].startShowAnimation(1);
        _animationComponents[3].startShowAnimation(1);
        _animationComponents[4].startShowAnimation(0);
        _animationComponents[5].startShowAnimation(0);
        _animationComponents[6].startShowAnimation(1);
        _animationComponents[7].startShowAnimation(1);
        // top items start animation
        _animationComponents[8].startShowAnimation(2);
        _animationComponents[9].startShowAnimation(2);

        _animationComponents[10].startShowAnimation(3);
        _animationComponents[11].startShowAnimation(3);
        _animationComponents[12].startShowAnimation(2);
        // FK      
        _animationComponents[13].startShowAnimation(0);
        _animationComponents[14].startShowAnimation(1);
    }
    
    /**
     * hide animation of components for every current sequence
     */
    private void hideAnimationComponent() {
        // Hide counterpart of showAnimationComponent, with the same per-component arguments, so
        // pieces leave in the same groups they arrived in.
        _animationComponents[0].startHideAnimation(0);
        _animationComponents[1].startHideAnimation(0);
        _animationComponents[2].startHideAnimation(1);
        _animationComponents[3].startHideAnimation(1);
        _animationComponents[4].startHideAnimation(0);
        _animationComponents[5].startHideAnimation(0);
        _animationComponents[6].startHideAnimation(1);
        _animationComponents[7].startHideAnimation(1);
        // top items
        _animationComponents[8].startHideAnimation(2);
        _animationComponents[9].startHideAnimation(2);

        _animationComponents[10].startHideAnimation(3);
        _animationComponents[11].startHideAnimation(3);
        _animationComponents[12].startHideAnimation(2);
        // FK      
        _animationComponents[13].startHideAnimation(0);
        _animationComponents[14].startHideAnimation(1);
    }

    /**
     * release resource
     */
    private void freeGraphics() {
        // Only the fields are cleared here; the objects belong to Resources, and afterHide frees
        // them right after this call.
        _imgGameLogo = null;
        _imgCorpLogo = null;
        _imgButtonSelector = null;
        _imgButton = null;
        _sprIcons = null;
        _sprArrows = null;
    }

    /**
     * Prepares the version of game and instruction texts
     */
    public void prepareTxt() {
        // Re-preparing resets scrolling to the top. The version line is "NAME, version" from the
        // MIDlet-Name and MIDlet-Version properties, with the name upper-cased and wrapped to
        // rectPanel.width. The instructions are followed by the touch-controls text and wrapped to
        // rectText.width.
        textOffsetY = 0;
        String controls = Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_CONTROLS_TOUCH_1);
        _ptVersionOfGame.prepareText(X.singleton.getAppProperty("MIDlet-Name").
                toUpperCase() + ", " + X.singleton.getAppProperty("MIDlet-Version"), rectPanel.width);
        instruction.prepareText(Resources.resTexts[Resources.TEXT_MAIN].
                getHashedString(Resources.TEXT_MAIN_INSTRUCTIONS) + "\n\n" + controls + "\n\n", rectText.width);
        instruction.setLineHeightCorrection(-2);
    }

    /**
     *Before interruption,
     * following method stops the sound and remembers its state
     */
    @Override
    public void beforeInteruption() {
        // resumePending makes update retry the music restart every 26 frames until the interruption
        // is over. soundWasOn keeps the sound state from before the interruption.
        resumePending = true;
        interrupted = true;
        System.out.println("kokot  4");
        // Read before Stop is called; update restarts the menu music later only if this was true.
        soundWasOn = MainCanvas.soundManager.IsSoundOn();
        MainCanvas.soundManager.Stop();
    }

    /**
     * After interruption
     */
    @Override
    public void afterInteruption() {
        // Nothing is restarted here; update does that on its 26-update cycle once
        // mainCanvas.interuptionIn is false.
        System.out.println("kokot  5");
    }

    /**
     * Compute positions of vectors
     * (rectangles, which include texts and images on screen)
     */
    private void calculatePositions() {
        // Example for the layout below: screen 240x320, font height 20, button image 40 high, icon
        // sprite 32x32 and game logo 80 high.
        int titleHeight = Resources.resGFonts[Resources._GFONT_MAIN].getHeight();
        int titleWidth = _WIDTH;
        int titleX = _WIDTH >> 1;
        int titleY = (_HEIGHT >> 1) - (titleHeight << 1);

        int titleHeightTXT = _imgButton.getHeight();
        int titleWidthTXT = _sprIcons.getWidth();
        int titleYTXT = _sprIcons.getHeight();

        // The panel starts one button height down and fills the rest: y 40, height 280, full
        // width.
        rectPanel = new Rectangle(0, titleHeightTXT, _WIDTH, _HEIGHT - (titleHeightTXT));
        // The text box is inset by one icon width at each side and one icon height below the panel
        // top: x 32, y 72, width 176. Its height subtracts the whole y from the panel height: 280
        // - 72 = 208.
        rectText = new Rectangle(titleWidthTXT, rectPanel.y + titleYTXT, _WIDTH - (titleWidthTXT << 1), rectPanel.height - ((rectPanel.y + titleYTXT)));        
        // x is the screen centre (120). Only this rectangle's width is read later, when paintTop
        // wraps titles.
        rectTitle = new Rectangle(titleX, titleHeight / 2, titleWidth, titleHeight);
        // MENU ITEMS    

        int rectTitleX = 0;

        // Centres the logo plus four rows, each half a button plus one font line tall (20 + 20 =
        // 40): (320 - 80 - 160) >> 1 = 40, then adding the logo height puts PLAY at y 120,
        // followed by 160, 200 and 240.
        int rectTitleY = (_HEIGHT - _imgGameLogo.getHeight() - (((_imgButton.getHeight() >> 1) + titleHeight) * 4)) >> 1;
        rectTitleY += _imgGameLogo.getHeight();
        rectItems[COMP_ID_PLAY] = new Rectangle(rectTitleX, rectTitleY, titleWidth, titleHeight);
        rectTitleY += (_imgButton.getHeight() >> 1) + titleHeight;
        rectItems[COMP_ID_INSTRUCTIONS] = new Rectangle(rectTitleX, rectTitleY, titleWidth, titleHeight);
        rectTitleY += (_imgButton.getHeight() >> 1) + titleHeight;
        rectItems[COMP_ID_SOUND] = new Rectangle(rectTitleX, rectTitleY, titleWidth, titleHeight);
        rectTitleY += (_imgButton.getHeight() >> 1) + titleHeight;
        rectItems[COMP_ID_ABOUT] = new Rectangle(rectTitleX, rectTitleY, titleWidth, titleHeight);
        // FOCUS KEYS
        rectItems[COMP_ID_QUIT] = new Rectangle(_WIDTH - _sprIcons.getWidth() - (_sprIcons.getWidth() >> 1),
                MainCanvas.HEIGHT - titleHeight, _sprIcons.getWidth() + (_sprIcons.getWidth() >> 1), titleHeight);
        // Both soft-key hit areas are 1.5 icon widths wide and one font line tall at the bottom of
        // MainCanvas.HEIGHT. With 32-pixel icons the right one (COMP_ID_QUIT) spans x 192-240 and
        // the left one x 16-64.
        rectItems[COMP_ID_LEFT_FK] = new Rectangle(_sprIcons.getWidth() - (_sprIcons.getWidth() >> 1), MainCanvas.HEIGHT
                - titleHeight, _sprIcons.getWidth() + (_sprIcons.getWidth() >> 1), titleHeight);
        // STRINGS FOR MENU ITEMS
        int titleTXTX = 0;
        // The text rows are centred with a taller row of height/10 + height + button = 2 + 20 + 40
        // = 62, so (320 - 80 - 248) >> 1 = -4 (arithmetic shift of -8). Adding 80 gives 76, and
        // each later row is 40 lower. They start at x 32 + 8 = 40.
        int titleTXTY = (_HEIGHT - _imgGameLogo.getHeight() - ((titleHeight / 10 + titleHeight + _imgButton.getHeight()) * 4)) >> 1;
        titleTXTY += _imgGameLogo.getHeight();
        rectItems_TXT[COMP_ID_PLAY_TXT] = new Rectangle(_sprIcons.getWidth() + (_sprIcons.getWidth() >> 2) + titleTXTX, titleTXTY, titleWidth, titleHeight);
        titleTXTY += (_imgButton.getHeight() >> 1) + titleHeight;
        rectItems_TXT[COMP_ID_INSTRUCTIONS_TXT] = new Rectangle(_sprIcons.getWidth() + (_sprIcons.getWidth() >> 2) + titleTXTX, titleTXTY, titleWidth, titleHeight);
        titleTXTY += (_imgButton.getHeight() >> 1) + titleHeight;
        rectItems_TXT[COMP_ID_SOUND_TXT] = new Rectangle(_sprIcons.getWidth() + (_sprIcons.getWidth() >> 2) + titleTXTX, titleTXTY, titleWidth, titleHeight);
        titleTXTY += (_imgButton.getHeight() >> 1) + titleHeight;
        rectItems_TXT[COMP_ID_ABOUT_TXT] = new Rectangle(_sprIcons.getWidth() + (_sprIcons.getWidth() >> 2) + titleTXTX, titleTXTY, titleWidth, titleHeight);
        // BB
        rectBB_BACK = new Rectangle(0, MainCanvas.HEIGHT - titleHeight, _WIDTH - _sprIcons.getWidth(), titleHeight);
        rectBB_MENU = new Rectangle(_sprIcons.getWidth(), MainCanvas.HEIGHT - titleHeight, _WIDTH, titleHeight);
        //TOP LITTLE
        rectTopBig = new Rectangle(_WIDTH >> 1, rectItems[COMP_ID_PLAY].y - _imgGameLogo.getHeight() >> 1, _imgGameLogo.getWidth(), _imgGameLogo.getHeight());
        // rectTopBig, set just above, takes y as (PLAY.y - logo height) >> 1 because - binds
        // tighter than >>: (120 - 80) >> 1 = 20. Its x is the screen centre. The small top bar is
        // one button wide, centred, and one button height tall at y 0.
        rectTopLittle = new Rectangle((_WIDTH >> 1) - (_imgButton.getWidth() >> 1), 0, _imgButton.getWidth(), titleHeightTXT);
        // Same box as rectTopLittle; paintTop draws the sub-screen title into it.
        rectTopLittleTXT = new Rectangle((_WIDTH >> 1) - (_imgButton.getWidth() >> 1), 0, _imgButton.getWidth(), titleHeightTXT);
    }    

    @Override
    public void update(long lastRunLength) {        
        // animationController runs first, so a show or hide requested through changeSequence on
        // one update is started before the components are stepped.
        animationController();
        animationComponentsUpdate();
        if (cycle > 0) {
            cycle--;
        } else {
            cycle = 25;
            if (resumePending) {
                // Clears any pointer state left from before the interruption. resumePending and
                // interrupted stay set, so this repeats every 26 updates until the interruption has
                // ended; the music comes back only if sound was on before it.
                pointerReleased(1, 1);
                // The resume waits while mainCanvas still reports the interruption; each retry
                // also replays pointerReleased, clearing the selection to COMP_ID_NONE.
                if (!mainCanvas.interuptionIn) {
                    if (soundWasOn) {
                        System.out.println("23");
                        MainCanvas.soundManager.Play(Sounds.MUSIC_MENU, -1);
                    }
                    resumePending = false;
                    interrupted = false;
                }
            }
        }
        // Scrolling and its repaint run only on the instructions screen; textMove polls held keys,
        // so scrolling continues while a key is held.
        if (actualScreen == SCREEN_INSTRUCTIONS) {
            textMove();
            if (needRepaint) {
                mainCanvas.repaint();
            }

        }
    }

    /**
     * Handles one request per set of changeSequence: it starts all show or all hide animations for
     * the current phase and clears the flag. In the stop phase it only clears the flag. Always
     * returns false.
     */
    private boolean animationController() {
        if (changeSequence) {
            if (_sequence == _sequenceShow) {
                showAnimationComponent();
                changeSequence = false;
            } else if (_sequence == _sequenceHide) {
                hideAnimationComponent();
                changeSequence = false;
            } else if (_sequence == _sequenceStop) {
                changeSequence = false;
            }
        }
        return false;
    }

    private void animationComponentsUpdate() {
        boolean _return = false;
        for (int i = 0; i < _animationSequence[actualScreen].length; i++) {
            // -1 slots and null components are skipped. Every other component whose
            // isComponentAnimated() returns false gets one update() and a repaint request, and any
            // such step keeps the current phase from advancing this frame.
            if ((_animationSequence[actualScreen][i] != -1) && (_animationComponents[_animationSequence[actualScreen][i]] != null) && (!_animationComponents[_animationSequence[actualScreen][i]].isComponentAnimated())) {
                _animationComponents[_animationSequence[actualScreen][i]].update();
                mainCanvas.repaint();
                _return = true;
            }
        }
        // new screen is shown
        if (_return == false) {
            // When nothing in the row needed a step: in the hide phase nextScreen becomes
            // actualScreen and changeSequence is raised, and only for SCREEN_START_GAME the phase
            // also switches to show. In the show phase it falls to stop.
            if (_sequence == _sequenceHide) {
                if (nextScreen == SCREEN_START_GAME) {                    
                    _sequence = _sequenceShow;
                }
                actualScreen = nextScreen;
                changeSequence = true;
            } else if (_sequence == _sequenceShow) {
                _sequence = _sequenceStop;
            }
        }
    }
    /**
     * Target sub-screen for the current hide phase, written only by startAnimation and applied by
     * animationComponentsUpdate.
     */
    private int nextScreen;

    /**
     * Begins the hide phase. nextScreen becomes actualScreen once animationComponentsUpdate finds
     * nothing left to update.
     */
    private void startAnimation(boolean changeSequence, int nextScreen) {
        this.changeSequence = changeSequence;
        this.nextScreen = nextScreen;
        _sequence = _sequenceHide;
    }

    @Override
    public void paint(Graphics g) {
        // The background is cleared first and paintFK runs last, so the soft-key icons sit over
        // every sub-screen.
        paintBackground(g);
        switch (actualScreen) {
            case SCREEN_MAIN_MENU:
                paintGameLogo(g);
                paintDialogItems(g);                    
                break;
            case SCREEN_INSTRUCTIONS:
                paintTop(g);
                paintInstructionTxt(g);
                paintArrows(g);   
                break;
            case SCREEN_ABOUT:
                paintTop(g);
                paintAboutLogo(g);   
                break;
            case SCREEN_QUIT_GAME:
                paintQuit(g);
                break;    
        }
        paintFK(g);
    }

    public void paintBackground(Graphics g) {
        g.setColor(0xFFFFFF);
        // Fills the full cached screen size, so every frame starts from a white screen.
        g.fillRect(0, 0, _WIDTH, _HEIGHT);
    }

    public void paintTop(Graphics g) {
        switch (actualScreen) {
            case SCREEN_INSTRUCTIONS:
                // The title is re-prepared on every paint, wrapped to the full rectTitle width and
                // drawn into the top bar box; about and quit use the same steps with their own
                // text keys.
                _ptMenuItem.prepareText(Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_INSTRUCT), rectTitle.width);
                _ptMenuItem.drawText(g, rectTopLittleTXT, 0, 96);
                break;
            case SCREEN_ABOUT:
                _ptMenuItem.prepareText(Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_ABOUT), rectTitle.width);
                _ptMenuItem.drawText(g, rectTopLittleTXT, 0, 96);
                break;
            case SCREEN_QUIT_GAME:
                _ptMenuItem.prepareText(Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_REALY_QUIT), rectTitle.width);
                _ptMenuItem.drawText(g, rectTopLittleTXT, 0, 96);
                break;            
        }
    }

    public void paintGameLogo(Graphics g) {
        // x is the screen centre stored in rectTopBig.x, and y is that rectangle's centre.
        g.drawImage(_imgGameLogo, rectTopBig.x, rectTopBig.getCenterY(), 96);
    }

    private void paintButton(Graphics g, int _type, int frame, boolean active) {
        // Draws the selector image for the active item and the plain button otherwise, centred on
        // rectItems[_type].
        if (active) {
            g.drawImage(_imgButtonSelector, rectItems[_type].getCenterX(), rectItems[_type].getCenterY(), 96);
        } else {
            g.drawImage(_imgButton, rectItems[_type].getCenterX(), rectItems[_type].getCenterY(), 96);
        }
    }

    private void paintInstructionTxt(Graphics g) {
        // textOffsetY shifts the wrapped text inside rectText; its limits come from textMove and
        // pointerDragged.
        instruction.drawText(g, rectText, textOffsetY, 20);        
    }

    private void paintArrows(Graphics g) {
        // PAINTING ROUND ARROWS
        if (scrollDOWN && scrollUP) { // MOVE UP AND DOWN               
            // Frame 0 goes at the panel top for scrolling up and frame 1 at its bottom for
            // scrolling down. The x is (panel.x + panel.width) >> 1 minus a quarter sprite width,
            // because + binds tighter than >>: panel 0..240 and a 32-wide sprite give 120 - 8 =
            // 112.
            _sprArrows.setPosition((rectPanel.x + rectPanel.width >> 1) - (_sprArrows.getWidth() >> 2), rectPanel.y);
            _sprArrows.setFrame(0);
            _sprArrows.paint(g);
            _sprArrows.setPosition((rectPanel.x + rectPanel.width >> 1) - (_sprArrows.getWidth() >> 2), rectPanel.y + rectPanel.height - _sprArrows.getWidth());
            _sprArrows.setFrame(1);
            _sprArrows.paint(g);
        } else if (!scrollDOWN && scrollUP) { // MOVE ONLY UP
            _sprArrows.setPosition((rectPanel.x + rectPanel.width >> 1) - (_sprArrows.getWidth() >> 2), rectPanel.y);
            _sprArrows.setFrame(0);
            _sprArrows.paint(g);
        }
        // Separate from the chain above, but the two tests exclude each other, so at most one
        // arrow setup runs per paint.
        if (scrollDOWN && !scrollUP) { // MOVE ONLY DOWN
            _sprArrows.setPosition((rectPanel.x + rectPanel.width >> 1) - (_sprArrows.getWidth() >> 2), rectPanel.y + rectPanel.height - _sprArrows.getWidth());
            _sprArrows.setFrame(1);
            _sprArrows.paint(g);
        }
    }

    private void paintAboutLogo(Graphics g) {        
        // _imgCorpLogo is centred in the panel. The version line is drawn inside rectPanel with an
        // offset of twice the icon height, 64 pixels with 32-pixel icons.
        g.drawImage(_imgCorpLogo, rectPanel.getCenterX(), rectPanel.getCenterY(), 96);
        _ptVersionOfGame.drawText(g, rectPanel, _sprIcons.getHeight() << 1, 66);
    }

    private void paintQuit(Graphics g) {
       // The question is wrapped to a full menu-row width and drawn in the instruction text box,
       // since the quit screen has no title bar of its own.
       _ptMenuItem.prepareText(Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_REALY_QUIT), rectItems[COMP_ID_INSTRUCTIONS].width);
       _ptMenuItem.drawText(g, rectText, 0, 96);
    }

    private void paintFK(Graphics g) {                
            // The right soft-key icon uses frame 5 on the main menu and frame 8 elsewhere, in the
            // bottom-right corner. The left icon, frame 7, appears only on the quit screen, the
            // only sub-screen where a left soft-key release does anything in keyReleased.
            if(actualScreen == SCREEN_MAIN_MENU){ 
                _sprIcons.setFrame(5);
            }else{
                _sprIcons.setFrame(8);
            }
            _sprIcons.setPosition(mainCanvas.getWidth() - (_sprIcons.getWidth()),
                    _HEIGHT - _sprIcons.getHeight());
            _sprIcons.paint(g);

            if (actualScreen == SCREEN_QUIT_GAME) {
                _sprIcons.setFrame(7);
                _sprIcons.setPosition(0,
                        _HEIGHT - _sprIcons.getHeight());
                _sprIcons.paint(g);
            }
    }

    /**
     * In each of the four rows, the selector image marks the item equal to selectedCompId. In the
     * active branch selectedCompId equals the item id, so both branches draw into the same
     * rectangle, and every label is re-prepared on each paint.
     */
    private void paintDialogItems(Graphics g) {
        // START
        if (selectedCompId == COMP_ID_PLAY) {
            paintButton(g, selectedCompId, COMP_ID_PLAY, true);
            _ptMenuItem.prepareText(Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_NEW_GAME), rectItems[COMP_ID_INSTRUCTIONS].width);
            _ptMenuItem.drawText(g, rectItems[COMP_ID_PLAY], 0, 96);
        } else {
            paintButton(g, COMP_ID_PLAY, COMP_ID_PLAY, false);
            _ptMenuItem.prepareText(Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_NEW_GAME), rectItems[COMP_ID_INSTRUCTIONS].width);
            _ptMenuItem.drawText(g, rectItems[COMP_ID_PLAY], 0, 96);
        }
        if (selectedCompId == COMP_ID_INSTRUCTIONS) {
            paintButton(g, selectedCompId, COMP_ID_INSTRUCTIONS, true);
            _ptMenuItem.prepareText(Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_INSTRUCT), rectItems[COMP_ID_INSTRUCTIONS].width);
            _ptMenuItem.drawText(g, rectItems[COMP_ID_INSTRUCTIONS], 0, 96);
        } else {
            paintButton(g, COMP_ID_INSTRUCTIONS, COMP_ID_INSTRUCTIONS, false);
            _ptMenuItem.prepareText(Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_INSTRUCT), rectItems[COMP_ID_INSTRUCTIONS].width);
            _ptMenuItem.drawText(g, rectItems[COMP_ID_INSTRUCTIONS], 0, 96);
        }

        // SOUND
        if (selectedCompId == COMP_ID_SOUND) {
            paintButton(g, selectedCompId, COMP_ID_INSTRUCTIONS, true);
            // The sound row shows the ON or OFF text for the current sound state, not a fixed
            // label, so the toggle in keyReleased shows on the next repaint.
            _ptMenuItem.prepareText(MainCanvas.soundManager.IsSoundOn() ?
                                        Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_ON) :
                                        Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_OFF), rectItems[COMP_ID_SOUND].width);
            _ptMenuItem.drawText(g, rectItems[COMP_ID_SOUND], 0, 96);
        } else {
            paintButton(g, COMP_ID_SOUND, COMP_ID_INSTRUCTIONS, false);
            _ptMenuItem.prepareText(MainCanvas.soundManager.IsSoundOn() ?
                                        Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_ON) :
                                        Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_OFF), rectItems[COMP_ID_SOUND].width);
            _ptMenuItem.drawText(g, rectItems[COMP_ID_SOUND], 0, 96);
        }

        // ABOUT
        if (selectedCompId == COMP_ID_ABOUT) {
            paintButton(g, selectedCompId, COMP_ID_SOUND, true);
            _ptMenuItem.prepareText(Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_ABOUT), rectItems[COMP_ID_ABOUT].width);
            _ptMenuItem.drawText(g, rectItems[COMP_ID_ABOUT], 0, 96);
        } else {
            paintButton(g, COMP_ID_ABOUT, COMP_ID_SOUND, false);
            _ptMenuItem.prepareText(Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_ABOUT), rectItems[COMP_ID_ABOUT].width);
            _ptMenuItem.drawText(g, rectItems[COMP_ID_ABOUT], 0, 96);
        }
    }

    /**
     * Presses are ignored; all keyboard navigation happens on release.
     */
    @Override
    public void keyPressed(int key) {
    }

    // actions: 1 = up, 2 = down, 5 = fire
    @Override
    public void keyReleased(int key) {
        // For any key other than the two soft keys, lastKey is overwritten with the selected item
        // id further down.
        lastKey = key;
        if (activeButton) {
            // Right soft key: from the main menu it opens the quit confirmation, and from every
            // other sub-screen it returns to the main menu. From the start-game state it also
            // reselects PLAY.
            if (Keys.isFKRightCode(key)) {
                switch (actualScreen) {
                    case SCREEN_MAIN_MENU:
                        actualScreen = SCREEN_QUIT_GAME;
                        break;
                    case SCREEN_INSTRUCTIONS:
                        actualScreen = SCREEN_MAIN_MENU;
                        break;
                    case SCREEN_ABOUT:
                        actualScreen = SCREEN_MAIN_MENU;
                        break;
                    case SCREEN_START_GAME:
                        selectedCompId = COMP_ID_PLAY;
                        actualScreen = SCREEN_MAIN_MENU;
                        break;
                    case SCREEN_QUIT_GAME:
                        actualScreen = SCREEN_MAIN_MENU;
                        break;
                }
            } else if (Keys.isFKLeftCode(key)) {
                // The left soft key acts only on the quit confirmation, where it calls X.quitApp.
                switch (actualScreen) {
                    case SCREEN_QUIT_GAME:
                        X.quitApp();
                        break;
                }
            } else {
                // Key codes 8, 10, 14 and 16 skip the menu switch but still reach the selector and
                // lastKey update below.
                if (key != 8 && key != 10 && key != 16 && key != 14) {
                switch (actualScreen) {
                    case SCREEN_MAIN_MENU:
                        // Up (action 1) and down (action 2) move through a ring PLAY,
                        // INSTRUCTIONS, SOUND, ABOUT, so up from PLAY gives ABOUT and down from
                        // ABOUT gives PLAY. Fire (action 5) opens the selected item.
                        switch (selectedCompId) {
                            case COMP_ID_PLAY:
                                if (Keys.isActionGeneratedByKey(1, key)) {
                                    selectedCompId = COMP_ID_ABOUT;
                                } else if (Keys.isActionGeneratedByKey(2, key)) {
                                    selectedCompId = COMP_ID_INSTRUCTIONS;
                                    System.out.println("a teraz este dalej");
                                } else if (Keys.isActionGeneratedByKey(5, key)) {
                                    // Hands control to a new ScreenGame and, if sound is on,
                                    // starts the game music with argument -1.
                                    mainCanvas.changeLastActiveScreen(new ScreenGame(mainCanvas, true));
                                    if (MainCanvas.soundManager.IsSoundOn()) {
                                        MainCanvas.soundManager.Play(Sounds.MUSIC_GAME, -1);
                                    }                                    
                                }
                                break;
                            case COMP_ID_INSTRUCTIONS:
                                if (Keys.isActionGeneratedByKey(1, key)) {
                                    selectedCompId = COMP_ID_PLAY;
                                } else if (Keys.isActionGeneratedByKey(2, key)) {
                                    selectedCompId = COMP_ID_SOUND;
                                } else if (Keys.isActionGeneratedByKey(5, key)) {
                                    actualScreen = SCREEN_INSTRUCTIONS;
                                }
                                break;
                            case COMP_ID_SOUND:
                                if (Keys.isActionGeneratedByKey(1, key)) {
                                    selectedCompId = COMP_ID_INSTRUCTIONS;
                                } else if (Keys.isActionGeneratedByKey(2, key)) {
                                      selectedCompId = COMP_ID_ABOUT;
                                } else if (Keys.isActionGeneratedByKey(5, key)) {
                                    // SOUND CONTROL
                                    int sound;
                                    // The toggle flips the sound manager's state, stops or starts
                                    // the menu music, and stores 1 for on or 0 for off through
                                    // SoundSettings.save.
                                    if (MainCanvas.soundManager.IsSoundOn()) {
                                        sound = 0;
                                        MainCanvas.soundManager.SetSoundOn(false);
                                       MainCanvas.soundManager.Stop();
                                    } else {
                                        sound = 1;
                                        MainCanvas.soundManager.SetSoundOn(true);
                                        MainCanvas.soundManager.Play(Sounds.MUSIC_MENU, -1);
                                    }
                                    SoundSettings.save(sound);
                                }
                                break;
                            case COMP_ID_ABOUT:
                                if (Keys.isActionGeneratedByKey(1, key)) {
                                      selectedCompId = COMP_ID_SOUND;
                                } else if (Keys.isActionGeneratedByKey(2, key)) {
                                    selectedCompId = COMP_ID_PLAY;
                                } else if (Keys.isActionGeneratedByKey(5, key)) {
                                    actualScreen = SCREEN_ABOUT;
                                }
                                break;
                        }
                        break;
                    // Both branches are empty: instruction scrolling is polled from update by
                    // textMove, not handled on release.
                    case SCREEN_INSTRUCTIONS:
                        if (Keys.isActionGeneratedByKey(1, key)) {
                        } else if (Keys.isActionGeneratedByKey(2, key)) {
                        }
                        break;
                    case SCREEN_ABOUT:
                        break;
                    case SCREEN_START_GAME:
                        // This state has only PLAY and INSTRUCTIONS: up and down both move to the
                        // other item. Fire on PLAY switches to ScreenGame(mainCanvas, true), and
                        // on INSTRUCTIONS it constructs ScreenGame(mainCanvas, false).
                        if (selectedCompId == COMP_ID_PLAY) {
                            if (Keys.isActionGeneratedByKey(1, key)) {
                                selectedCompId = COMP_ID_INSTRUCTIONS;
                            } else if (Keys.isActionGeneratedByKey(2, key)) {
                                selectedCompId = COMP_ID_INSTRUCTIONS;
                                System.out.println("a teraz este dalej");
                            } else if (Keys.isActionGeneratedByKey(5, key)) {
                                mainCanvas.changeLastActiveScreen(new ScreenGame(mainCanvas, true));
                            }
                        } else if (selectedCompId == COMP_ID_INSTRUCTIONS) {
                            if (Keys.isActionGeneratedByKey(1, key)) {
                                selectedCompId = COMP_ID_PLAY;
                            } else if (Keys.isActionGeneratedByKey(2, key)) {
                                selectedCompId = COMP_ID_PLAY;
                                System.out.println("a teraz este dalej");
                            } else if (Keys.isActionGeneratedByKey(5, key)) {
                                new ScreenGame(mainCanvas, false);
                            }
                        }
                        break;
                }
                }
                // After any non-soft key, the selector follows the selection and lastKey is
                // overwritten with the item id. keySelectedCompId keeps this keyboard selection,
                // which pointerReleased restores before replaying a left soft-key press.
                selectorCompId = selectedCompId;
                lastKey = selectedCompId;
                keySelectedCompId = selectedCompId;
            }
            // Repaints after every soft-key or other key release handled while activeButton is
            // true.
            mainCanvas.repaint();
        }
    }

    @Override
    public void pointerPressed(int x, int y) {
        posX = x; posY = y;
    // Scans rectItems in id order and handles only the first hit. Reaching index COMP_ID_NONE
    // means nothing was hit, so the selection is cleared and repainted. Overlapping areas resolve
    // to the lower id.
    for (int i = 0; i<rectItems.length;i++) {
            if(i == COMP_ID_NONE){
        selectedCompId = COMP_ID_NONE;
         selectorCompId = selectedCompId;
             mainCanvas.repaint();
             break;
            }else  if (i==COMP_ID_NONE || rectItems[i] == null) {
                continue;
            }
            if (rectItems[i].contains(x, y)) {
                // sel records only hits on the menu rows or the left soft-key area, ids 0 to 4.
                if (i <= COMP_ID_LEFT_FK) {
                    sel = i;
                }
               selectedCompId = i;
                lastPressedItem = i;
                // Each hit becomes a synthetic press in Keys (left area 5, right area -7, menu
                // rows 12), the codes pointerReleased later checks with Keys.isKeyPressed. On the
                // quit screen the left area also calls X.quitApp right away.
                switch (selectedCompId) {
                    case COMP_ID_LEFT_FK:
                        if (actualScreen == SCREEN_QUIT_GAME) {
                            X.quitApp();
                        }
                        Keys.keyPressed(5);
                        break;
                    case COMP_ID_QUIT:
                        Keys.keyPressed(-7);
                        break;                    
                    default:
                        selectorCompId = i;
                        lastKey = selectedCompId;
                        Keys.keyPressed(12);
                        mainCanvas.repaint();
                        break;                        
                }
                break;
            }
        }
    }

    @Override
    public void pointerDragged(int x, int y) {
        if (actualScreen == SCREEN_INSTRUCTIONS) {
            // No scrolling when the whole text fits in rectText.
            if (rectText.height >= instruction.getTextHeight()) {
                return;
            }
            System.out.println("SCROL");
            // Drag up (y above the press point) lowers textOffsetY by half a line of the system
            // font or of the main game font: a 20-pixel font gives 10 pixels per drag event. Every
            // event is compared with posY from the press, so one drag keeps moving the same way.
            if (posY > y) {
                if (Resources.sysFont) {
                    textOffsetY -= Font.getDefaultFont().getHeight() >> 1;
                    scrollUP = true;
                    scrollDOWN = true;
                } else {
                    textOffsetY -= Resources.resGFonts[Resources._GFONT_MAIN].getHeight() >> 1;
                    scrollUP = true;
                    scrollDOWN = true;
                }
                // Clamped at the top: only the down arrow remains.
                if (textOffsetY <= 0) {
                    textOffsetY = 0;
                    scrollUP = false;
                    scrollDOWN = true;
                }
                needRepaint = true;
            } else if (posY < y) {
                // The largest offset is the text height beyond the box: 500 of text in a 208 box
                // gives 292, where the offset stops and only the up arrow remains.
                int maxOffsetY = instruction.getTextHeight() - rectText.height;
                if (Resources.sysFont) {
                    textOffsetY += Font.getDefaultFont().getHeight() >> 1;
                    scrollUP = true;
                    scrollDOWN = true;
                } else {
                    textOffsetY += Resources.resGFonts[Resources._GFONT_MAIN].getHeight() >> 1;
                    scrollUP = true;
                    scrollDOWN = true;
                }
                if (textOffsetY >= maxOffsetY) {
                    textOffsetY = maxOffsetY;
                    scrollUP = true;
                    scrollDOWN = false;
                }
                needRepaint = true;
            }
        }
        // When the pointer leaves the pressed item's rectangle, the matching synthetic key is
        // released in Keys, the same code pointerReleased checks before replaying an action.
        if (selectedCompId != COMP_ID_NONE) {
        if (!rectItems[selectedCompId].contains(x, y)) {
            switch (selectedCompId) {
                case COMP_ID_LEFT_FK:
                    Keys.keyReleased(5);
                    break;
                case COMP_ID_QUIT:
                    Keys.keyReleased(-7);
                    break;
                default:
                    Keys.keyReleased(12);
                    break;
            }
        }
        }else{
            selectedCompId = COMP_ID_NONE;
         selectorCompId = selectedCompId;
             mainCanvas.repaint();

        }
    }

    @Override
    public void pointerReleased(int x, int y) {
        // Replays the tapped item's action only if its synthetic key is still pressed in Keys, by
        // passing a key code to keyReleased so that taps reuse the keyboard navigation.
        if (selectedCompId != COMP_ID_NONE) {
        switch (selectedCompId) {
                case COMP_ID_LEFT_FK:
                    if (actualScreen == SCREEN_QUIT_GAME) {
                            X.quitApp();
                        }
                    // The left soft-key area replays keyReleased(-5) after restoring
                    // keySelectedCompId, the item last chosen with keys.
                    if (Keys.isKeyPressed(5)) {
                        // Restores the last keyboard selection before replaying the left soft-key
                        // release, so the action applies to that item and not to COMP_ID_LEFT_FK.
                        selectedCompId = keySelectedCompId;
                        keyReleased(-5);
                        Keys.keyReleased(5);
                    }
                break;
                case COMP_ID_QUIT:
                    // The right soft-key area replays -7, the same code pointerPressed stored in
                    // Keys.
                    if (Keys.isKeyPressed(-7)) {
                        keyReleased(-7);
                        Keys.keyReleased(-7);
                    }
                break;
                default:
                    activeButton = true;
                    // keyReleased(12) runs with selectedCompId still set to the tapped row from
                    // pointerPressed.
                    if (Keys.isKeyPressed(12)) {
                        keyReleased(12);
                        Keys.keyReleased(12);
                    }                                 
                break;
            }            
        } 
        // The selection is cleared after every release, whichever branch ran, so a tap leaves no
        // highlighted item.
        selectedCompId = COMP_ID_NONE;
        selectorCompId = selectedCompId;
        mainCanvas.repaint();
    }

    /**
     * Keyboard counterpart of the drag scrolling in pointerDragged, run from update on each frame.
     * While Keys reports action 1 or 2 pressed, it moves by half a font line per update with the
     * same limits and arrow flags, so holding the key keeps scrolling.
     */
    private void textMove() {
        if (rectText.height < instruction.getTextHeight()) {
            if (Keys.isActionPressed(1)) {
                if (Resources.sysFont) {
                    textOffsetY -= Font.getDefaultFont().getHeight() >> 1;
                    scrollUP = true;
                    scrollDOWN = true;
                } else {
                    textOffsetY -= Resources.resGFonts[Resources._GFONT_MAIN].getHeight() >> 1;
                    scrollUP = true;
                    scrollDOWN = true;
                }
                if (textOffsetY <= 0) {
                    textOffsetY = 0;
                    scrollUP = false;
                    scrollDOWN = true;
                }
                needRepaint = true;
            } else if (Keys.isActionPressed(2)) {
                // Recomputed on each step, so the limit follows the current prepared text height.
                int maxOffsetY = instruction.getTextHeight() - rectText.height;
                if (Resources.sysFont) {
                    textOffsetY += Font.getDefaultFont().getHeight() >> 1;
                    scrollUP = true;
                    scrollDOWN = true;
                } else {
                    textOffsetY += Resources.resGFonts[Resources._GFONT_MAIN].getHeight() >> 1;
                    scrollUP = true;
                    scrollDOWN = true;
                }
                if (textOffsetY >= maxOffsetY) {
                    textOffsetY = maxOffsetY;
                    scrollUP = true;
                    scrollDOWN = false;
                }
                needRepaint = true;
            }
        }
    }
}
